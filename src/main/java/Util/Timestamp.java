package Util;

/**
 * A day as year-month-day.
 */
public class Timestamp {
	public int year;
	public int month;
	public int day;

	public Timestamp(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	// -1 when this day is earlier than other, 0 for the same day, 1 when later
	public int compareInt(Timestamp other) {
		int c = year != other.year ? year - other.year : month != other.month ? month - other.month : day - other.day;
		return Integer.signum(c);
	}
}
