// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: its native
// cipher library is not there, so every encrypt and decrypt call gives null.
package com.baidu.techain.ac;

/** The SDK's native cipher (AES for data, RSA-style for keys): no native library, so each call answers null. */
public class F {
    private static final F INSTANCE = new F();

    public static F getInstance() {
        return INSTANCE;
    }

    /** Encrypts data with a key (AES); no native library: null. */
    public byte[] ae(byte[] data, byte[] key) {
        return null;
    }

    /** Decrypts data with a key (AES); no native library: null. */
    public byte[] ad(byte[] data, byte[] key) {
        return null;
    }

    /** Encrypts a session key; no native library: null. */
    public byte[] re(byte[] data, byte[] key) {
        return null;
    }

    /** Decrypts a session key; no native library: null. */
    public byte[] rd(byte[] data, byte[] key) {
        return null;
    }
}
