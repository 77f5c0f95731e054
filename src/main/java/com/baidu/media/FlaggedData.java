/*
 * Pairs a boolean with a byte array; the array reference is stored as passed, so later changes by
 * its holder show through.
 */
package com.baidu.media;

// Data that contains a boolean flag.
public final class FlaggedData {
    public final boolean flag;
    public final byte[] data;
    public FlaggedData(boolean flag, byte[] data) {
        this.flag = flag;
        this.data = data;
    }
    public byte[] getData() {
        return data;
    }
    public boolean getFlag() {
        return flag;
    }
}
