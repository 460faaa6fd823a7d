/*
 * Null checks: the static method reports whether a reference is non-null, and the instance method
 * returns the object as given or, when asked, a new instance of clazz, falling back to null if
 * creating it fails.
 */
package com.tools.common.util;

public class ObjectUtils<E> {

    public static boolean isNotNull(Object object) {
        return object == null ? false : true;
    }

    public E isNotNull(E object, boolean isNeedNew, Class<E> clazz) {
        if (object == null) {
            if (!isNeedNew) {
                return object;
            } else {
                try {
                    return clazz.newInstance();
                } catch (Exception e) {
                    return object;
                }
            }
        }
        return object;
    }
}
