/*
 * A CSS declaration held as a name/value pair and rendered as "name:value", for example
 * "border:none". CSSStyle joins these into inline style attributes.
 */
package com.selnenia.toad.common.util.html;

import com.selnenia.toad.common.util.structures.Tuples;

public class CSSProperty extends Tuples.Pair<String, String>{

    private static final long serialVersionUID = -2868348546305578084L;

    public CSSProperty(String property, String value) {
	super(property, value);
    }

    public String getProperty() {
	return a;
    }

    public String getScript() {
	return getProperty() + ":" + getValue();
    }

    public String getValue() {
	return b;
    }

    @Override
    public String toString() {
	return getScript();
    }
}
