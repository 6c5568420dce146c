/*
 * Static helpers that return the smallest or largest of a varargs list for each primitive number
 * type, plus a wrap-around index step. Every min/max scan starts from element 0, so an empty array
 * throws ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
 */
package jc.lib.math;

public class JcMath {

	public static byte minByte(byte... pValues) {
		byte min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static short minShort(short... pValues) {
		short min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static int minInt(int... pValues) {
		int min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static long minLong(long... pValues) {
		long min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static float minFloat(float... pValues) {
		float min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			// A NaN never compares less, so a NaN later in the list is skipped, while a NaN in
			// position 0 is returned.
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static double minDouble(double... pValues) {
		double min = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] < min) {
				min = pValues[c];
			}
		}
		return min;
	}

	public static byte maxByte(byte... pValues) {
		byte max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static short maxShort(short... pValues) {
		short max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static int maxInt(int... pValues) {
		int max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static long maxLong(long... pValues) {
		long max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static float maxFloat(float... pValues) {
		float max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			// Same NaN rule as the minimum: only a leading NaN survives.
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static double maxDouble(double... pValues) {
		double max = pValues[0];
		for (int c = 1; c < pValues.length; ++c) {
			if (pValues[c] > max) {
				max = pValues[c];
			}
		}
		return max;
	}

	public static int modulo(int pIndex, int pChange, int pMinIndex, int pMaxIndex) {
		// The number of slots in the inclusive range, e.g. 0..4 gives 5.
		final int diff = pMaxIndex - pMinIndex + 1;
		// A zero span (max one below min) could not move newVal, so the index comes back
		// unchanged.
		if (diff == 0) {
			return pIndex;
		}
		int newVal = pIndex + pChange;
		// Wraps by repeated adding or subtracting of the span, e.g. modulo(0, -1, 0, 4) gives -1
		// then 4, and modulo(3, 7, 0, 4) gives 10, 5, then 0.
		while (newVal < pMinIndex) {
			newVal += diff;
		}
		while (newVal > pMaxIndex) {
			newVal -= diff;
		}
		return newVal;
	}
}
