package com.syronix.rlog.logger;

/**
 * A state event: the app or a module entered the named state.
 */
public class AppStateEvent extends CommonBaseEvent {

    public static final String TYPE = "state";

    public AppStateEvent(String name) {
        super(TYPE, name);
    }
}
