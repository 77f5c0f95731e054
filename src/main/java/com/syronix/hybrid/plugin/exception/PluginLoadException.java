package com.syronix.hybrid.plugin.exception;

/** A hybrid plugin could not be loaded while the hybrid plugins were set up. */
public class PluginLoadException extends Exception {

    public PluginLoadException(String message) {
        super(message);
    }

    public PluginLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
