// Stand-in for the Lebian update SDK's reflective caller (not served by Maven Central): calls
// methods of a class loaded by name; any failure is logged and gives null.
package com.galtenor.lbsdk.reflect;

import android.content.Context;

import com.galtenor.lbsdk.log.Logger;

import java.lang.reflect.Method;

public class ReflectiveCaller {

    public Class<?> klass;

    public ReflectiveCaller(String className, Context context) {
        try {
            klass = Class.forName(className, true, context.getClassLoader());
        } catch (Exception e) {
            Logger.error("ReflectiveCaller", e);
        }
    }

    public Object invokeStatic(String name, Class[] types, Object... args) {
        return invoke(null, name, types, args);
    }

    public Object invokeMethod(Object target, String name) {
        return invoke(target, name, new Class[0], new Object[0]);
    }

    public Object invoke(Object target, String name, Class[] types, Object[] args) {
        try {
            Method method = klass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            Logger.error("ReflectiveCaller", e);
            return null;
        }
    }
}
