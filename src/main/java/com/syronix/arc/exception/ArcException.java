package com.syronix.arc.exception;

/**
 * Unchecked error of the arc (local log archive) module, e.g. a missing or incomplete config.
 */
public class ArcException extends RuntimeException {

    public ArcException(String message) {
        super(message);
    }
}
