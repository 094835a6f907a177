/*
 * Null-checking wrappers that run HighOrderFunctions Map and Filter adapters over collections or
 * arrays, plus conversions between collections, arrays and joined strings. The array-returning
 * variants collect results in a fresh ArrayList and turn it into a typed array through
 * listToArray. That step needs the element Class because generic array types are erased at run
 * time.
 */
package com.selnenia.toad.common.util.collection;

import com.selnenia.toad.common.util.string.Str;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ListUtil {

    public static <To, From> void map(Collection<From> sourceList, Collection<To> targetList, HighOrderFunctions.Map<From, To> map) {
	if (sourceList == null)
	    throw new IllegalArgumentException("source list cannot be null!");
	if (targetList == null)
	    throw new IllegalArgumentException("target list cannot be null!");
	map.apply(sourceList, targetList);
    }

    public static <T> void filter(Collection<T> list, Collection<T> toList, HighOrderFunctions.Filter<T> filter) {
	if (list == null)
	    throw new IllegalArgumentException("list cannot be null!");

	if (toList == null)
	    throw new IllegalArgumentException("toList cannot be null!");

	filter.apply(list, toList);
    }

    /**
     * Arrays.asList wraps the source array rather than copying it, so the adapter reads it in
     * place; the result is a new elementClass array with one entry per source element, in source
     * order.
     */
    public static <To, From> To[] map(From[] array, Class<To> elementClass, HighOrderFunctions.Map<From, To> map) {
	if (array == null)
	    throw new IllegalArgumentException("list cannot be null!");

	List<To> list = new ArrayList<To>();
	map.apply(Arrays.asList(array), list);
	return listToArray(list, elementClass);
    }

    public static <To, From> To[] map(Collection<From> sourceList, Class<To> elementClass, HighOrderFunctions.Map<From, To> map) {
	if (sourceList == null)
	    throw new IllegalArgumentException("list cannot be null!");

	List<To> list = new ArrayList<To>();
	map.apply(sourceList, list);
	return listToArray(list, elementClass);
    }

    /**
     * Unlike the array map, the returned array can be shorter than the input, holding only the
     * accepted elements in source order.
     */
    public static <T> T[] filter(T[] array, Class<T> elementClass, HighOrderFunctions.Filter<T> filter) {
	if (array == null)
	    throw new IllegalArgumentException("list cannot be null!");

	List<T> list = new ArrayList<T>();
	filter.apply(Arrays.asList(array), list);
	return listToArray(list, elementClass);
    }

    /**
     * A null collection yields an empty array rather than null; otherwise the array is pre-sized
     * to the collection so toArray fills it instead of allocating another.
     */
    public static <T> T[] listToArray(Collection<T> list, Class<T> elementClass) {
	if (list == null)
	    return (T[]) Array.newInstance(elementClass, 0);
	return list.toArray((T[]) Array.newInstance(elementClass, list.size()));
    }

    public static <T> T[] setToArray(Set<T> set, Class<T> elementClass) {
	if (set == null)
	    return (T[]) Array.newInstance(elementClass, 0);
	return set.toArray((T[]) Array.newInstance(elementClass, set.size()));
    }

    /**
     * Joins the strings, skipping entries that Str.isEmpty reports as empty; with separator "-"
     * and "a","b","c" the result is "a-b-c". A null array gives an empty string.
     */
    public static String toString(String separator, String... strings) {
	if (strings == null)
	    return "";

	StringBuilder strBuilder = new StringBuilder();

	for (int i = 0; i < strings.length; i++) {
	    if (Str.isEmpty(strings[i]))
		continue;
	    // separator only between non-empty entries
	    if (strBuilder.length() > 0) {
		strBuilder.append(separator);
	    }
	    strBuilder.append(strings[i]);
	}

	return strBuilder.toString();
    }

    public static String toString(String separator, Collection<String> strings) {
	if (strings == null)
	    return "";
	return toString(separator, listToArray(strings, String.class));
    }

    /**
     * Copies into a new ArrayList so the result can grow and shrink, unlike the fixed-size view
     * Arrays.asList returns.
     */
    public static <T> List<T> createList(Class<T> clazz, T... values) {
	List<T> list = new ArrayList<T>();
	list.addAll(Arrays.asList(values));
	return list;
    }

    /**
     * For a non-null array the result is a read-only view over the array itself, so later writes
     * to the array show through it; null yields an empty list.
     */
    public static <T> List<T> arrayToUnmodifiableList(T[] array) {
	if (array == null)
	    return Collections.unmodifiableList(new ArrayList<T>());

	return Collections.unmodifiableList(Arrays.asList(array));
    }

}
