/*
 * Holds the qualified name of the kotlin.reflect package, exposed through a static getter,
 * alongside private constants for the simple names of its property and function types, which are
 * also gathered into a list.
 */
package com.baidu.media;

import java.util.List;

public final class KotlinReflectNames {
    private static final FqName reflectPackage = new FqName("kotlin.reflect");
    private static final String K_PROPERTY_NAME = "KProperty";
    private static final String K_MUTABLE_PROPERTY_NAME = "KMutableProperty";
    private static final String K_FUNCTION_NAME = "KFunction";
    private static final String K_SUSPEND_FUNCTION_NAME = "KSuspendFunction";
    private static final List<String> ALL_NAMES = Collections2.verifyInput(new String[]{"KProperty", "KMutableProperty", "KFunction",
            "KSuspendFunction"});

    public static final FqName getReflectPackage() {
        return reflectPackage;
    }
}
