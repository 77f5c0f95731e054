/*
 * Mutable, serializable box for one int, whose text form is that number.
 */
package com.baidu.media;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
