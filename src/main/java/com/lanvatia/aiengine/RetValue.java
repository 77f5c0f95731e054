/*
 * Immutable outcome of an operation: errId 0 with a null error means success, while a failure
 * carries an id, a message and an optional cause. Both constructors are private, so instances come
 * only from the package-private ok and err factories.
 */
package com.lanvatia.aiengine;

import androidx.annotation.NonNull;

// ------------------------------------------------------------------------------------------------
// RetValue
// ------------------------------------------------------------------------------------------------
@SuppressWarnings({"unused", "RedundantSuppression"})
public class RetValue {
    public final int errId;
    public final String error;
    public final Throwable cause;

    private RetValue(int errId, String error) {
        this.errId = errId;
        this.error = error;
        this.cause = null;
    }

    static RetValue err(int errId, String error) {
        return new RetValue(errId, error);
    }

    static RetValue ok() {
        return new RetValue(0, null);
    }

    @Override
    @NonNull
    public String toString() {
        // The cause is printed only when one was given, keeping two-argument errors short.
        if (cause == null)
            return "RetValue{errId=" + errId + ", error='" + error + "'}";
        else
            return "RetValue{errId=" + errId + ", error='" + error + "\', cause=" + cause + "}";
    }

    // Keeps the underlying throwable so callers can see what led to the error.
    static RetValue err(int errId, String error, Throwable cause) {
        return new RetValue(errId, error, cause);
    }

    private RetValue(int errId, String error, Throwable cause) {
        this.errId = errId;
        this.error = error;
        this.cause = cause;
    }
}
