/*
 * Unchecked exception that carries only a message string.
 */
package com.baidu.media;

public class LiveException extends RuntimeException {
    public LiveException(String str) {
        super(str);
    }
}
