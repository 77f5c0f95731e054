package com.baidu.media;

import java.io.IOException;

/**
 * {@link RuntimeException} wrapper for an {@link IOException} which allows the underlying
 * exception to be replaced.
 */
public final class WrappedIOException extends RuntimeException {

    private IOException currentCause;
    private IOException originalCause;


    /**
     * getCause always stays the first exception; only currentCause changes later.
     */
    public WrappedIOException(IOException cause) {
        super(cause);
        this.originalCause = cause;
        this.currentCause = originalCause;
    }


    /**
     * Each replacement is added as suppressed to the original cause, so earlier causes stay
     * reachable from it. getCurrentCause returns the latest.
     */
    public void replaceCause(IOException cause) {
        IoUtils2.addSuppressed(originalCause, cause);
        this.currentCause = cause;
    }

    public IOException getCurrentCause() {
        return currentCause;
    }


    public IOException getOriginalCause() {
        return originalCause;
    }

}
