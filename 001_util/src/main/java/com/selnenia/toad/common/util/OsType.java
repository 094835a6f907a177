/*
 * Tells whether os.name, lower-cased, starts with mac, meaning macOS.
 */
package com.selnenia.toad.common.util;

public class OsType {

	public static boolean isMacOs() {
		return System.getProperty("os.name").toLowerCase().startsWith("mac");
	}
}
