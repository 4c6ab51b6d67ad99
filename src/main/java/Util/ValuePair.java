package Util;

/**
 * An order between two values of an attribute: oldVal is seen before newVal.
 */
public class ValuePair {
	public String oldVal;
	public String newVal;

	public ValuePair(String oldVal, String newVal) {
		this.oldVal = oldVal;
		this.newVal = newVal;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ValuePair))
			return false;
		ValuePair vp = (ValuePair) o;
		return java.util.Objects.equals(oldVal, vp.oldVal) && java.util.Objects.equals(newVal, vp.newVal);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(oldVal, newVal);
	}

	@Override
	public String toString() {
		return oldVal + " -> " + newVal;
	}
}
