package com.zendelor.common;

import com.google.gson.Gson;

/**
 * String helpers: null-safe text of any value, emptiness tests, number conversions and JSON.
 * Numbers may come as Gson hands them from an untyped map, where 1 arrives as 1.0.
 */
public class ComStr {

	/**
	 * null gives "", a whole Double or Float gives no decimals, anything else its String.valueOf.
	 */
	public static String toStr(Object obj) {
		if (obj == null) return "";
		if (obj instanceof Double || obj instanceof Float) {
			double d = ((Number) obj).doubleValue();
			// For example 1.0 gives "1" and 2.5 gives "2.5"; NaN fails the equality and stays
			// "NaN", and infinities are kept out of the long cast.
			if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
		}
		return String.valueOf(obj);
	}

	/**
	 * null, or a value whose text is empty or only blanks.
	 */
	public static boolean isEmpty(Object obj) {
		return toStr(obj).trim().length() == 0;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * A number gives its double value, a text is parsed, and null or what does not parse gives 0.
	 */
	public static double toDouble(Object obj) {
		if (obj instanceof Number) return ((Number) obj).doubleValue();
		try {
			// Commas are dropped first, so "1,234.5" gives 1234.5; empty text throws and yields 0.
			return Double.parseDouble(toStr(obj).trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int toInt(Object obj) {
		// A narrowing cast, so a long outside the int range keeps only its low 32 bits.
		return (int) toLong(obj);
	}

	public static long toLong(Object obj) {
		if (obj instanceof Number) return ((Number) obj).longValue();
		try {
			return Long.parseLong(toStr(obj).trim());
		} catch (NumberFormatException e) {
			return (long) toDouble(obj);
		}
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		// A new Gson with default settings on every call.
		return new Gson().fromJson(json, cls);
	}

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}
}
