/*
 * Wraps a single result value, stored once at construction after Intrinsics checks the argument.
 */
package com.baidu.media;

public final class SuccessResult extends AbstractHelper {

    private final Object value;

    public SuccessResult(Object value) {
        super(null);
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.value = value;
    }

}
