package com.baidu.media;

/**
 * A binarized image as the barcode readers take it: the black/white module matrix of a picture.
 */
public final class BinaryBitmap {
    private final BitMatrix matrix;

    public BinaryBitmap(BitMatrix blackMatrix) {
        if (blackMatrix == null) {
            throw new IllegalArgumentException("Matrix must be non-null.");
        }
        this.matrix = blackMatrix;
    }

    /** The black/white matrix of the whole image; true is black. */
    public BitMatrix getBlackMatrix() {
        return matrix;
    }

    /** Same as getBlackMatrix. */
    public BitMatrix getBitMatrix() {
        return matrix;
    }
}
