/*
 * Infers an order between values of one attribute, using entities that the class file places in
 * the same class as copies of one object seen at different times. It reads the class file, the
 * vertex attribute file and the edge file. It then stamps entities with times by following edges
 * out of the class with the most outgoing edges, and compresses those stamps into dense indices.
 * Next it builds triples of consecutive class members with distinct times, each matched with
 * same-timed triples from other classes. For each triple group, it tries both orders of the first
 * two times and keeps only the value pairs whose counts never point both ways. The methods share
 * all state through instance fields, so they must run in the order main uses.
 */
package fenbevio;

import Util.Order;
import Util.TimePair;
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

public class FindCO {
	
	/**
	 * Vertex id mapped to the space-separated tokens that follow it on its line; token index 0 is
	 * the first attribute.
	 */
	public HashMap<Integer, ArrayList<String>> playerV = new HashMap<>();
	/**
	 * Adjacency list from the edge file: source vertex to every target of an edge whose label is
	 * not 0, duplicates kept.
	 */
	public HashMap<Integer, ArrayList<Integer>> playerE = new HashMap<>();	
	/**
	 * Entity id (its zero-based line number in the class file) mapped to the class number read on
	 * that line.
	 */
	public HashMap<Integer, Integer> entityClassMap = new HashMap<>();
	/**
	 * Class number mapped to its member entity ids, in the order they appear in the class file.
	 */
	public HashMap<Integer,ArrayList<Integer>> equalClass = new HashMap<>();
	/**
	 * Raw time stamp per vertex as set by GenerateTimeStamp; later stamps overwrite earlier ones.
	 */
	public HashMap<Integer,Integer> entityTime = new HashMap<>();
	/**
	 * Dense time index mapped to the vertices that share it, filled by AdjustTimeStamp.
	 */
	public HashMap<Integer,ArrayList<Integer>> timeClass = new HashMap<>();
	/**
	 * Vertex mapped to its dense time index; generateEqualClass reads only this map, not the raw
	 * stamps.
	 */
	public HashMap<Integer,Integer> entityTimeAd = new HashMap<>();
	
	/**
	 * For each triple of times, one time-to-attribute-value map per matched entity triple,
	 * index-aligned with entityNoList.
	 */
	public HashMap<TimePair, ArrayList<HashMap<Integer,String>>> entityListALL = new HashMap<>();
	/**
	 * For each triple of times, the entity id triples whose values are stored at the same
	 * positions in entityListALL.
	 */
	public HashMap<TimePair, ArrayList<ArrayList<Integer>>> entityNoList = new HashMap<>();
	
	public HashSet<String> valueSet = new HashSet<>();
	
	static int entityNum = 10;
	/**
	 * GetFullOrder permutes positions 0 to timeNum-1, so with 2 only the first two times of a
	 * triple are swapped.
	 */
	static int timeNum =2;
	static int timeGroup = 0;
	
	List<String> valuemap = Arrays.asList("a1","a2","a3","a4","a5");
	
	public HashMap<ValuePair ,Integer> valuePair = new HashMap<>();

	/**
	 * Keyed by int[], which hashes by identity, so each put adds a new entry and lookups work only
	 * with the same array object.
	 */
	HashMap<int[], ArrayList<HashMap<int[], HashSet<ValuePair>>>> mulResOrder = new HashMap<>();
	
	/**
	 * Running merged order sets; SumAllCurOrder seeds them from permutation 0 and 1 of the first
	 * group, and MergeOrderPair grows them.
	 */
	HashSet<ValuePair> orderResult1 ;
	HashSet<ValuePair> orderResult2 = new HashSet<>();
	
	/**
	 * Static, so once any group passes the variety check it stays true for every FindCO instance
	 * in the JVM.
	 */
	static boolean hasEn = false;
	
	public FindCO(){
		orderResult1 = new HashSet<>();
	}
	
	
	/**
	 * Each line must hold a single integer class number; a non-numeric or blank line makes
	 * Integer.valueOf throw NumberFormatException. Line index 0, 1, 2 becomes the entity id.
	 */
	public void GetEqualFromFile(String filename) throws IOException{
		@SuppressWarnings("resource")
		FileInputStream filein = new FileInputStream(filename);
		BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
		String line = null;
		int index=0;
		while ((line = buffers.readLine()) != null) {
			Integer classNo = Integer.valueOf(line);
			
			entityClassMap.put(index, classNo);
			
			ArrayList<Integer> curClass = new ArrayList<>();
			
			if(equalClass.get(classNo)!=null)
				curClass = equalClass.get(classNo);
			curClass.add(index);
			equalClass.put(classNo, curClass);
			index++;
		}
		buffers.close();
	}
	
	
	
	public void showClass(HashMap<Integer,ArrayList<Integer>> equalClass){
		for(Integer classNo: equalClass.keySet()){
			System.out.println("classNo: "+classNo);
			System.out.println("class contains: "+equalClass.get(classNo)+"\n");
			
		}
	}
	
	/**
	 * Line "7 x y" stores vertex 7 with ["x","y"]; a repeated id replaces the earlier list, and a
	 * non-numeric first token throws.
	 */
	public void loadV(String filename) throws IOException{
		@SuppressWarnings("resource")
		FileInputStream filein = new FileInputStream(filename);
		BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
		String line = null;
		while ((line = buffers.readLine()) != null) {
			String [] msg = line.split(" ");
			Integer vNo = Integer.valueOf(msg[0]);
			ArrayList<String> atrArray = new ArrayList<>();
			for(int i=1;i<msg.length;i++){
				atrArray.add(msg[i]);
			}
			playerV.put(vNo, atrArray);
		}
		buffers.close();
	}
	
	
	/**
	 * Each line needs at least three space-separated tokens: source, target and label; fewer makes
	 * msg[2] throw.
	 */
	public void loadE(String filename) throws IOException{
		@SuppressWarnings("resource")
		FileInputStream filein = new FileInputStream(filename);
		BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
		String line = null;
		while ((line = buffers.readLine()) != null) {
			String [] msg = line.split(" ");
			Integer e_lable = Integer.valueOf(msg[2]);
			// Label 0 marks an edge that is ignored, so it contributes neither adjacency nor
			// out-degree.
			if(e_lable==0) continue;
			Integer v1 = Integer.valueOf(msg[0]);
			Integer v2 = Integer.valueOf(msg[1]);
			ArrayList<Integer> curEdge = new ArrayList<>();
			if(playerE.get(v1)!=null)
				curEdge = playerE.get(v1);
			curEdge.add(v2);
			playerE.put(v1, curEdge);
		}
		buffers.close();
	}
	
	
	//获得拥有相同attr的分区后，找寻边比较多的分区, 计算分区中每个点的边的综合
	public int countBigOutDegree(){
		// Sums the out-degree of every member of each class and returns the class with the largest
		// sum; if every sum is 0 the result stays 0, whether or not class 0 exists.
		int maxSum = 0 ;
		int maxClass = 0 ;
		for(Integer classNo : equalClass.keySet()){
			ArrayList<Integer> playerClass = equalClass.get(classNo);
			int outSum = 0;
			for(int i=0;i<playerClass.size();i++){
				if(playerE.containsKey(playerClass.get(i))){
					outSum+=playerE.get(playerClass.get(i)).size();
				}
			}
			// Strict comparison keeps the first class reached in HashMap iteration when two sums
			// tie.
			if(maxSum<outSum){ 
				maxSum = outSum; 
				maxClass = classNo;
			}
		}
		System.out.println("maxclass: "+maxClass);
		return maxClass;
	}
	
	
	/**
	 * Round one gives each member of the chosen class its own stamp 0, 1, 2… in list order and
	 * spreads that stamp along edges. Round two stamps the members of all classes still unstamped.
	 * A vertex reached from several origins keeps the stamp of the last one processed.
	 */
	public void GenerateTimeStamp(int classNo){
		int timeStamp = 0;
		
		ArrayList<Integer> playerClass = equalClass.get(classNo);
		for(int i=0;i<playerClass.size();i++){
			int vertexOri = playerClass.get(i);
			entityTime.put(vertexOri, timeStamp);

			if(playerE.containsKey(playerClass.get(i))){
				ArrayList<Integer> outGoingVertex = playerE.get(playerClass.get(i));
				AddTime(timeStamp,outGoingVertex,classNo);
			}
			timeStamp++;
		}
		
		System.out.println("round 1 over ,time is "+timeStamp);
		for(int classNum : equalClass.keySet()){
			ArrayList<Integer> playerClassOther = equalClass.get(classNum);
			for(int i=0;i<playerClassOther.size();i++){
				int vertexOri = playerClassOther.get(i);
				// Vertices already stamped in round one, either directly or through edges, keep
				// their stamp and consume no new number.
				if(entityTime.containsKey(vertexOri)) continue;
				else{
					entityTime.put(vertexOri, timeStamp);
					System.out.println("add "+vertexOri+"time: "+timeStamp);
					if(playerE.containsKey(playerClassOther.get(i))){
						ArrayList<Integer> outGoingVertex = playerE.get(playerClassOther.get(i));
						// The chosen class, not classNum, is passed, so propagation in round two
						// also stops at members of the chosen class.
						AddTime(timeStamp,outGoingVertex,classNo);
					}
					timeStamp++;
				}
			}
		}
		
	}

	/**
	 * Depth-first spread of one stamp along out-edges. Recursion stops at vertices that already
	 * hold this stamp, which ends cycles, and at members of the given class.
	 */
	public void AddTime(int timeStamp,ArrayList<Integer> outGoingVertex,int classNo){
		
		ArrayList<Integer> playerClass = equalClass.get(classNo);
		for(int i=0;i<outGoingVertex.size();i++){
			// A vertex already holding this stamp was reached before from the same origin.
			if(Integer.valueOf(timeStamp).equals(entityTime.get(outGoingVertex.get(i)))) continue;
			entityTime.put(outGoingVertex.get(i), timeStamp);
			// The stamp is written before this test, so a chosen-class member reached by an edge
			// is restamped, but its own out-edges are not followed.
			if(playerClass.contains(outGoingVertex.get(i))){
				//do nothing
			}else if(playerE.containsKey(outGoingVertex.get(i))){
				ArrayList<Integer> outGoingVertexNext = playerE.get(outGoingVertex.get(i));
				AddTime(timeStamp,outGoingVertexNext,classNo);
			}
		}
	}
	
	
	//调整时间，使时间为0开始，顺序增长
	public void AdjustTimeStamp(){
		// Groups vertices by raw stamp, then gives each group the next index in the temporary
		// map's key order; for example, raw stamps 0, 2 and 5 become three consecutive indices,
		// and vertices sharing a raw stamp share the index.
		HashMap<Integer, ArrayList<Integer>> timeClassTmp = new HashMap<>();
		for(Integer v : entityTime.keySet()){
			int time = entityTime.get(v);
			ArrayList<Integer> curTimeVertex = new ArrayList<>();
			if(timeClassTmp.containsKey(time)){
				curTimeVertex = timeClassTmp.get(time);
			}
			curTimeVertex.add(v);
			timeClassTmp.put(time, curTimeVertex);
		}
		
		int timeIndex = 0;
		for(Integer time: timeClassTmp.keySet()){
			ArrayList<Integer> curTimeVertex = timeClassTmp.get(time);
			for(int i=0;i<curTimeVertex.size();i++){
				entityTimeAd.put(curTimeVertex.get(i), timeIndex);
			}
			timeClass.put(timeIndex++, curTimeVertex);
		}
		
		for(Integer v: entityTimeAd.keySet()){
			System.out.println("v: "+v+" , timestamp: "+entityTimeAd.get(v));
		}
	}
	
	
	/**
	 * For each class, slides a window of three consecutive members. For each other vertex at the
	 * window's first time, it searches that vertex's class for members at all three times and
	 * records every new matching triple. The atrNo argument picks which attribute value is stored
	 * per time.
	 */
	public void generateEqualClass(int atrNo){
		
		for(Integer classNo : equalClass.keySet()){
			ArrayList<Integer> playerClass = equalClass.get(classNo);
			System.out.println("classNo is "+ classNo+" ---   "+playerClass);
			// With fewer than three members, size()-2 is at most 0 and the class contributes no
			// windows.
			for(int i=0;i<playerClass.size()-2;i++){
				ArrayList<ArrayList<Integer>> curEntityNoList = new ArrayList<>();
				ArrayList<HashMap<Integer,String>> curEntityList = new ArrayList<>();
				int p1 = playerClass.get(i);
				int p2 = playerClass.get(i+1);
				int p3 = playerClass.get(i+2);
				
				// Every member must have been stamped; a missing entry unboxes null here and
				// throws NullPointerException.
				int time1 = entityTimeAd.get(p1);
				int time2 = entityTimeAd.get(p2);
				int time3 = entityTimeAd.get(p3);
				
				// Each triple needs three distinct times, because the times become the keys of one
				// map and a shared key would drop a value.
				if(time1 == time2 || time3 == time2 || time3 == time1 ){
					continue;
				}
				
				int[] time = new int[3];
				time[0] = time1;
				time[1] = time2;
				time[2] = time3;
				

				ArrayList<Integer> curEntityNo = new ArrayList<>();
				curEntityNo.add(p1);
				curEntityNo.add(p2);
				curEntityNo.add(p3);
				curEntityNoList.add(curEntityNo);
				
				ArrayList<String> player1 = playerV.get(p1);
				ArrayList<String> player2 = playerV.get(p2);
				ArrayList<String> player3 = playerV.get(p3);
				
				HashMap<Integer,String> entity = new HashMap<>();
				entity.put(time1, player1.get(atrNo));
				entity.put(time2, player2.get(atrNo));
				entity.put(time3, player3.get(atrNo));
				curEntityList.add(entity);
				
				// Candidates are all vertices at time1; p1 itself is skipped, and members of p1's
				// own class can only reproduce triples already listed.
				ArrayList<Integer>  vertexOther = timeClass.get(time1);

				System.out.println(time1+"--vertexOther is "+vertexOther);
				for(int j=0;j<vertexOther.size();j++){
					if(vertexOther.get(j)==p1|| vertexOther.get(j)==p2) continue;
					int otherclassNo = entityClassMap.get(vertexOther.get(j));
					ArrayList<Integer> otherClass = equalClass.get(otherclassNo);
					String atr1 = null,atr2=null,atr3=null;int v1=0,v2=0,v3=0;
					boolean hasTime1=false,hasTime2=false,hasTime3=false;
					for(int k=0;k<otherClass.size();k++){
						if(entityTimeAd.get(otherClass.get(k))==time1) { 
							atr1 = playerV.get(otherClass.get(k)).get(atrNo);
							hasTime1 = true; 
							v1 = otherClass.get(k);
							for(int z=0;z<otherClass.size();z++){
								if(entityTimeAd.get(otherClass.get(z))==time2) {
									atr2 = playerV.get(otherClass.get(z)).get(atrNo);
									hasTime2 = true;
									v2 = otherClass.get(z);
									for(int m=0;m<otherClass.size();m++){
										if(entityTimeAd.get(otherClass.get(m))==time3) { 
											atr3 = playerV.get(otherClass.get(m)).get(atrNo);
											hasTime3 = true;
											v3 = otherClass.get(m);
										}
										
										// Reached for every m once all three flags are set, so
										// hasTime3 is cleared after each recorded triple to stop a
										// stale m from matching.
										if(!(hasTime1 && hasTime2 && hasTime3 )) continue;
										else{
											ArrayList<Integer> curEntityNo2 = new ArrayList<>();
											curEntityNo2.add(v1);
											curEntityNo2.add(v2);
											curEntityNo2.add(v3);
											boolean preAdd = false;
											// ArrayList.equals compares element by element, so a
											// triple found again through another vertex of the
											// same class is recorded once. entity2 is added under
											// the same test to keep both lists aligned.
											if(!curEntityNoList.contains(curEntityNo2)){
												preAdd = true;
												curEntityNoList.add(curEntityNo2);
											}
											HashMap<Integer,String> entity2 = new HashMap<>();
											entity2.put(time1,atr1);
											entity2.put(time2,atr2);
											entity2.put(time3,atr3);
											if(preAdd){
												curEntityList.add(entity2);
											}
											hasTime3 = false;
										}
									}
									hasTime2 = false;
								}
							}
							hasTime1 = false;
						}
					}
				}
				
				// Both lists are stored under a TimePair built from the window's three times.
				TimePair tp = new TimePair(time[0],time[1],time[2]);
				entityNoList.put(tp, curEntityNoList);
				entityListALL.put(tp, curEntityList);
			}
		}
		
		for(TimePair tp : entityNoList.keySet()){
			System.out.println("time is "+tp.time1+" , "+tp.time2+" , "+tp.time3);
			ArrayList<ArrayList<Integer>> entityClass = entityNoList.get(tp);
			for(int i=0;i<entityClass.size();i++){
				System.out.println("   class is "+entityClass.get(i));
			}
		}
		
		for(TimePair tp : entityListALL.keySet()){
			System.out.println("time is "+tp.time1+" , "+tp.time2+" , "+tp.time3);
			ArrayList<HashMap<Integer,String>> entityClass = entityListALL.get(tp);
			for(int i=0;i<entityClass.size();i++){
				System.out.println("   class is "+entityClass.get(i));
			}
		}
	}
	
	

	
	/**
	 * For each time triple, makes the permuted time orders, drops groups whose values fail
	 * checkEntityVariety, and stores the per-order consistent pair sets under the triple's int[]
	 * array. valueSet and valuePair are cleared after every group, whether it was kept or skipped.
	 */
	public void GetOrderByMulTimeGroup(){
		timeGroup = entityListALL.keySet().size();
		int entityNo = 0;
		for(TimePair tp: entityListALL.keySet()){
			System.out.println(tp);
			
			int [] time = new int[3]; 
			time[0] = tp.time1; 
			time[1] =  tp.time2;
			time[2] = tp.time3;
			// With timeNum 2, times {4,7,9} yield exactly two arrays, {4,7,9} and {7,4,9}.
			HashSet<int[]> timeArray = GetFullOrder(time);
			
			ArrayList<HashMap<Integer,String>> entityList = entityListALL.get(tp);
			
			if(checkEntityVariety(entityList)==false) {
				valueSet.clear();
				valuePair.clear();
				continue;
			}
			entityNo++;
			hasEn = true;
			
			ArrayList<HashMap<int[],HashSet<ValuePair>>> curResOrderMap = CurrencyOrder(timeArray,entityList);
			if(curResOrderMap!=null || curResOrderMap.size()!=0) {
				mulResOrder.put(time,curResOrderMap );
			}
			valueSet.clear();
			valuePair.clear();
		}
		
		
		System.out.println("entity group is "+entityNo);
	}
	
	
	/**
	 * Maps each attribute value to the set of times it occurs at across all entities and rejects
	 * the group when any value occurs at only one time. For example, x at times 4 and 9 plus y
	 * only at 7 returns false.
	 */
	public boolean checkEntityVariety(ArrayList<HashMap<Integer,String>> entityList){
		
		HashMap<String, HashSet<Integer>> valTime = new HashMap<>();
		for(int i=0;i<entityList.size();i++){
			HashMap<Integer, String> entityClass = entityList.get(i);
			for(Integer time :entityClass.keySet()){
				String val = entityClass.get(time);
				if(valTime.get(val)==null){
					HashSet<Integer> res = new HashSet<>();
					res.add(time);
					valTime.put(val, res);
				}else{
					valTime.get(val).add(time);
				}
			}
		}
		
		for(String val: valTime.keySet()){
			if(valTime.get(val).size()==1){
				return false;
			}
		}
		
		return true;
	}
	
	///
	///以下Order相关
	///
	public ArrayList<HashMap<int[],HashSet<ValuePair>>> CurrencyOrder(HashSet<int[]> timeArray,List<HashMap<Integer,String>> entityList){
		
		// For each time order, builds one Order per distinct value. Each value at position i is
		// given every different value that comes later through AddCur and every different value
		// that comes earlier through AddOld. Orders that give no consistent pair set are left out,
		// so the list may hold 0, 1 or 2 maps.
		ArrayList<HashMap<int[],HashSet<ValuePair>>> ResOrderMap = new ArrayList<>();
		for(int[] timeOrder: timeArray){
			HashMap<String,Order> co = new HashMap<>();
			for(HashMap<Integer,String> e: entityList){
				for(int i=0;i<timeOrder.length;i++){
					if(!co.keySet().contains(e.get(timeOrder[i]))) {
						Order o = new Order(e.get(timeOrder[i]));
						co.put(e.get(timeOrder[i]), o);
					}
					Order currentEntity = co.get(e.get(timeOrder[i])); 
					for(int j=i+1 ; j<timeOrder.length ; j++){
						// Objects.equals tolerates null values; equal values are never recorded as
						// ordered against themselves.
						if(Objects.equals(e.get(timeOrder[j]),e.get(timeOrder[i]))) continue;
						currentEntity.AddCur(e.get(timeOrder[j]));
					}
					for(int end=i-1 ; end>=0 ; end--){
						if(Objects.equals(e.get(timeOrder[end]),e.get(timeOrder[i]))) continue;
						currentEntity.AddOld(e.get(timeOrder[end]));
					}
				}
			}
			
			HashSet<ValuePair> curRes = findCurrencyOrder(co);
			
			if(curRes!=null){
				HashMap<int[],HashSet<ValuePair>> curResMap = new HashMap<>();
				curResMap.put(timeOrder, curRes);
				ResOrderMap.add(curResMap);
			}
		}
		
		return ResOrderMap;
	}
	
	/**
	 * SumOrder runs on every Order before GetOrderRes reads their old and cur maps.
	 */
	static HashSet<ValuePair> findCurrencyOrder(HashMap<String ,Order> co){
		for(String value : co.keySet()){
			Order o = co.get(value);
			o.SumOrder();
		}
		return GetOrderRes(co);
	}
	
	/**
	 * Folds both views into counts per directed pair (earlier, later). old[s] of value v adds to
	 * (s,v), and cur[s] of v adds to (v,s), so a pair (a,b) collects a's cur count for b plus b's
	 * old count for a.
	 */
	public static HashSet<ValuePair> GetOrderRes(HashMap<String, Order> co){
		HashMap<ValuePair ,Integer> sumOrder = new HashMap<>();
		for(String value : co.keySet()){	
			Order o = co.get(value);
			
			for(String s : o.old.keySet()){
				int count = o.old.get(s);
				
				ValuePair v1 = new ValuePair(s,value);
				
				if(sumOrder.size()==0) {
					sumOrder.put(v1, count);
					continue;
				}
				
				if(sumOrder.containsKey(v1)==false ) {
					sumOrder.put(v1, count);
				}else{
					int oldcount = sumOrder.get(v1);
					sumOrder.put(v1, count+oldcount);
				}
				
			}
			
			for(String s : o.cur.keySet()){
				ValuePair v1 = new ValuePair(value,s);
				
				int count = o.cur.get(s);
				if(sumOrder.containsKey(v1)==false) {
					sumOrder.put(v1, count);
				}else{
					int oldcount = sumOrder.get(v1);
					sumOrder.put(v1, count+oldcount);
				}	
			}
		}
		
		return CountOrderBySum(sumOrder);
	}
	
	/**
	 * For each pair, takes the larger of its count and its reverse's count over their sum, then
	 * averages those ratios over all pairs. Only an average of exactly 1.0, meaning no pair ever
	 * has both directions counted, returns the dominant directions; otherwise it returns null.
	 */
	public static HashSet<ValuePair> CountOrderBySum( HashMap<ValuePair ,Integer> sumOrder){
		
		HashSet<ValuePair> orderString = new HashSet<>();
		
		
		double correct = 0;
		
		for(ValuePair s: sumOrder.keySet()){
			int positiveCount = sumOrder.get(s);
			String oldStr = s.oldVal; 
			String newStr = s.newVal;
			
			ValuePair v = new ValuePair(newStr,oldStr);
			int verseCount = 0;
			if(sumOrder.containsKey(v)){
				verseCount = sumOrder.get(v);
			}
			// A pair whose two values are equal is its own reverse, so both counts merge into one
			// side and its ratio is 1.
			if(oldStr.equals(newStr)){
				positiveCount += verseCount;
				verseCount = 0;
			}
			if(!orderString.contains(s)){
				int big = positiveCount>verseCount?positiveCount:verseCount;
				correct += (double)big/(verseCount+positiveCount);
				orderString.add(s);
			}
		}
		
		
		// An empty map, or a pair with both counts 0, yields NaN here, which never equals 1.0, so
		// the result is null.
		correct/=sumOrder.keySet().size();
		
		HashSet<ValuePair> resOrder = new HashSet<>();
		
		// The exact comparison holds because every ratio is then big/big = 1.0, and n ones divided
		// by n is exactly 1.0.
		if(correct==1.0) {
			for(ValuePair s: sumOrder.keySet()){
				int positiveCount = sumOrder.get(s);
				String oldStr = s.oldVal; 
				String newStr = s.newVal;
				
				ValuePair v = new ValuePair(newStr,oldStr);
				int verseCount = 0;
				if(sumOrder.containsKey(v)){
					verseCount = sumOrder.get(v);
				}
				// Equal counts in both directions add neither pair.
				if(positiveCount>verseCount){
					resOrder.add(s);
				}else if(positiveCount<verseCount){
					resOrder.add(v);
				}
			}
			
			return resOrder;
		}else{
			return null;
		}	
	}

	/**
	 * Returns new arrays, one per permutation of the first timeNum positions, while the input
	 * array is left unchanged.
	 */
	public HashSet<int[]> GetFullOrder(int[] time){
		HashSet<int[]> timeArray = new HashSet<>();
		arrange(time,0, timeNum-1,timeArray);
		return timeArray;
	}
	
	/**
	 * Swap-recurse-swap permutation of arr[start..end], restoring arr after each branch. When
	 * start passes end the loop body never runs, so recursion ends.
	 */
	public void arrange(int[] arr,int start,int end,HashSet<int[]> timeArray){
		
		// A copy is stored because arr keeps being swapped after this point; storing arr itself
		// would leave every entry pointing at the same final state.
		if(start==end){
			int [] a = new int[arr.length];
			int i = 0;
			for(int num:arr)
				a[i++] = num;
			timeArray.add(a);
		}
		for(int i=start;i<=end;i++){
			swap(arr,start,i);
			arrange(arr,start+1,end,timeArray);
			swap(arr,start,i);
		}
	}
	
	static void swap(int[] arr,int i,int j){
		int te = arr[i];
		arr[i] = arr[j];
		arr[j] = te;
	}
	
	/**
	 * Keeps only groups for which both time orders produced a consistent pair set, which
	 * SumAllCurOrder needs because it reads entries 0 and 1.
	 */
	public synchronized void checkRes(){
		// Removals go into a copy while the original is iterated, which avoids
		// ConcurrentModificationException.
		HashMap<int[], ArrayList<HashMap<int[], HashSet<ValuePair>>>> tmpmulResOrder = new HashMap<>(mulResOrder);
		for(int[] key : mulResOrder.keySet()){
			ArrayList<HashMap<int[], HashSet<ValuePair>>> tmpres = mulResOrder.get(key);
			System.out.println("key size :"+tmpres.size());
			if(tmpres.size()!=2){
				System.out.println("key size is not 2--removed");
				System.out.println(key);
				if(tmpmulResOrder.containsKey(key))
					tmpmulResOrder.remove(key);
			}
		}
		mulResOrder = tmpmulResOrder;
	}
	
	/**
	 * Seeds result 1 and result 2 from orders 0 and 1 of the first group in mulResOrder's
	 * iteration order. It then offers both sets of every other group to both results. Must run
	 * after checkRes, since a group with fewer than two maps makes get(1) throw.
	 */
	public void SumAllCurOrder(){
		if(!hasEn || mulResOrder.isEmpty()) {
			System.out.println("[wrong] no entity");
			return;
		}
		
		ArrayList<int[]> timeKeySet = new ArrayList<>(mulResOrder.keySet());
		// Each inner map holds exactly one entry, so the loop just extracts its value set. The set
		// is taken by reference, so later merges also grow the set stored in mulResOrder.
		for(int[] key : mulResOrder.get(timeKeySet.get(0)).get(0).keySet()){
			orderResult1 = mulResOrder.get(timeKeySet.get(0)).get(0).get(key);
		}
		for(int[] key : mulResOrder.get(timeKeySet.get(0)).get(1).keySet()){
			orderResult2 = mulResOrder.get(timeKeySet.get(0)).get(1).get(key);
		}
		for(int i=1;i<timeKeySet.size();i++){
			HashSet<ValuePair> tmporderResult1 = new HashSet<>();
			HashSet<ValuePair> tmporderResult2 = new HashSet<>();
			for(int[] key : mulResOrder.get(timeKeySet.get(i)).get(0).keySet()){
				tmporderResult1 = mulResOrder.get(timeKeySet.get(i)).get(0).get(key);
			}
			for(int[] key : mulResOrder.get(timeKeySet.get(i)).get(1).keySet()){
				tmporderResult2 = mulResOrder.get(timeKeySet.get(i)).get(1).get(key);
			}
			MergeOrderPair(tmporderResult1);
			MergeOrderPair(tmporderResult2);
		}
		
		System.out.println("final res1 :"+orderResult1);
		System.out.println("final res2 :"+orderResult2);
		
	}
	
	/**
	 * Adds the whole given set to a result only when none of its pairs is the reverse of a pair
	 * already there. For example, {(b,a),(b,c)} is refused by a result holding (a,b), so (b,c) is
	 * not added either. Each result is checked on its own.
	 */
	public void MergeOrderPair(HashSet<ValuePair> tmporderResult1){
		int breakFlag=0;
		for(ValuePair vp : tmporderResult1){
			if(breakFlag==1) break;
			for(ValuePair vpori : orderResult1){
				ValuePair versePair = new ValuePair(vp.newVal, vp.oldVal);
				if(versePair.equals(vpori)){
					breakFlag=1;
					break;
				}
			}
		}
		if(breakFlag==0)
			orderResult1.addAll(tmporderResult1);
		
		breakFlag=0;
		for(ValuePair vp : tmporderResult1){
			if(breakFlag==1) break;
			for(ValuePair vpori : orderResult2){
				ValuePair versePair = new ValuePair(vp.newVal, vp.oldVal);
				if(versePair.equals(vpori)){
					breakFlag=1;
					break;
				}
			}
		}
		if(breakFlag==0)
			orderResult2.addAll(tmporderResult1);
	}
	
	
	/**
	 * Writes both merged sets, one ValuePair per line with CRLF endings, replacing any existing
	 * content.
	 */
	public void write2File(String filename) throws IOException{

		File file =new File(filename+".co");
		if(!file.exists()){
			file.createNewFile();
		}
		// FileWriter gets only the file's name without directories, so with "player" it writes
		// player.co in the working directory.
		FileWriter fileWritter = new FileWriter(file.getName(),false);
		
		fileWritter.write("final res 1:\r\n");
		for(ValuePair vp : orderResult1){
			fileWritter.write(vp+"\r\n");
		}
		fileWritter.write("final res 2:\r\n");
		for(ValuePair vp : orderResult2){
			fileWritter.write(vp+"\r\n");
		}
		System.out.println("finish write");
        fileWritter.close();
	}
	
	
	
	
	/**
	 * Runs the pipeline in the order each step's fields require; all input and output paths are
	 * relative to the working directory.
	 */
	public static void main(String[] args) throws IOException {
		long startTime = System.currentTimeMillis();
		String filename = "res_adjust2.txt";
		
		FindCO fg = new FindCO();
		fg.GetEqualFromFile(filename);
		
		fg.showClass(fg.equalClass);
				
		fg.loadV("player.v");
		fg.loadE("team.e");
		
		int classNo = fg.countBigOutDegree();
		
		//初始化时间戳
		fg.GenerateTimeStamp(classNo);
		//调整时间戳
		fg.AdjustTimeStamp();
		
		// Index 9 selects the tenth token after the vertex id in player.v, so every such line
		// needs at least eleven tokens.
		fg.generateEqualClass(9);
		
		fg.GetOrderByMulTimeGroup();
		
		fg.checkRes();
		
		fg.SumAllCurOrder();
		
		fg.write2File("player");
		
		
		long endTime = System.currentTimeMillis();
		System.out.println("\nprogram runtime: "+(endTime - startTime) + "ms");
		
		
	}
}
