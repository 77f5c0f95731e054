/*
 * Reports whether a type, once unwrapped, is a BaseDescriptor2, or is a FlexibleType whose
 * delegate is a BaseDescriptor2; every other type returns false.
 */
package com.baidu.media;

public final class ErrorUtilsKt {
    public static final boolean isError(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "$this$isError");
        UnwrappedType unwrappedType = kotlinType.unwrap();
        if (unwrappedType instanceof BaseDescriptor2) {
            return true;
        }
        if (!(unwrappedType instanceof FlexibleType) || !(((FlexibleType) unwrappedType).getDelegate() instanceof BaseDescriptor2)) {
            return false;
        }
        return true;
    }
}
