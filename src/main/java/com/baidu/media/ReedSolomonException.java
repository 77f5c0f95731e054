package com.baidu.media;

/**
 * Thrown by the Reed-Solomon decoder when the received codewords hold more errors than the
 * error-correction codewords can repair.
 */
public final class ReedSolomonException extends Exception {

    public ReedSolomonException(String message) {
        super(message);
    }
}
