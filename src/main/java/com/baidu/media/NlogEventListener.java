package com.baidu.media;

import com.dradenor.nlog.core.Constants;

/**
 * Service (looked up through ServiceFactory) that records nlog statistics events: stat events
 * with optional key/value arguments and a sampling percentage, and action events of a given
 * action type.
 */
public interface NlogEventListener {

    /** params are key/value pairs: key1, value1, key2, value2... */
    void onNlogStatEvent(String event, String... params);

    /** percent: sampling percentage of the event (100 records every occurrence). */
    void onNlogStatEvent(String event, int percent, String... params);

    void onNlogEvent(String event, Constants.ActionType actionType);

    void onNlogEvent(String event, Constants.ActionType actionType, String... params);
}
