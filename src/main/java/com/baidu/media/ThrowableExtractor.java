package com.baidu.media;

public final class ThrowableExtractor {
    /**
     * Passes through response.getError(); a null response throws NullPointerException.
     */
    public static Throwable extractThrowable(ErrorResult response) {
        return response.getError();
    }
}
