/*
 * Holds a byte array, uncopied, and turns it into text through ByteCodec2.encode.
 */
package com.baidu.media;

public class ByteContent {
    public final byte[] data;

    public ByteContent(byte[] contents) {
        this.data = contents;
    }

    public final String asString() {
        byte[] input = this.data;
        return ByteCodec2.encode(input);
    }
}
