/*
 * Exception for decoding failures that carries only a message.
 */
package com.baidu.media;

/**
 * 这个类定义了【解码异常】
 */
public class DecodeException2 extends RequestException {
    public DecodeException2(String msg) {
        super(msg);
    }
}
