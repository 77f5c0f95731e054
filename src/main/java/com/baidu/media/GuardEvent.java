package com.baidu.media;

/**
 * An event of the guard session (for example the business finishing), named by eventName for
 * logging and reporting. As a fact of the metric collector its key is that name, so each event is
 * taken once per collector.
 */
public abstract class GuardEvent extends CollectorFact {

    /** The event's name as it is logged, e.g. "business_finished". */
    public abstract String eventName();

    @Override
    public String getKey() {
        return eventName();
    }
}
