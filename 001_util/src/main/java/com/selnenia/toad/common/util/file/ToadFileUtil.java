/*
 * Path helpers that compare two paths and split a path into its file name and parent directory.
 * Where a part is missing they answer "<invalid>" instead of null.
 */
package com.selnenia.toad.common.util.file;

import com.selnenia.toad.common.util.string.Str;

import java.io.File;

public class ToadFileUtil {

    private static final String INVALID = "<invalid>";

    /**
     * Compares abstract pathnames only, without touching the file system, so "a/../b" and "b" do
     * not match; two empty paths count as a match.
     */
    public static boolean match(String path1, String path2) {
	if (Str.isEmpty(path1) && Str.isEmpty(path2))
	    return true;
	if (Str.isEmpty(path1) || Str.isEmpty(path2))
	    return false;
	File f1 = new File(path1);
	File f2 = new File(path2);
	try {
	    return f1.equals(f2);
	} catch (SecurityException e) {
	    return false;
	}
    }

    /**
     * A path whose name part is empty, such as a root, gives the invalid marker.
     */
    public static String getFileName(String path) {
	if (Str.isEmpty(path))
	    return INVALID;
	File f = new File(path);
	String name = f.getName();
	if (Str.isEmpty(name))
	    return INVALID;
	return name;
    }

    /**
     * A bare name such as "x.txt" has no parent and gives the invalid marker; otherwise the parent
     * is made absolute against the working directory.
     */
    public static String getLocation(String path) {
	if (Str.isEmpty(path))
	    return INVALID;
	File f = new File(path);
	File parent = f.getParentFile();
	if (parent == null || Str.isEmpty(parent.getAbsolutePath()))
	    return INVALID;
	return parent.getAbsolutePath();
    }
}
