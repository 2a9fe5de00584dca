// Stand-in for the Lebian update SDK's signature entry (not served by Maven Central): kind 0 gives
// types, kind 1 gives class names.
package com.galtenor.lbsdk.reflect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SignatureEntry {
    int kind();
    String[] names() default {};
    Class[] types() default {};
}
