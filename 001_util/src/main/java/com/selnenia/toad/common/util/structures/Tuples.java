/*
 * Holds two values in a serializable Pair whose protected final fields a and b subclasses read
 * directly.
 */
package com.selnenia.toad.common.util.structures;

import java.io.Serializable;

public class Tuples {

    public static class Pair<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final A a;
	protected final B b;

	public Pair(A a, B b) {
	    this.a = a;
	    this.b = b;
	}
    }
}
