/*
 * Defines a two-argument apply operation and two abstract adapters built on it. Filter copies the
 * elements its filter method accepts from one collection into another. Map writes each element's
 * mapped value from one collection into another. Subclasses supply only filter or map, and apply
 * runs the loop. Results are appended to the target, so what the target already holds stays,
 * unless source and target are the same object.
 */
package com.selnenia.toad.common.util.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface HighOrderFunctions<From, To> {

    public abstract class Filter<Type> implements HighOrderFunctions<Collection<Type>, Collection<Type>> {

	@Override
	public void apply(Collection<Type> from, Collection<Type> to) {
	    // When source and target are one collection, adding to it while iterating over it would
	    // fail, so accepted elements are buffered first and then replace its contents.
	    if (from == to) {
		List<Type> res = new ArrayList<Type>();
		for (Type o : Collections.synchronizedCollection(to)) {
		    if (filter(o))
			res.add(o);
		}
		to.clear();
		to.addAll(res);
	    } else {
		for (Type o : Collections.synchronizedCollection(from)) {
		    if (filter(o))
			to.add(o);
		}
	    }
	}

	protected abstract boolean filter(Type object);

    }

    public abstract class Map<From, To> implements HighOrderFunctions<Collection<From>, Collection<To>> {

	@Override
	public void apply(Collection<From> from, Collection<To> to) {
	    // For the same collection on both sides, mapped values are buffered and then replace the
	    // originals, so the collection ends up holding only results.
	    if (from == to) {
		List<To> res = new ArrayList<To>();
		for (From o : Collections.synchronizedCollection(from)) {
		    res.add(map(o));
		}
		to.clear();
		to.addAll(res);
	    } else {
		for (From o : Collections.synchronizedCollection(from)) {
		    to.add(map(o));
		}
	    }

	}

	protected abstract To map(From object);

    }

    public void apply(From from, To to);

}
