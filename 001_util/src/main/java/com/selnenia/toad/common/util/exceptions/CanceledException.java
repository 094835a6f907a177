/*
 * Cancellation exception raised through one shared instance, so every throwException call throws
 * the same object, whose stack trace was captured at class initialization.
 */
package com.selnenia.toad.common.util.exceptions;

/**
 * Thrown when an operation is canceled.
 */
public class CanceledException extends InterruptedException {

    private static final long serialVersionUID = 5709264858458305822L;

    public static void throwException() throws CanceledException {
	throw instance;
    }

    private static CanceledException instance = new CanceledException();

    private CanceledException() {
	super("Canceled");
    }

}
