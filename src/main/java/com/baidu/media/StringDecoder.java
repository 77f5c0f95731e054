package com.baidu.media;

/**
 * Decodes strings through {@link CipherUtil}.
 */
public class StringDecoder {

    /**
     * Passes the key straight to CipherUtil and returns its result unchanged.
     */
    public String decode(String key) {
        return CipherUtil.decode(key);
    }

}
