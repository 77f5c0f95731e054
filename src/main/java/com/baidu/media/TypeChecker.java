/*
 * A singleton whose isType reports whether ConstValCheckKt.canBeUsedForConstVal accepts a non-null
 * type.
 */
package com.baidu.media;

public final class TypeChecker {
    public static final TypeChecker INSTANCE = new TypeChecker();

    private TypeChecker() {
    }

    public static final boolean isType(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return ConstValCheckKt.canBeUsedForConstVal(type);
    }
}
