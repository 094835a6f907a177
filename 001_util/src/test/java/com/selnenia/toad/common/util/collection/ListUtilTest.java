/*
 * Checks ListUtil's mapping, filtering and joining over arrays and lists, using HEX and EVEN as
 * the shared Map and Filter functions, and how it treats null inputs.
 */
package com.selnenia.toad.common.util.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListUtilTest {

	private static final HighOrderFunctions.Map<Integer, String> HEX = new HighOrderFunctions.Map<Integer, String>() {
		@Override
		protected String map(Integer item) {
			return Integer.toHexString(item);
		}
	};

	private static final HighOrderFunctions.Filter<Integer> EVEN = new HighOrderFunctions.Filter<Integer>() {
		@Override
		protected boolean filter(Integer item) {
			return item % 2 == 0;
		}
	};

	@Test
	public void mapsFiltersAndJoins() {
		Integer[] numbers = { 10, 11, 12 };
		// The array variants take the element class of the result, so the output is a String[] or
		// Integer[] of the mapped or kept items in input order.
		assertArrayEquals(new String[] { "a", "b", "c" }, ListUtil.map(numbers, String.class, HEX));
		assertArrayEquals(new Integer[] { 10, 12 }, ListUtil.filter(numbers, Integer.class, EVEN));
		// Null and empty items are skipped, so no doubled separator appears.
		assertEquals("a-c", ListUtil.toString("-", "a", null, "", "c"));
	}

	@Test
	public void mapsAndFiltersIntoTheSameOrAnotherCollection() {
		List<Integer> numbers = ListUtil.createList(Integer.class, 1, 2, 3, 4);
		List<String> hex = new ArrayList<String>(Arrays.asList("x"));
		// The target list is appended to, not cleared: "x" stays in front of the mapped items.
		ListUtil.map(numbers, hex, HEX);
		assertEquals(Arrays.asList("x", "1", "2", "3", "4"), hex);
		assertArrayEquals(new String[] { "1", "2" }, ListUtil.map(numbers.subList(0, 2), String.class, HEX));

		// Source and target may be the same list; afterwards it holds only the kept items, 2 and
		// 4.
		ListUtil.filter(numbers, numbers, EVEN);
		assertEquals(Arrays.asList(2, 4), numbers);
		HighOrderFunctions.Map<Object, Object> same = new HighOrderFunctions.Map<Object, Object>() {
			@Override
			protected Object map(Object item) {
				return item.toString();
			}
		};
		List<Object> objects = new ArrayList<Object>(Arrays.asList(1, 2));
		// apply with one list as both source and target replaces each item by its mapped value in
		// place.
		same.apply(objects, objects);
		assertEquals(Arrays.asList("1", "2"), objects);
	}

	@Test
	public void refusesMissingCollections() {
		// Each call passes a null source or target, and must be refused with
		// IllegalArgumentException rather than treated as empty.
		Runnable[] calls = {
				() -> ListUtil.map(null, new ArrayList<String>(), HEX),
				() -> ListUtil.map(new ArrayList<Integer>(), (List<String>) null, HEX),
				() -> ListUtil.filter(null, new ArrayList<Integer>(), EVEN),
				() -> ListUtil.filter(new ArrayList<Integer>(), null, EVEN),
				() -> ListUtil.map((Integer[]) null, String.class, HEX),
				() -> ListUtil.filter((Integer[]) null, Integer.class, EVEN) };
		for (Runnable call : calls) {
			try {
				call.run();
				throw new AssertionError("no IllegalArgumentException");
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void convertsNullsToEmptyResults() {
		// Unlike the map and filter calls, these conversions turn null into an empty array, string
		// or list.
		assertEquals(0, ListUtil.listToArray(null, String.class).length);
		assertEquals(0, ListUtil.setToArray(null, String.class).length);
		assertEquals("", ListUtil.toString(",", (String[]) null));
		assertEquals("", ListUtil.toString(",", (List<String>) null));
		assertTrue(ListUtil.arrayToUnmodifiableList(null).isEmpty());
		try {
			ListUtil.arrayToUnmodifiableList(new String[] { "a" }).add("b");
			throw new AssertionError("modifiable");
		} catch (UnsupportedOperationException expected) {
		}
	}
}
