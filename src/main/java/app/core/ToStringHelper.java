/*
 * Static string helpers: concatenation into a caller's builder, fixed name lookups for small
 * integer codes, and a numbered message passed to zzer.zzf.
 */
package app.core;

import com.google.android.gms.internal.ads.zzer;

import util.EnumValues;

public final class ToStringHelper {
	/**
	 * Appends to the caller's builder and returns everything it now holds, earlier text included:
	 * a builder holding a, given x, y and z, returns axyz and keeps that content.
	 */
	public static String appendThree(StringBuilder builder, String first, String second, String third) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		return builder.toString();
	}

	public static int[] _values() {
		return EnumValues.range(8);
	}

	/**
	 * Codes 1 to 3 map to names; any other value reaches throw null, which throws
	 * NullPointerException.
	 */
	public static String scopeName(int scope) {
		if(scope == 1)
			return "AppLocal";
		if(scope == 2)
			return "DeviceGlobal";
		if(scope == 3)
			return "Default";
		throw null;
	}

	/**
	 * Unlike scopeName, an unknown code such as 0 or 9 returns the literal string null instead of
	 * throwing.
	 */
	public static String anchorName(int anchor) {
		if(anchor == 1)
			return "UNKNOWN";
		if(anchor == 2)
			return "HORIZONTAL_DIMENSION";
		if(anchor == 3)
			return "VERTICAL_DIMENSION";
		if(anchor == 4)
			return "LEFT";
		if(anchor == 5)
			return "RIGHT";
		if(anchor == 6)
			return "TOP";
		if(anchor == 7)
			return "BOTTOM";
		if(anchor == 8)
			return "BASELINE";
		return "null";
	}

	public static String appendTwo(StringBuilder builder, String first, String second) {
		builder.append(first);
		builder.append(second);
		return builder.toString();
	}

	public static void logNumbered(String prefix, int number, String tag) {
		zzer.zzf(tag, new StringBuilder(prefix).append(number).toString());
	}

	/**
	 * For a, 1, b, 2 it returns a1b2.
	 */
	public static String joinNumbers(String first, int firstNumber, String second, int secondNumber) {
		return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).toString();
	}
}
