/*
 * Computes a MAC with the JCA algorithm named at construction. The key overload of update must run
 * first, because Mac rejects data until it is initialized. Data is then fed with the buffer
 * update, and encode or finishMac produces the tag. Each doFinal call resets the Mac to its keyed
 * state, so later messages reuse the same key.
 */
package com.baidu.media;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps a {@link Mac} instance for the given algorithm.
 */
public class MacWrapper implements ByteCodec {
    protected String algorithm;
    protected Mac mac;
    protected int macLength;

    public MacWrapper(String algorithm) {
        try {
            this.algorithm = algorithm;
            mac = Mac.getInstance(algorithm);
            // Cached once so that getBlockSize reports the tag length without asking the Mac
            // again.
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public void update(byte[] buffer, int offset, int length) {
        try {
            mac.update(buffer, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getBlockSize() {
        return macLength;
    }

    @Override
    public byte[] encode(byte[] data) {
        // The tag covers any bytes already passed to update followed by data.
        return mac.doFinal(data);
    }

    /**
     * Initializes the MAC with the given key.
     */
    @Override
    public void update(byte[] key) {
        // Calling this again rekeys the Mac and drops any partly fed input; SecretKeySpec itself
        // throws IllegalArgumentException for a null or empty key.
        try {
            Key secretKey = new SecretKeySpec(key, algorithm);
            mac.init(secretKey);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] finishMac() {
        // Returns the tag of everything fed since the last reset.
        return mac.doFinal();
    }
}
