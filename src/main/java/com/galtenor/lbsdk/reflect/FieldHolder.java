/*
 * Finds the field named by the definition field's FieldName annotation in the target class and
 * opens it for reflective access. Without that annotation it throws NoSuchFieldException carrying
 * the definition field's name.
 */
package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

/**
 * Reference to field
 */
public class FieldHolder<T> {

    public Field field;

    public FieldHolder(Class klz, Field refField) throws NoSuchFieldException {
        if (refField.isAnnotationPresent(FieldName.class)) {
            FieldName annotation = refField.getAnnotation(FieldName.class);
            String name = annotation.name();
            field = klz.getDeclaredField(name);
            field.setAccessible(true);
        } else {
            throw new NoSuchFieldException(refField.getName());
        }
    }
}
