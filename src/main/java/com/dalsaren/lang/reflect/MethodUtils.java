/*
 * Provides a static null check that throws NullPointerException with a fixed message; the private
 * constructor stops instantiation.
 */
package com.dalsaren.lang.reflect;

public final class MethodUtils {
    public static final String TAG = "MethodUtils";

    private MethodUtils() { throw new AssertionError(); }

    public static <T> void ensureArgumentNotNull(final T argument) {
        if (argument == null) {
            throw new NullPointerException("the argument should not be null");
        }
    }
}
