/*
 * Mutable, serializable holder for one public double, printed with String.valueOf.
 */
package com.baidu.media;

import java.io.Serializable;

public final class DoubleValue implements Serializable {
    public double value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
