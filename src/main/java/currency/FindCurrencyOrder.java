/*
 * Runs a randomized experiment on how values are ordered over time. For each of 200 time groups it
 * draws 10 random entities, each holding one value from a1 to a5 at each of two ticks. For every
 * ordering of the two ticks, it then checks whether every value pair occurs in only one direction.
 * main must call the steps in order: GetOrderByMulTimeGroup fills mulResOrder, checkRes drops
 * groups without exactly two results, SumAllCurOrder merges the rest into orderResult1 and
 * orderResult2, and write2File saves them. valueSet and valuePair are per-group scratch state and
 * are cleared after each round.
 */
package currency;

import Util.Order;
import Util.ValuePair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class FindCurrencyOrder {

	public HashSet<String> valueSet = new HashSet<String>();
	/**
	 * Entities drawn per time group; each entity is a map from tick index 0 to timeNum-1 to a
	 * value.
	 */
	static int entityNum = 10;
	/**
	 * Ticks per group: group g covers absolute ticks g*timeNum to g*timeNum+timeNum-1, and the
	 * number of tick orderings tried grows as timeNum factorial.
	 */
	static int timeNum = 2;
	/**
	 * Rounds run by GetOrderByMulTimeGroup; the parameters named timeGroup in GenerateTimeArray
	 * and CurrencyOrder shadow this field.
	 */
	static int timeGroup = 200;

	/**
	 * Candidate values; GenerateEntity uses their list positions to keep each entity's values from
	 * moving backward.
	 */
	List<String> valuemap = Arrays.asList("a1", "a2", "a3", "a4", "a5");
	/**
	 * Only GenerateValueMap fills this, giving a zero count to each ordered pair of distinct
	 * values; it is cleared after each round.
	 */
	public HashMap<ValuePair, Integer> valuePair = new HashMap<ValuePair, Integer>();

	// order results of each time group
	HashMap<int[], ArrayList<HashMap<int[], HashSet<ValuePair>>>> mulResOrder = new HashMap<>();
	/**
	 * The two merged results; SumAllCurOrder seeds them from one group's two results, and
	 * MergeOrderPair grows them.
	 */
	HashSet<ValuePair> orderResult1;
	HashSet<ValuePair> orderResult2 = new HashSet<ValuePair>();

	/**
	 * Static, so it stays true once any group in the run passes checkEntityVariety; SumAllCurOrder
	 * stops early without it.
	 */
	static boolean hasEn=false;//has entity or not
	
	public FindCurrencyOrder() {
		orderResult1 = new HashSet<ValuePair>();
	}
	
	public static void main(String[] args) throws IOException {
		long startTime = System.currentTimeMillis();
		FindCurrencyOrder go = new FindCurrencyOrder();
		go.GetOrderByMulTimeGroup();
		go.checkRes();// remove time groups without two results
		// checkRes must run first, because SumAllCurOrder reads results 0 and 1 of every group and
		// would fail on a group with fewer.
		go.SumAllCurOrder();
		go.write2File();
		long endTime = System.currentTimeMillis();
		System.out.println("\nprogram runtime: " + (endTime - startTime) + "ms");
	}

	// generate time array
	public int[] GenerateTimeArray(int timeGroup) {
		// Example: timeGroup 3 with timeNum 2 gives [6, 7].
		int i = timeGroup * timeNum;
		int[] time = new int[timeNum];
		for (int j = 0; j < timeNum; j++) {
			time[j] = i;
			i++;
		}
		return time;
	}

	/**
	 * Step 1. Get order based on CO
	 */

	public void GetOrderByMulTimeGroup() {

		// Counts the groups that pass the variety check; the total is printed at the end.
		int entityNo = 0;
		for (int i = 0; i < timeGroup; i++) {
			System.out.println("[ ROUND ] " + i);
			int[] time = GenerateTimeArray(i);

			// Permutations of the group's ticks; the time array itself comes back unchanged, so it
			// can still key mulResOrder below.
			HashSet<int[]> timeArray = GetFullOrder(time);

			// generate entity
			final ArrayList<HashMap<Integer, String>> entityList = GenerateEntity();
			// skip the group if some value appears at only one time
			if(!checkEntityVariety(entityList)) {
				// The per-group value state is cleared on this skip path too, so values from this
				// group do not carry into the next.
				valueSet.clear();
				valuePair.clear();
				continue;
			}
			else entityNo++;
			hasEn=true;
			// find order result by CO
			ArrayList<HashMap<int[], HashSet<ValuePair>>> curResOrderMap = CurrencyOrder(i, timeArray, entityList);
			// A group is stored only if at least one tick ordering gave a one-directional result.
			if (curResOrderMap != null && curResOrderMap.size() != 0) {
				mulResOrder.put(time, curResOrderMap);
			}
			valueSet.clear();
			valuePair.clear();
		}
		System.out.println("entity group is "+entityNo);
	}

	/**
	 * Step 2 Sum all currency order based on time m and time m+n
	 */
	public void SumAllCurOrder() {
		if(!hasEn || mulResOrder.isEmpty()) {
			System.out.println("[wrong] no entity");
			return;
		}
		// Keys are int[] hashed by identity, so which group seeds the results follows HashMap
		// order, not time. checkRes leaves each group with exactly two results.
		ArrayList<int[]> timeKeySet = new ArrayList<int[]>(mulResOrder.keySet());
		// Each result map holds a single entry, so this loop just takes its set; orderResult1 then
		// refers to that stored set, and later merges add into it.
		for (int[] key : mulResOrder.get(timeKeySet.get(0)).get(0).keySet()) {
			orderResult1 = mulResOrder.get(timeKeySet.get(0)).get(0).get(key);
		}
		for (int[] key : mulResOrder.get(timeKeySet.get(0)).get(1).keySet()) {
			orderResult2 = mulResOrder.get(timeKeySet.get(0)).get(1).get(key);
		}

		// Every other group's first and second results each go through MergeOrderPair, which may
		// add a set to either, both or neither running result.
		for (int i = 1; i < timeKeySet.size(); i++) {
			HashSet<ValuePair> tmporderResult1 = new HashSet<ValuePair>();
			HashSet<ValuePair> tmporderResult2 = new HashSet<ValuePair>();

			for (int[] key : mulResOrder.get(timeKeySet.get(i)).get(0).keySet()) {
				tmporderResult1 = mulResOrder.get(timeKeySet.get(i)).get(0).get(key);
			}
			for (int[] key : mulResOrder.get(timeKeySet.get(i)).get(1).keySet()) {
				tmporderResult2 = mulResOrder.get(timeKeySet.get(i)).get(1).get(key);
			}
			MergeOrderPair(tmporderResult1);
			MergeOrderPair(tmporderResult2);
		}

		System.out.println("final res1 :" + orderResult1);
		System.out.println("final res2 :" + orderResult2);
	}

	public void write2File() throws IOException {
		// Written to test.co in the working directory; append is false, so any earlier content is
		// replaced.
		File file = new File("test.co");
		if (!file.exists()) {
			file.createNewFile();
		}

		FileWriter fileWritter = new FileWriter(file.getName(), false);
		fileWritter.write("final res 1:\r\n");
		for (ValuePair vp : orderResult1) {
			fileWritter.write(vp + "\r\n");
		}

		fileWritter.write("final res 2:\r\n");
		for (ValuePair vp : orderResult2) {
			fileWritter.write(vp + "\r\n");
		}
		System.out.println("finish write");
		fileWritter.close();
	}

	/**
	 * merge order to groups
	 * 
	 * @param tmporderResult1
	 */
	public void MergeOrderPair(HashSet<ValuePair> tmporderResult1) {

		// Example: with orderResult1 holding (a1,a2), an incoming set {(a2,a1),(a3,a4)} contains
		// the reverse of (a1,a2), so nothing is added to orderResult1; a set with no reversed pair
		// is added whole.
		int breakFlag = 0;
		// two-way currency order
		for (ValuePair vp : tmporderResult1) {
			if (breakFlag == 1)
				break;

			for (ValuePair vpori : orderResult1) {
				ValuePair versePair = new ValuePair(vp.newVal, vp.oldVal);
				if (versePair.equals(vpori)) {
					breakFlag = 1;
					break;
				}
			}

		}
		if (breakFlag == 0) {
			orderResult1.addAll(tmporderResult1);
		}

		// The same check runs independently against orderResult2, so one incoming set can join one
		// result and be refused by the other.
		breakFlag = 0;
		for (ValuePair vp : tmporderResult1) {
			if (breakFlag == 1)
				break;

			for (ValuePair vpori : orderResult2) {
				ValuePair versePair = new ValuePair(vp.newVal, vp.oldVal);
				if (versePair.equals(vpori)) {
					breakFlag = 1;
					break;
				}
			}

		}

		if (breakFlag == 0)
			orderResult2.addAll(tmporderResult1);
	}

	public void checkRes() {
		// Iterates over a copy of the keys, so removing entries from mulResOrder inside the loop
		// does not disturb the iteration.
		for (int[] key : new ArrayList<int[]>(mulResOrder.keySet())) {
			ArrayList<HashMap<int[], HashSet<ValuePair>>> tmpres = mulResOrder.get(key);
			System.out.println("key size :" + tmpres.size());
			if (tmpres.size() != 2) {
				System.out.println("key size is not 2--removed");
				mulResOrder.remove(key);
			}
		}
	}

	// name the value and number
	public void GenerateValueMap() {
		for (String s : valueSet) {
			for (String t : valueSet) {
				// Set elements are distinct, so this reference check only skips pairing a value
				// with itself; both directions get a zero count unless already present.
				if (s != t) {
					ValuePair v = new ValuePair(s, t);
					ValuePair v2 = new ValuePair(t, s);
					if (!valuePair.containsKey(v))
						valuePair.put(v, 0);
					if (!valuePair.containsKey(v2))
						valuePair.put(v2, 0);
				}
			}
		}

	}

	// generate random entities whose values never go back in valuemap order
	public ArrayList<HashMap<Integer, String>> GenerateEntity() {
		ArrayList<HashMap<Integer, String>> entityList = new ArrayList<HashMap<Integer, String>>();
		for (int i = 0; i < entityNum; i++) {
			HashMap<Integer, String> entity = new HashMap<Integer, String>();
			// j advances only when a draw is accepted, so the first tick is a uniform pick and
			// each later tick redraws until its index is at least the previous tick's. Example: a
			// first value of a3 (index 2) rejects a1 and a2 and accepts a3, a4 or a5.
			for (int j = 0, a; j < timeNum;) {
				a = (int) (Math.random() * valuemap.size());
				if (j == 0) {
					entity.put(j++, valuemap.get(a));
					valueSet.add(valuemap.get(a));
					continue;
				}
				if (a >= valuemap.indexOf(entity.get(j - 1))) {
					entity.put(j++, valuemap.get(a));
					valueSet.add(valuemap.get(a));
				}

			}
			entityList.add(entity);
		}

		return entityList;
	}

	public boolean checkEntityVariety(ArrayList<HashMap<Integer, String>> entityList){
		// Maps each value to the tick indices where any entity holds it. With timeNum 2, a group
		// passes only if every drawn value appears at both tick 0 and tick 1; for example, a5 seen
		// only at tick 1 rejects the group.
		HashMap<String,HashSet<Integer>> valTime = new HashMap<String,HashSet<Integer>>();
		for(int i=0;i<entityList.size();i++) {
			HashMap<Integer,String> entityClass=entityList.get(i);
			for(Integer time:entityClass.keySet()) {
				String val=entityClass.get(time);
				if(valTime.get(val)==null) {
					HashSet<Integer> res=new HashSet<Integer>();
					res.add(time);
					valTime.put(val, res);
					continue;
				}
				valTime.get(val).add(time);
			}
		}
		
		for(String val:valTime.keySet()) {
			if(valTime.get(val).size()==1) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Each line becomes one entity, with column position as the tick index; unlike GenerateEntity,
	 * this method also fills valuePair through GenerateValueMap.
	 */
	public ArrayList<HashMap<Integer, String>> GenerateEntityFromFile(String filename) throws IOException {
		ArrayList<HashMap<Integer, String>> entityList = new ArrayList<HashMap<Integer, String>>();

		FileInputStream filein = new FileInputStream(filename);
		BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
		String line = null;
		while ((line = buffers.readLine()) != null) {
			String[] msg = line.split(",");
			HashMap<Integer, String> entity = new HashMap<Integer, String>();
			for (int i = 0; i < msg.length; i++) {
				entity.put(i, msg[i]);
				valueSet.add(msg[i]);
			}
			entityList.add(entity);
		}
		buffers.close();
		GenerateValueMap();
		return entityList;
	}

	/**
	 * Sum the orders collected by CO into value pairs and count the result
	 * 
	 * @param co
	 */
	public static HashSet<ValuePair> GetOrderRes(HashMap<String, Order> co) {
		// from co to order
		HashMap<ValuePair, Integer> sumOrder = new HashMap<ValuePair, Integer>();
		// A value's old entries become pairs (earlier value, this value), and its cur entries
		// become pairs (this value, later value). Counts for the same pair that come from
		// different values are added together.
		for (String value : co.keySet()) {
			Order o = co.get(value);

			for (String s : o.old.keySet()) {
				int count = o.old.get(s);
				ValuePair v1 = new ValuePair(s, value);
				if (sumOrder.size() == 0) {
					sumOrder.put(v1, count);
					continue;
				}
				if (!sumOrder.containsKey(v1)) {
					sumOrder.put(v1, count);
				} else {
					int oldcount = sumOrder.get(v1);
					sumOrder.put(v1, count + oldcount);
				}
			}

			for (String s : o.cur.keySet()) {
				ValuePair v1 = new ValuePair(value, s);
				int count = o.cur.get(s);
				if (!sumOrder.containsKey(v1)) {
					sumOrder.put(v1, count);
				} else {
					int oldcount = sumOrder.get(v1);
					sumOrder.put(v1, count + oldcount);
				}
			}

		}
		return CountOrderBySum(sumOrder);
	}

	/**
	 * count order : H1(i,j) H2(j,i) count the positive and reverse order number;
	 * the orders are returned only if no pair is seen in both ways, else null
	 * 
	 * @param sumOrder
	 */
	public static HashSet<ValuePair> CountOrderBySum(HashMap<ValuePair, Integer> sumOrder) {

		// check bidiretional
		HashSet<ValuePair> orderString = new HashSet<ValuePair>();
		// Averages, over all pairs, the larger directional count's share of the pair's total; the
		// average is exactly 1 only when no pair is seen in both directions. Example: counts of 4
		// for (a1,a3) and 1 for (a3,a1) give 0.8 each, so the result is null; an empty map gives
		// 0/0, which is NaN and also yields null.
		double correct = 0;
		for (ValuePair s : sumOrder.keySet()) {
			int positiveCount = sumOrder.get(s);
			String oldStr = s.oldVal;
			String newStr = s.newVal;
			ValuePair v = new ValuePair(newStr, oldStr);
			int verseCount = 0;
			if (sumOrder.containsKey(v)) {
				verseCount = sumOrder.get(v);
			}
			// A pair of equal values is its own reverse, so both counts are merged and the pair
			// scores as one-directional.
			if (oldStr.equals(newStr)) {
				positiveCount = positiveCount + verseCount;
				verseCount = 0;
			}
			if (!orderString.contains(s)) {
				int big = positiveCount > verseCount ? positiveCount : verseCount;
				correct += (double) big / (verseCount + positiveCount);
				orderString.add(s);
			}
		}
		correct = correct / sumOrder.keySet().size();
		HashSet<ValuePair> resOrder = new HashSet<ValuePair>();

		if (correct == 1) {
			for (ValuePair s : sumOrder.keySet()) {
				int positiveCount = sumOrder.get(s);
				String oldStr = s.oldVal;
				String newStr = s.newVal;
				ValuePair v = new ValuePair(newStr, oldStr);
				int verseCount = 0;
				if (sumOrder.containsKey(v)) {
					verseCount = sumOrder.get(v);
				}
				// Keeps whichever direction has the larger count; with equal counts, neither
				// direction is kept.
				if (positiveCount > verseCount)
					resOrder.add(s);
				else if (positiveCount < verseCount)
					resOrder.add(v);
			}
			return resOrder;
		}
		return null;
	}

	/**
	 * get all order for each tick
	 * 
	 * @param time
	 */
	public HashSet<int[]> GetFullOrder(int[] time) {
		HashSet<int[]> timeArray = new HashSet<>();

		// arrange swaps inside time and restores it, adding a fresh copy for each permutation;
		// with timeNum 2 this yields [t, t+1] and [t+1, t].
		arrange(time, 0, timeNum - 1, timeArray);
		return timeArray;

	}

	public void arrange(int[] arr, int start, int end, HashSet<int[]> timeArray) {
		// At the last position the current order is copied, since arr keeps being swapped
		// afterwards.
		if (start == end) {
			int[] a = new int[arr.length];
			int i = 0;
			for (int num : arr) {
				a[i++] = num;
			}
			timeArray.add(a);
		}
		// Swapping, recursing and swapping back restores arr before the next choice for position
		// start.
		for (int i = start; i <= end; i++) {
			swap(arr, start, i);
			arrange(arr, start + 1, end, timeArray);
			swap(arr, start, i);
		}
	}

	static void swap(int[] arr, int i, int j) {
		int te = arr[i];
		arr[i] = arr[j];
		arr[j] = te;

	}

	/**
	 * find the currency order for each time permutation
	 * 
	 * @param timeArray
	 */
	public ArrayList<HashMap<int[], HashSet<ValuePair>>> CurrencyOrder(int timeGroup, HashSet<int[]> timeArray,
			List<HashMap<Integer, String>> entityList) {
		ArrayList<HashMap<int[], HashSet<ValuePair>>> ResOrderMap = new ArrayList<>();

		for (int[] a : timeArray) {
			// Shifts absolute ticks back to the indices 0 to timeNum-1 that entities use as keys,
			// changing the permutation arrays in place; for example, group 3 turns [7, 6] into [1,
			// 0].
			if (timeGroup != 0) {
				for (int i = 0; i < a.length; i++) {
					a[i] -= timeGroup * timeNum;
				}
			}
			HashMap<String, Order> co = new HashMap<String, Order>();

			// For each entity and position, the value there gets an Order. Values at later or
			// earlier positions that differ from it are passed to AddCur or AddOld. Example: order
			// [1, 0] on entity {0: a1, 1: a3} passes a1 to a3's AddCur and a3 to a1's AddOld.
			for (HashMap<Integer, String> e : entityList) {
				for (int i = 0; i < a.length; i++) {

					if (!co.keySet().contains(e.get(a[i]))) {
						Order o = new Order(e.get(a[i]));
						co.put(e.get(a[i]), o);
					}
					Order currentEntity = co.get(e.get(a[i]));
					
					for (int j = i + 1; j < a.length; j++) {
						if (!Objects.equals(e.get(a[j]), e.get(a[i]))) {
							currentEntity.AddCur(e.get(a[j]));
						}

					}
					for (int end = i - 1; end >= 0; end--) {
						if (!Objects.equals(e.get(a[end]), e.get(a[i]))) {
							currentEntity.AddOld(e.get(a[end]));
						}

					}

				}
			}

			// arrange finished
			HashSet<ValuePair> curRes = findCurrencyOrder(co);
			// Only orderings with one-directional counts are kept, each as a one-entry map keyed
			// by its shifted permutation, so with timeNum 2 the list holds at most two results.
			if (curRes != null) {
				HashMap<int[], HashSet<ValuePair>> curResMap = new HashMap<int[], HashSet<ValuePair>>();
				curResMap.put(a, curRes);
				ResOrderMap.add(curResMap);
			}
		}
		return ResOrderMap;
	}

	static HashSet<ValuePair> findCurrencyOrder(HashMap<String, Order> co) {

		for (String value : co.keySet()) {
			Order o = co.get(value);
			// SumOrder runs on every Order before GetOrderRes reads their old and cur counts.
			o.SumOrder();
		}
		return GetOrderRes(co);
	}
}
