/*
 * Declares a byte codec contract: a block size, an encode that maps input bytes to output bytes,
 * and an update that takes data.
 */
package com.baidu.media;

public interface ByteCodec {
    int getBlockSize();
    byte[] encode(byte[] input);
    void update(byte[] data);
}
