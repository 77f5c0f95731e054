package com.baidu.media;

public final class ThrowableExtractor {
    /**
     * Passes through response.error; a null response throws NullPointerException.
     */
    public static Throwable extractThrowable(ErrorResult response) {
        return response.error;
    }
}
