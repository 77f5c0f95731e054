package com.lanvatia.aiengine.inner;

/** A failure that carries the error id and text reported to the app in the eval result (see tun.ErrId). */
public class ErrIdException extends Exception {
    public final int errId;
    public final String error;

    public ErrIdException(int errId, String error) {
        super(errId + ": " + error);
        this.errId = errId;
        this.error = error;
    }

    public static ErrIdException e(int errId, String error) {
        return new ErrIdException(errId, error);
    }
}
