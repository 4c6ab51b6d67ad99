/*
 * Tests FindCurrencyOrder: the result file main writes, ordering entities loaded from a file under
 * each time permutation, picking an order from pair sums, the variety check, and merging a pair
 * set into the two results.
 */
package currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

import Util.Run;
import Util.ValuePair;

public class FindCurrencyOrderTest {
	/**
	 * Reads the values two at a time as old then new, so it expects an even count.
	 */
	static HashSet<ValuePair> Pairs(String... values) {
		HashSet<ValuePair> pairs = new HashSet<ValuePair>();
		for (int i = 0; i < values.length; i += 2)
			pairs.add(new ValuePair(values[i], values[i + 1]));
		return pairs;
	}

	@Test
	public void mainWritesTwoOrdersWithoutAPairAndItsReverse() throws Exception {
		Run.Out(() -> FindCurrencyOrder.main(new String[0]));
		// test.co holds two CRLF-ended sections split at "final res 2:"; the first still carries
		// its "final res 1:" header, which is stripped below.
		String[] res = Run.Read("test.co").split("final res 2:\r\n");
		assertEquals(2, res.length);
		for (String r : res) {
			HashSet<String> pairs = new HashSet<String>(Arrays.asList(r.replace("final res 1:\r\n", "").split("\r\n")));
			// Each section must hold more than one pair and never both a pair and its reverse.
			assertTrue(r, pairs.size() > 1);
			for (String p : pairs) {
				String[] v = p.split(" -> ");
				assertFalse(r, pairs.contains(v[1] + " -> " + v[0]));
			}
		}
	}

	@Test
	public void entitiesFromFileGiveTheOrderOfEachTimePermutation() throws Exception {
		Run.Write("entities.txt", "a1,a2", "a2,a3", "a3,a3");
		FindCurrencyOrder fco = new FindCurrencyOrder();
		ArrayList<HashMap<Integer, String>> entities = fco.GenerateEntityFromFile("entities.txt");
		// Times 0 and 1 give both orders of the two times, so the expected sets are a1 -> a2 with
		// a2 -> a3, and that set reversed.
		HashSet<int[]> times = fco.GetFullOrder(new int[] { 0, 1 });
		HashSet<HashSet<ValuePair>> res = new HashSet<HashSet<ValuePair>>();
		for (HashMap<int[], HashSet<ValuePair>> r : fco.CurrencyOrder(0, times, entities))
			res.addAll(r.values());
		assertEquals(new HashSet<Object>(Arrays.asList(Pairs("a1", "a2", "a2", "a3"), Pairs("a2", "a1", "a3", "a2"))), res);
	}

	@Test
	public void countOrderBySum() {
		HashMap<ValuePair, Integer> sum = new HashMap<ValuePair, Integer>();
		sum.put(new ValuePair("a1", "a2"), 3);
		sum.put(new ValuePair("a2", "a2"), 5);
		// With a1 -> a2 at 3 and a2 -> a2 at 5 only a1 -> a2 comes back; once the reverse a2 -> a1
		// is added the result is null.
		assertEquals(Pairs("a1", "a2"), FindCurrencyOrder.CountOrderBySum(sum));
		sum.put(new ValuePair("a2", "a1"), 1);
		assertNull(FindCurrencyOrder.CountOrderBySum(sum));
	}

	@Test
	public void valueAtOneTimeOnlyFailsTheVarietyCheck() throws Exception {
		// a1 appears at both times and a2 only at the second, and the test expects the check to
		// fail.
		Run.Write("variety.txt", "a1,a1", "a1,a2");
		FindCurrencyOrder fco = new FindCurrencyOrder();
		assertFalse(fco.checkEntityVariety(fco.GenerateEntityFromFile("variety.txt")));
	}

	@Test
	public void mergeRefusesASetThatReversesAKeptPair() {
		FindCurrencyOrder fco = new FindCurrencyOrder();
		fco.orderResult1.addAll(Pairs("a1", "a2"));
		fco.orderResult2.addAll(Pairs("a2", "a1"));
		// The set carries a2 -> a1, the reverse of a pair kept in orderResult1, so only
		// orderResult2 takes the set, a2 -> a3 included.
		fco.MergeOrderPair(Pairs("a2", "a3", "a2", "a1"));
		assertEquals(Pairs("a1", "a2"), fco.orderResult1);
		assertEquals(Pairs("a2", "a1", "a2", "a3"), fco.orderResult2);
	}
}
