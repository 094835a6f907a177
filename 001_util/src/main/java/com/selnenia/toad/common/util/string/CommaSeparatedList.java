/*
 * Builds comma-separated text one entry at a time, optionally wrapped in parentheses after a
 * prefix; toString adds the closing bracket only when read, so append may still be called
 * afterward.
 */
package com.selnenia.toad.common.util.string;

public class CommaSeparatedList {
    private final StringBuilder buf = new StringBuilder();
    private final boolean useEnclosedBrackets;
    private boolean firstParam = true;
    private int size = 0;

    public CommaSeparatedList(boolean useEnclosedBrackets) {
        this.useEnclosedBrackets = useEnclosedBrackets;
        if (useEnclosedBrackets) {
            buf.append('(');
        }
    }

    public CommaSeparatedList(String prefix) {
        useEnclosedBrackets = true;
        buf.append(prefix).append('(');
    }

    /**
     * Each call is one entry, its strings joined with no separator; size counts calls, even with
     * no strings. With brackets, append("a","b") then append("c") gives "(ab, c)".
     */
    public void append(String... strings) {
        if (firstParam) {
            firstParam = false;
        } else {
            buf.append(", ");
        }
        size++;
        for (String string : strings) {
            buf.append(string);
        }
    }

    @Override
    public String toString() {
        if (useEnclosedBrackets) {
            return buf.toString() + ')';
        } else {
            return buf.toString();
        }
    }

    public int size() {
        return size;
    }
}
