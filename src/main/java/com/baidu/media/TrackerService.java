package com.baidu.media;

import android.app.Activity;

import com.dradenor.doraemon.tracker.config.EventConfiguration;

/**
 * Behaviour-tracking service found through the router's service look-up: global key/values attached to every event,
 * per-activity context data, single tracked events and the tracker's test state.
 */
public interface TrackerService {

    void putGlobalDataMap(String key, String value);

    void setContextsDataPool(Activity activity, String contexts);

    void addTrackerEvent(EventConfiguration configuration);

    String getTestState();
}
