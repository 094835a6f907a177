/*
 * Converts between enum constants and display strings by mapping underscores to spaces for output
 * and spaces (plus hyphens, when parsing) back to underscores, so a constant named A_B reads as "A
 * B". contains and the three-argument stringToEnum turn lookup failures into false or a default,
 * while the two-argument stringToEnum lets an unknown name throw.
 */
package com.selnenia.toad.common.util;

import com.selnenia.toad.common.util.collection.HighOrderFunctions;
import com.selnenia.toad.common.util.collection.ListUtil;

public class EnumHelper {

	public static <T extends Enum> boolean contains(String enumValue, Class<T> enumClass) {
		try {
			// Only spaces are mapped to underscores here, not hyphens, so "A-B" is reported absent
			// even though stringToEnum accepts it; any lookup exception yields false.
			return enumValue == null ? false : Enum.valueOf(enumClass, enumValue.replaceAll(" ", "_")) != null;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static String enumToString(final Enum<?> enumeration) {
		return enumeration.name().replaceAll("_", " ");
	}

	/**
	 * Null input returns null; an unmatched name makes Enum.valueOf throw IllegalArgumentException
	 * to the caller.
	 */
	public static <T extends Enum> T stringToEnum(String enumAsString, Class<T> enumClass) {
		T result = null;
		if (enumAsString != null) {
			enumAsString = enumAsString.replaceAll("-", "_");
			enumAsString = enumAsString.replaceAll(" ", "_");
			result = (T) Enum.valueOf(enumClass, enumAsString);
		}
		return result;
	}

	/**
	 * Null input still returns null rather than the default; only an unmatched non-null name falls
	 * back to defaultEnumValue.
	 */
	public static <T extends Enum> T stringToEnum(String enumAsString, Class<T> enumClass, T defaultEnumValue) {
		T result = null;
		if (enumAsString != null) {
			enumAsString = enumAsString.replaceAll("-", "_");
			enumAsString = enumAsString.replaceAll(" ", "_");
			try {
				result = (T) Enum.valueOf(enumClass, enumAsString);
			} catch (IllegalArgumentException e) {
				result = defaultEnumValue;
			}
		}
		return result;
	}

	/**
	 * Converts an array of enum values to an array of string values.
	 * @param values The array of enumeration values.
	 * @return The converted array of strings.
	 */
	public static String[] valuesToStringArray(final Enum<?>[] values) {
		return ListUtil.map(values, String.class, new HighOrderFunctions.Map<Enum<?>, String>() {
			@Override protected final String map(final Enum<?> item){
				return enumToString(item);
			}
		});
	}
}
