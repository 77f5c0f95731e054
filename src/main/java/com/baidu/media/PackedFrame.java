/*
 * Immutable holder for a frame's bounds, rotation, type code and byte payload; the array is stored
 * by reference, not copied.
 */
package com.baidu.media;

public final class PackedFrame {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int rotation;
    public final int type;
    public final byte[] data;

    public PackedFrame(int l, int t, int r, int b, int rotation, int type, byte[] data) {
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
        this.rotation = rotation;
        this.type = type;
        this.data = data;
    }
}
