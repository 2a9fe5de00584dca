/*
 * Runtime field annotation giving a method name and SignatureEntry groups, which resolveSignature
 * flattens in order into parameter types.
 */
package com.galtenor.lbsdk.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method name with its parameter signature entries.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MethodSignature {

    String name();
    SignatureEntry[] signatures();
}
