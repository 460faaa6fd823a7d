/*
 * Reflection helper for the CRUD code. getField walks from the given class up through its
 * superclasses and returns the first declared field with that name, so a subclass field hides an
 * ancestor's field of the same name.
 */
package com.tools.cache.db.crud;

import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;

/**
 * 反射读取对象的字段值
 */
class DynamicExecutor {

    /**
     * Reads the field named fieldName, declared by objectClass or one of its ancestors.
     */
    static Object getField(Object object, String fieldName, Class<?> objectClass) throws IllegalAccessException {
        for (Class<?> c = objectClass; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only after the search has gone past the last superclass. The failure is
        // unchecked.
        throw new DataSupportException("no field " + fieldName + " in " + objectClass.getName());
    }
}
