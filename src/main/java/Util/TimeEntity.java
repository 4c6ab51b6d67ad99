/*
 * Pairs an int timestamp with a node id and prints both as "timestamp: t , nodeID: n".
 */
package Util;

public class TimeEntity {
	public int timestamp;
	public int nodeID;

	public TimeEntity(int timestamp, int nodeID) {
		this.timestamp = timestamp;
		this.nodeID = nodeID;
	}

	@Override
	public String toString() {
		return "timestamp: " + timestamp + " , nodeID: " + nodeID;
	}
}
