package com.syronix.rlog.logger;

/**
 * An app error: event name plus error code, with optional reason, content and extensions.
 */
public class AppErrorEvent extends CommonBaseEvent {

    public static final String TYPE = "error";

    public AppErrorEvent(String name, int errorCode) {
        super(TYPE, name);
        this.errorCode = errorCode;
    }
}
