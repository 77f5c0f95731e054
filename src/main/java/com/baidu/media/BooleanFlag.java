/*
 * Wraps one boolean in an immutable value object compared by value, with a shared FALSE constant.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public final class BooleanFlag {

    public static final BooleanFlag FALSE = new BooleanFlag(false);

    public final boolean value;
    public BooleanFlag(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BooleanFlag that = (BooleanFlag) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // true hashes to 0 and false to 1, so equal flags always share a hash.
        return value ? 0 : 1;
    }
}
