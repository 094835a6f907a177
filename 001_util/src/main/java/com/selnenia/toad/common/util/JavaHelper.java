/*
 * Estimates how much heap the JVM can still obtain and checks it against a megabyte floor and a
 * percentage-of-maximum floor, requiring both when strict and either one otherwise.
 */
package com.selnenia.toad.common.util;

public class JavaHelper {

	public static class OutOfMemoryException extends Exception {
		private static final long serialVersionUID = 1L;

		public OutOfMemoryException(String msg) {
			super("Out of memory: " + msg);
		}
	}

	public static boolean hasEnoughMemory() {
		return hasEnoughMemory(10, 10, false);
	}

	public static boolean hasEnoughMemory(int minimalPercentage, int minimalMemory, boolean strict) {
		Runtime runtime = Runtime.getRuntime();
		// Heap not yet reserved plus free space inside the reserved part, e.g. max 1024 MB, total
		// 512, free 100 gives 612 MB, which is 59 percent after integer division.
		long avMem = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
		boolean memOk = avMem > minimalMemory * 1024L * 1024;
		boolean percOk = avMem * 100 / runtime.maxMemory() > minimalPercentage;
		return strict ? (memOk && percOk) : (memOk || percOk);
	}

}
