package Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The values seen after (cur) and before (old) one value in a time order.
 */
public class Order {
	public String value;
	public HashMap<String, Integer> cur = new HashMap<String, Integer>();
	public HashMap<String, Integer> old = new HashMap<String, Integer>();
	ArrayList<String> curList = new ArrayList<String>();
	ArrayList<String> oldList = new ArrayList<String>();

	public Order(String value) {
		this.value = value;
	}

	public void AddCur(String val) {
		curList.add(val);
	}

	public void AddOld(String val) {
		oldList.add(val);
	}

	// count each recorded value into cur and old
	public void SumOrder() {
		cur = Count(curList);
		old = Count(oldList);
	}

	static HashMap<String, Integer> Count(ArrayList<String> list) {
		HashMap<String, Integer> count = new HashMap<String, Integer>();
		for (String s : list) {
			Integer n = count.get(s);
			count.put(s, n == null ? 1 : n + 1);
		}
		return count;
	}
}
