/*
 * Abstract holder of a byte array and one flags byte; subclasses implement recycle.
 */
package com.baidu.media;

/**
 * 二进制数据包载荷
 */
public abstract class BinaryPayload {
    public byte[] payload;
    public byte flags;


    public abstract void recycle();
}
