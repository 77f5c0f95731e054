package com.lanvatia.aiengine.inner;

/** A checked failure of the SDK's own work (reading assets or files, unzipping resources). */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
