package com.baidu.media;

/**
 * Failure of an image load, handed to the load listeners (onLoadFailed) and to futures waiting on a
 * load, which wrap it in an ExecutionException.
 */
public final class GlideException extends Exception {

    public GlideException(String message) {
        super(message);
    }

    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
