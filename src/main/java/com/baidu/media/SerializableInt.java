/*
 * A Serializable holder for a single public, mutable int.
 */
package com.baidu.media;

import java.io.Serializable;

public class SerializableInt implements Serializable {
    public int value;

    public SerializableInt(int value) {
        this.value = value;
    }

}
