package com.syronix.rlog.logger;

/**
 * A usage (dot) event: something happened, identified by its name.
 */
public class AppDotEvent extends CommonBaseEvent {

    public static final String TYPE = "dot";

    public AppDotEvent(String name) {
        super(TYPE, name);
    }
}
