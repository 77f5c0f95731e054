/*
 * Works on 16-byte blocks: padBlock extends a shorter input to one full block, and doubleBlock
 * multiplies a block by x in GF(2^128) in big-endian bit order, reducing with 0x87.
 */
package com.baidu.media;

import java.util.Arrays;

class GcmBlockUtil {

    static byte[] padBlock(byte[] x) {
        if (x.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }

        // pad the partial block with 10^i
        byte[] padded = Arrays.copyOf(x, 16);
        padded[x.length] = (byte) 0x80;
        return padded;
    }

    static byte[] doubleBlock(byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }

        byte[] ret = new byte[16];
        byte next;
        for (int i = 0; i < 16; i++) {
            next = (byte) (value[i] << 1 & 0xfe);
            if (i < 15) {
                next |= (byte) (value[i + 1] >> 7 & 0x01);
            }
            ret[i] = next;
        }

        // value[0] >> 7 is -1 when the top bit is set and 0 otherwise, so 0x87 is XORed in only
        // when a bit is shifted out.
        next = ret[15];
        next ^= (value[0] >> 7 & 0x87);
        ret[15] = next;
        return ret;
    }
}
