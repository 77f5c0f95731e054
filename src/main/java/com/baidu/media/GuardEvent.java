package com.baidu.media;

/**
 * An event of the guard session (for example the business finishing), named by eventName for
 * logging and reporting.
 */
public abstract class GuardEvent {

    /** The event's name as it is logged, e.g. "business_finished". */
    public abstract String eventName();
}
