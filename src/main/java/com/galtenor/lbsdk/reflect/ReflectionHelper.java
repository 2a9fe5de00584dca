/*
 * Wires reflective handles into holder classes. injectRefs walks the static fields of a holder
 * class and builds a handle against the target class according to each field's declared type. That
 * handle is a MethodRef, ValueRef, FieldRef, FieldHolder or StaticRef, and it is stored back into
 * the same static field. MethodRef depends on resolveSignature to turn a MethodInfo or
 * MethodSignature annotation into a name and a parameter type array. injectRefsByName loads the
 * target class by name first.
 */
package com.galtenor.lbsdk.reflect;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.galtenor.lbsdk.log.Logger;

/**
 * Binds static reference fields of a holder class to members of a target class.
 */
public class ReflectionHelper {

    /**
     * Resolve method signatures from field with @MethodInfo or @MethodSignature
     */
    public static Pair<String, Class[]> resolveSignature (Field refField)
            throws ClassNotFoundException, NoSuchMethodException{
        String signatureName;
        Class[] types;

        // MethodInfo is checked first, so a field carrying both annotations uses MethodInfo.
        if (refField.isAnnotationPresent(MethodInfo.class)) {
            MethodInfo annotation = refField.getAnnotation(MethodInfo.class);
            signatureName = annotation.name();
            types = annotation.parameterTypes();
        } else if (refField.isAnnotationPresent(MethodSignature.class)) {
            MethodSignature annotation = refField.getAnnotation(MethodSignature.class);
            SignatureEntry[] entries = annotation.signatures();
            List<Class> list = new ArrayList<Class>();

            // Entries are concatenated in order. Kind 1 loads classes by name, so an unknown name
            // throws ClassNotFoundException. Kind 0 uses class literals, and any other kind adds
            // nothing. Entries {kind 0, types {int.class}} then {kind 1, names
            // {"java.lang.String"}} yield (int, String).
            for (int i = 0; i < entries.length; ++i) {
                SignatureEntry entry = entries[i];
                Class[] c;
                if (entry.kind() == 1) {
                    String[] cn = entry.names();
                    for (int j = 0; j < cn.length; ++j) {
                        list.add(Class.forName(cn[j]));
                    }
                } else if (entry.kind() == 0) {
                    c = entry.types();
                    for (int j = 0; j < c.length; ++j) {
                        list.add(c[j]);
                    }
                }
            }
            signatureName = annotation.name();
            types = list.toArray(new Class[list.size()]);
        } else {
            // Neither annotation is present, so the method cannot be identified, and MethodRef
            // passes this exception on.
            throw new NoSuchMethodException(refField.getName());
        }

        return new Pair<String, Class[]>(signatureName, types);
    }

    /**
     * Inject references to members of the target class into the static reference fields of the holder class.
     */
    public static Class injectRefs(Class klzHas, Class klz) {
        Field[] fields = klzHas.getDeclaredFields();
        // With no declared fields, the target is returned unchanged.
        if (fields == null || fields.length == 0) {
            return klz;
        }

        for (Field f : fields) {
            Class fType = f.getType();
            int modifiers = f.getModifiers();
            // Only static fields are handled, since f.set(null, ref) needs a static field.
            // Instance fields are skipped.
            if ((modifiers & Modifier.STATIC) != 0) {
                try {
                    Object ref = null;
                    // Types are matched exactly, so subclasses of these handle types are not
                    // recognized. Other static fields are left untouched.
                    if (fType == MethodRef.class) {
                        ref = new MethodRef<Object>(klz, f);
                    } else if (fType == ValueRef.class) {
                        ref = new ValueRef<Object>(klz, f);
                    } else if (fType == FieldRef.class) {
                        ref = new FieldRef<Object>(klz, f);
                    } else if (fType == FieldHolder.class) {
                        ref = new FieldHolder<Object>(klz, f);
                    } else if (fType == StaticRef.class) {
                        ref = new StaticRef<Object>(klz, f);
                    }

                    if (ref != null) {
                        f.setAccessible(true);
                        f.set(null, ref);
                    }
                } catch (Exception ex) {
                    Logger.error("ClassRefDef", ex);
                }
            }
        }
        return klz;
    }

    /**
     * Any exception, including an unknown class name, yields null instead of the target class.
     */
    public static Class injectRefsByName(Class klzHas, String klzName) {
        try {
            Class target = Class.forName(klzName);
            return injectRefs(klzHas, target);
        } catch (Exception ex) {
            // ignoring
        }
        return null;
    }
}
