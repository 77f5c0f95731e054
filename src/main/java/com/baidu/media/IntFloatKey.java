/*
 * Immutable pair of an int and a float, usable as a hash map key.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public final class IntFloatKey {
    public final int intValue;
    public final float floatValue;

    public IntFloatKey(int intValue, float floatValue) {
        this.intValue = intValue;
        this.floatValue = floatValue;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IntFloatKey intFloatKey = (IntFloatKey) o;
        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
        return this.intValue == intFloatKey.intValue &&
                Float.compare(intFloatKey.floatValue, floatValue) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the float's bit pattern, matching equals: NaN keys hash alike, while 0.0f and
        // -0.0f hash differently.
        int result = 17;
        result = 31 * result + intValue;
        result = 31 * result + Float.floatToIntBits(floatValue);
        return result;
    }
}
