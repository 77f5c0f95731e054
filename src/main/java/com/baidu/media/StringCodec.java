/*
 * Delegates string encoding and decoding to CipherUtil; encodeBytes first converts the bytes with
 * BinaryEncoder using the no-wrap Base64 flag.
 */
package com.baidu.media;

import android.util.Base64;

public class StringCodec {

    public String encode(String enc) {
        return CipherUtil.encode(enc);
    }

    public String decode(String dec) {
        return CipherUtil.decode(dec);
    }

    public String encodeBytes(byte[] bytes) {
        return CipherUtil.encode(BinaryEncoder.encode(bytes, Base64.NO_WRAP));
    }
}
