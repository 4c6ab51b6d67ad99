/*
 * Holds three int times as one value, equal and hashed on all three fields, so it can key hash
 * sets and maps.
 */
package Util;

/**
 * The three times of a group of entities.
 */
public class TimePair {
	public int time1;
	public int time2;
	public int time3;

	public TimePair(int time1, int time2, int time3) {
		this.time1 = time1;
		this.time2 = time2;
		this.time3 = time3;
	}

	@Override
	public boolean equals(Object o) {
		// Any object that is not a TimePair, null included, is unequal.
		if (!(o instanceof TimePair))
			return false;
		TimePair tp = (TimePair) o;
		return time1 == tp.time1 && time2 == tp.time2 && time3 == tp.time3;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(time1, time2, time3);
	}

	@Override
	public String toString() {
		return "time is " + time1 + " , " + time2 + " , " + time3;
	}
}
