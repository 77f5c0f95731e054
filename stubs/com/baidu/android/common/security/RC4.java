// Stand-in for the Baidu common library's RC4 cipher (com.baidu.android.common.security), which no registry serves.
package com.baidu.android.common.security;

import java.nio.charset.StandardCharsets;

/**
 * The RC4 stream cipher for one key. Every encrypt or decrypt call starts the key stream afresh, so one
 * instance can be reused for independent messages; decrypting is the same operation as encrypting.
 */
public class RC4 {
    private final byte[] key;

    public RC4(String key) {
        this(key.getBytes(StandardCharsets.UTF_8));
    }

    public RC4(byte[] key) {
        if (key == null || key.length == 0 || key.length > 256) {
            throw new IllegalArgumentException("RC4 key must be 1 to 256 bytes");
        }
        this.key = key.clone();
    }

    public byte[] encrypt(byte[] data) {
        return crypt(data);
    }

    public byte[] decrypt(byte[] data) {
        return crypt(data);
    }

    private byte[] crypt(byte[] data) {
        if (data == null) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
