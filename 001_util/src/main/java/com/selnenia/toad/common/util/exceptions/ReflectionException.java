/*
 * Unchecked wrapper carrying any Throwable as its cause.
 */
package com.selnenia.toad.common.util.exceptions;

public class ReflectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ReflectionException(Throwable e) {
        super(e);
    }

}
