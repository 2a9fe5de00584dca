package com.galtenor.lbsdk.reflect;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.galtenor.lbsdk.log.Logger;

/**
 * Reference to method
 */
public class MethodRef<R> {

    public Method method;

    /**
     * Create reference instance
     * @param klz declared class
     * @param refField definition field
     * @throws ClassNotFoundException if declared class of any signature not found
     * @throws NoSuchMethodException if method not found
     */
    public MethodRef(Class klz, Field refField) throws ClassNotFoundException, NoSuchMethodException {
        Pair<String, Class[]> sig = ReflectionHelper.resolveSignature(refField);
        method = klz.getDeclaredMethod(sig.first, sig.second);
        method.setAccessible(true);
    }

    public MethodRef(Method method) {
        this.method = method;
    }

    /**
     * Invoke method with specific object
     */
    public R invoke(Object thiz, Object[] args) {
        try {
            return (R) method.invoke(thiz, args);
        } catch (Exception e) {
            Logger.error("MethodRefDef", e);
        }
        return null;
    }
}
