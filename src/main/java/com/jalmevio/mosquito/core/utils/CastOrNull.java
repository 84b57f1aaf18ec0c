package com.jalmevio.mosquito.core.utils;

/**
 * Casts a value to the type the caller expects, giving null where the value is of another type.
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
