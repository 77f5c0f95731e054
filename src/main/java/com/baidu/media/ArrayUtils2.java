package com.baidu.media;

import java.util.Arrays;

/** Byte array helpers. */
public final class ArrayUtils2 {

    private ArrayUtils2() {
    }

    /** A new array with the bytes of [from, to) of array. */
    public static byte[] copyOfRange(byte[] array, int from, int to) {
        return Arrays.copyOfRange(array, from, to);
    }
}
