/*
 * Returns true only when jzkjipz() of the given h4 is dx3.FINAL and its kind is not p4.ENUM_CLASS;
 * a null argument throws.
 */
package com.baidu.media;

public final class FinalClassesKt {
    public static final boolean isFinalClass(h4 callableDescriptor) {
        Intrinsics.checkParameterIsNotNull(callableDescriptor, "$this$isFinalClass");
        return callableDescriptor.jzkjipz() == dx3.FINAL && callableDescriptor.getKind() != p4.ENUM_CLASS;
    }
}
