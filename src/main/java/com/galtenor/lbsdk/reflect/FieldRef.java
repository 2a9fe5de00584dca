package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

/**
 * Reference to field
 */
public class FieldRef<T> {

    public final Field field;

    /**
     * Create reference instance
     * @param klz declared class
     * @param refField definition field
     * @throws NoSuchFieldException will be thrown if field not found
     */
    public FieldRef(Class klz, Field refField) throws NoSuchFieldException {
        if (refField.isAnnotationPresent(FieldName.class)) {
            FieldName annotation = refField.getAnnotation(FieldName.class);
            String name = annotation.name();
            field = klz.getDeclaredField(name);
            field.setAccessible(true);
        } else {
            throw new NoSuchFieldException(refField.getName());
        }
    }

    /**
     * The field is used as given; setAccessible is not called here.
     */
    public FieldRef(Field field) {
        this.field= field;
    }

    /**
     * Get field value of specific object
     */
    public T get(Object has) {
        try {
            return (T) field.get(has);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
