/*
 * Immutable pair of a ConstantExpression type and a nullable flag. The constructor passes type to
 * Intrinsics.checkParameterIsNotNull before storing it.
 */
package com.baidu.media;

public final class TypedFlag {
    private final ConstantExpression type;
    private final boolean nullable;

    public TypedFlag(ConstantExpression type, boolean isNullable) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.nullable = isNullable;
    }

    public final boolean isNullable() {
        return this.nullable;
    }

    public final ConstantExpression getType() {
        return this.type;
    }
}
