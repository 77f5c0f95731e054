/*
 * Holds either a value or an error; each constructor sets one field and leaves the other null.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Result<V> {
    @Nullable
    private final V value;
    @Nullable
    private final Throwable error;

    public Result(V value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Nullable
    public V getValue() {
        return this.value;
    }

    @Nullable
    public Throwable getError() {
        return this.error;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result result = (Result) obj;
        // Two results with null values and null errors are unequal unless they are the same
        // object.
        if (getValue() != null && getValue().equals(result.getValue())) {
            return true;
        }
        if (getError() == null || result.getError() == null) {
            return false;
        }
        // Errors match by toString, so two IOException("x") instances count as equal, which agrees
        // with hashCode.
        return getError().toString().equals(result.getError().toString());
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, this.error == null ? null : this.error.toString()});
    }
}
