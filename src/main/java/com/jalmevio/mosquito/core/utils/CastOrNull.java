package com.jalmevio.mosquito.core.utils;

/**
 * Casts a value to the type the caller expects. The form given the class answers null where the
 * value is of another type; the one-argument form cannot see the erased type, so there a value of
 * another type fails at the caller's assignment.
 */
public class CastOrNull<T> {

    @SuppressWarnings("unchecked")
    public static <R> R get(Object o) {
        try {
            return (R) o;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static <R> R get(Object o, Class<R> c) {
        return c.isInstance(o) ? c.cast(o) : null;
    }
}
