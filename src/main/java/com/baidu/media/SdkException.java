/*
 * Checked exception that carries nothing but a message string.
 */
package com.baidu.media;

public class SdkException extends Exception {
    public SdkException(String msg) {
        super(msg);
    }
}
