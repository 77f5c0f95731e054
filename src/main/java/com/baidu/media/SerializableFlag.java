/*
 * Serializable mutable boolean box whose toString yields "true" or "false".
 */
package com.baidu.media;

import java.io.Serializable;

// Serializable Boolean flag.
public final class SerializableFlag implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
