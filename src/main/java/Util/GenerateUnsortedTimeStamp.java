/*
 * Renumbers the timestamps in a list of TimeEntity objects. Each distinct nodeID gets the index of
 * its first appearance, starting at 0, and later entries with the same nodeID reuse that number.
 * main fills the shared static list with nine fixed entries, rewrites the list in place and prints
 * each entry.
 */
package Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenerateUnsortedTimeStamp {
	
	/**
	 * Shared by every instance and by main, so each GenerateEntity call appends nine more entries
	 * and a second call leaves duplicates.
	 */
	static ArrayList<TimeEntity> entityList = new ArrayList<TimeEntity>();

	public void GenerateEntity(){
		entityList.add(new TimeEntity(1, 1));
		entityList.add(new TimeEntity(2, 1));
		entityList.add(new TimeEntity(3, 1));
		
		entityList.add(new TimeEntity(4, 2));
		entityList.add(new TimeEntity(5, 2));
		entityList.add(new TimeEntity(6, 2));

		entityList.add(new TimeEntity(7, 3));
		entityList.add(new TimeEntity(8, 3));
		entityList.add(new TimeEntity(9, 3));
	}
	
	/**
	 * Removing and re-inserting at the same index keeps every entry in its position, so the list
	 * passed in is both changed and returned. Example: nodeIDs read in the order 5, 5, 8, 5 get
	 * timestamps 0, 0, 1, 0.
	 */
	public static ArrayList<TimeEntity> GenerateNewTime(ArrayList<TimeEntity> entityList) {
		int Alltimestamp = 0;
		HashMap<Integer, Integer> mapEntityTime = new HashMap<Integer, Integer>();
		for (int i = 0; i < entityList.size(); i++) {
			int entityNo = entityList.get(i).nodeID;
			int curTimestamp = 0;
			if (mapEntityTime.containsKey(entityNo)) {
				// not a new entity
				curTimestamp = mapEntityTime.get(entityNo);
			} else {
				// a new entity append
				curTimestamp = Alltimestamp++;
				mapEntityTime.put(entityNo, curTimestamp);
			}
			entityList.remove(i);
			entityList.add(i, new TimeEntity(curTimestamp, entityNo));
		}
		return entityList;
	}
	
	public static void showRes(ArrayList<TimeEntity> entityList) {
		for (int i=0;i<entityList.size();i++) {
			System.out.println(entityList.get(i).toString());
		}
	}
	
	public static void Generate2Array(ArrayList<TimeEntity> e1, ArrayList<TimeEntity> e2) {
		HashSet<Integer> timeSet1 = new HashSet<Integer>();
		for (int i=0;i<e1.size();i++) {
			timeSet1.add(e1.get(i).timestamp);
		}
		HashSet<Integer> timeSet2 = new HashSet<Integer>();
		for (int i=0;i<e2.size();i++) {
			timeSet2.add(e2.get(i).timestamp);
		}
		
	}
	
	public static void main(String []args) {
		GenerateUnsortedTimeStamp gut = new GenerateUnsortedTimeStamp();
		gut.GenerateEntity();
		GenerateNewTime(entityList);
		showRes(entityList);
	}
}
