/*
 * Declares a segment-by-segment decrypter. init takes a header and associated data, and
 * decryptSegment writes each numbered ciphertext segment into a plaintext buffer; both may throw
 * GeneralSecurityException.
 */
package com.baidu.media;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public interface SegmentDecrypter {
    void decryptSegment(ByteBuffer ciphertext, int segmentNumber, boolean isLastSegment, ByteBuffer plaintext) throws GeneralSecurityException;

    void init(ByteBuffer header, byte[] associatedData) throws GeneralSecurityException;
}
