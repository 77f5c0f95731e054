/*
 * Decides whether a value type may hold a constant value: a non-nullable primitive or unsigned
 * type qualifies, and otherwise only a string type does.
 */
package com.baidu.media;

public final class ConstValCheckKt {
    public static final boolean canBeUsedForConstVal(ValueType receiver) {
        NullChecks.requireParamNotNull(receiver, "$this$canBeUsedForConstVal");
        if ((BuiltInTypeChecks.isPrimitiveType(receiver) || UnsignedTypeChecks.INSTANCE.isUnsignedType(receiver)) && !TypeNullability.isNullable(receiver)) {
            return true;
        }
        return BuiltInTypeChecks.isStringType(receiver);
    }
}
