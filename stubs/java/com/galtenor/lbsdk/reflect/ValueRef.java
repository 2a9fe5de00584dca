// Stand-in for the Lebian update SDK's value reference (not served by Maven Central).
package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

public class ValueRef<T> {

    public final Field field;

    public ValueRef(Class klz, Field refField) throws NoSuchFieldException {
        if (!refField.isAnnotationPresent(FieldName.class)) {
            throw new NoSuchFieldException(refField.getName());
        }
        field = klz.getDeclaredField(refField.getAnnotation(FieldName.class).name());
        field.setAccessible(true);
    }
}
