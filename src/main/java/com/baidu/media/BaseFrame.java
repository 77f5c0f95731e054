/*
 * A plain holder for a frame's type, timestamp, length, flags and payload buffer, with a fixed
 * toString.
 */
package com.baidu.media;

import java.nio.ByteBuffer;

public class BaseFrame {
    public int type;
    public long timestamp;
    public int length;
    public int flags;
    public ByteBuffer payload;


    @Override
    public String toString() {
        return "BaseFrame";
    }



}
