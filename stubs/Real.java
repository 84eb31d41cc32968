/**
 * Stand-in for the MIDP maths library's Real, which no registry serves: a mutable floating-point
 * register on a double, computed with java.lang.Math. Only the members TrigCalculator calls.
 * Each operation changes this object and returns nothing.
 */
public final class Real {

	public static final Real PI = new Real(String.valueOf(Math.PI));

	private double value;

	public Real() {
	}

	public Real(int value) {
		this.value = value;
	}

	public Real(String text) {
		value = Double.parseDouble(text);
	}

	public Real(Real other) {
		value = other.value;
	}

	public void add(Real other) {
		value += other.value;
	}

	public void sub(Real other) {
		value -= other.value;
	}

	public void mul(Real other) {
		value *= other.value;
	}

	public void div(Real other) {
		value /= other.value;
	}

	public void mulInt(int factor) {
		value *= factor;
	}

	public void pow(Real exponent) {
		value = Math.pow(value, exponent.value);
	}

	public void sqrt() {
		value = Math.sqrt(value);
	}

	public void sin() {
		value = Math.sin(value);
	}

	public void cos() {
		value = Math.cos(value);
	}

	public void tan() {
		value = Math.tan(value);
	}

	public void asin() {
		value = Math.asin(value);
	}

	public void acos() {
		value = Math.acos(value);
	}

	public void atan() {
		value = Math.atan(value);
	}

	public void floor() {
		value = Math.floor(value);
	}

	/**
	 * Leaves this minus floor(this), so the fraction of a negative value is never negative.
	 */
	public void frac() {
		value -= Math.floor(value);
	}

	public int toInt() {
		return (int)value;
	}

	public boolean greaterThan(Real other) {
		return value > other.value;
	}

	public boolean lessThan(Real other) {
		return value < other.value;
	}

	public boolean isEqual(Real other) {
		return value == other.value;
	}

	/**
	 * Plain decimal notation without exponent or trailing zeros; "nan", "inf" or "-inf" otherwise.
	 */
	public String toString() {
		if (Double.isNaN(value)) {
			return "nan";
		}
		if (Double.isInfinite(value)) {
			return value > 0 ? "inf" : "-inf";
		}
		return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
