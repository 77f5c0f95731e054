package com.syronix.common.web;

/**
 * A load error reported by the web engine (engine-independent form of the platform's
 * WebResourceError).
 */
public abstract class WebResourceError {

    /** The engine's error code (negative ERROR_* values of the platform web view client). */
    public abstract int getErrorCode();

    /** Human readable description of the error. */
    public abstract CharSequence getDescription();
}
