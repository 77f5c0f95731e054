package com.baidu.media;

/**
 * The modules of a QR code as a grid of bytes, indexed [row][column]: 1 for a dark module, 0 for a
 * light one and -1 for a module not set yet. The mask scorer reads it through getArray.
 */
public final class ModuleMatrix {
    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ModuleMatrix(int width, int height) {
        this.bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /** The backing rows themselves, not a copy. */
    public byte[][] getArray() {
        return bytes;
    }
}
