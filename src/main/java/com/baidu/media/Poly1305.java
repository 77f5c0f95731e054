/*
 * Computes and checks Poly1305 authenticators. A 32-byte key supplies r, from its first 16 bytes
 * after clamping, and s, from its last 16 bytes. authenticate holds the accumulator h and r as
 * five 26-bit limbs in longs and multiplies modulo 2^130-5 once per 16-byte block. It then fully
 * reduces h and adds s modulo 2^128 to form the 16-byte tag. verifyMac recomputes the tag and
 * throws when it differs from the given one.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public class Poly1305 {
    /**
     * Little-endian read; the final mask removes the sign extension caused by shifting the top
     * byte into an int.
     */
    private static long readLe32(byte[] buffer, int offset) {
        return (((buffer[offset + 1] & 255) << 8) | (buffer[offset] & 255) | ((buffer[offset + 2] & 255) << 16) | ((buffer[offset + 3] & 255) << 24)) & 4294967295L;
    }

    private static void writeLe32(byte[] buffer, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (255 & value);
            value >>= 8;
        }
    }

    /**
     * Reads 32 bits at a byte offset, shifts right and keeps 26 bits; offsets 0,3,6,9,12 with
     * shifts 0,2,4,6,8 start the limbs at bits 0,26,52,78,104.
     */
    private static long loadLimb(byte[] buffer, int bufferOffset, int shift) {
        return (readLe32(buffer, bufferOffset) >> shift) & 67108863;
    }

    /**
     * Copies up to 16 bytes, appends a 1 byte and zero-fills the rest; a 5-byte tail becomes 5
     * data bytes, a 1, then 11 zeros. The block must hold 17 bytes.
     */
    private static void prepareBlock(byte[] block, byte[] buffer, int offset) {
        int blockSize = Math.min(16, buffer.length - offset);
        System.arraycopy(buffer, offset, block, 0, blockSize);
        block[blockSize] = 1;
        if (blockSize != 16) {
            Arrays.fill(block, blockSize + 1, block.length, (byte) 0);
        }
    }

    static void verifyMac(byte[] key, byte[] data, byte[] mac) throws GeneralSecurityException {
        if (!ByteArrays.equal(authenticate(key, data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    static byte[] authenticate(byte[] key, byte[] data) {
        // Data may have any length, including zero; a final partial block is padded by
        // prepareBlock.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        long h0 = 0;
        long h1 = 0;
        long h2 = 0;
        long h3 = 0;
        long h4 = 0;
        // The masks apply the Poly1305 clamping of r while it is split into limbs.
        long r0 = loadLimb(key, 0, 0) & 67108863;
        long r1 = loadLimb(key, 3, 2) & 67108611;
        long r2 = loadLimb(key, 6, 4) & 67092735;
        long r3 = loadLimb(key, 9, 6) & 66076671;
        long r4 = loadLimb(key, 12, 8) & 1048575;
        // Because 2^130 equals 5 modulo 2^130-5, product terms that land at or above 2^130 fold
        // back multiplied by 5, which is why s = 5r is used there.
        long s1 = r1 * 5;
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;
        byte[] block = new byte[17];
        for (int i = 0; i < data.length; i += 16) {
            prepareBlock(block, data, i);
            long h02 = h0 + loadLimb(block, 0, 0);
            long h12 = h1 + loadLimb(block, 3, 2);
            long h22 = h2 + loadLimb(block, 6, 4);
            long h32 = h3 + loadLimb(block, 9, 6);
            // For a full block, block[16] is 1 and sets bit 128. For a short block it is 0, and
            // the padding 1 byte already lies inside the 128 message bits.
            long h42 = h4 + (loadLimb(block, 12, 8) | (block[16] << 24));
            long d0 = (h02 * r0) + (h12 * s4) + (h22 * s3) + (h32 * s2) + (h42 * s1);
            long d1 = (h02 * r1) + (h12 * r0) + (h22 * s4) + (h32 * s3) + (h42 * s2) + (d0 >> 26);
            long d2 = (h02 * r2) + (h12 * r1) + (h22 * r0) + (h32 * s4) + (h42 * s3) + (d1 >> 26);
            h2 = d2 & 67108863;
            long d3 = (h02 * r3) + (h12 * r2) + (h22 * r1) + (h32 * r0) + (h42 * s4) + (d2 >> 26);
            h3 = d3 & 67108863;
            long d4 = (h02 * r4) + (h12 * r3) + (h22 * r2) + (h32 * r1) + (h42 * r0) + (d3 >> 26);
            h4 = d4 & 67108863;
            // The carry out of the top limb wraps into limb 0 multiplied by 5.
            long c = (d0 & 67108863) + ((d4 >> 26) * 5);
            h0 = c & 67108863;
            h1 = (d1 & 67108863) + (c >> 26);
        }
        // A final carry pass brings every limb back to 26 bits before the comparison with p.
        long c = h2 + (h1 >> 26);
        h2 = 67108863 & c;
        c = h3 + (c >> 26);
        h3 = 67108863 & c;
        c = h4 + (c >> 26);
        h4 = 67108863 & c;
        c = h0 + ((c >> 26) * 5);
        h0 = 67108863 & c;
        h1 = (67108863 & h1) + (c >> 26);
        // Compute h + -p and pick it when no borrow occurred
        long g0 = h0 + 5;
        long g1 = (g0 >> 26) + h1;
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        long g4 = h4 + (g3 >> 26) - 67108864;
        // mask is all ones when g4 is negative, meaning h is below p and h is kept; otherwise h -
        // p is taken. With empty data h stays 0, so the tag equals key bytes 16 to 31.
        long mask = g4 >> 63;
        long notMask = ~mask;
        long f1 = (g1 & 67108863 & notMask) | (h1 & mask);
        long f2 = (g2 & 67108863 & notMask) | (h2 & mask);
        long f3 = (g3 & 67108863 & notMask) | (h3 & mask);
        // The limbs are repacked into four 32-bit words, and s is added with carries between
        // words. The last word drops its carry, which gives the sum modulo 2^128.
        long t0 = (((h0 & mask) | (g0 & 67108863 & notMask) | (f1 << 26)) & 4294967295L) + readLe32(key, 16);
        long t1 = (((f1 >> 6) | (f2 << 20)) & 4294967295L) + readLe32(key, 20) + (t0 >> 32);
        long t2 = (((f2 >> 12) | (f3 << 14)) & 4294967295L) + readLe32(key, 24) + (t1 >> 32);
        long t3 = ((((f3 >> 18) | (((h4 & mask) | (g4 & notMask)) << 8)) & 4294967295L) + readLe32(key, 28) + (t2 >> 32)) & 4294967295L;
        byte[] output = new byte[16];
        writeLe32(output, t0 & 4294967295L, 0);
        writeLe32(output, t1 & 4294967295L, 4);
        writeLe32(output, t2 & 4294967295L, 8);
        writeLe32(output, t3, 12);
        return output;
    }
}
