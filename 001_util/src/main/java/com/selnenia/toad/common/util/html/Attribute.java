/*
 * Gives a Pair of strings attribute names: getName returns the first value, a, and getValue the
 * second, b.
 */
package com.selnenia.toad.common.util.html;

import com.selnenia.toad.common.util.structures.Tuples;

public class Attribute extends Tuples.Pair<String, String> {

    private static final long serialVersionUID = 1L;

    public Attribute(String name, String value) {
	super(name, value);
    }

    public String getName() {
	return a;
    }

    public String getValue() {
	return b;
    }
}
