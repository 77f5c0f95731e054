package com.baidu.media;

import java.util.Map;

/**
 * Receiver of the network library's reports, installed through ReportHub: statistics events
 * (sent by ReportBuilder through dispatch), errors and request results. dispatch hands the event to
 * onStatEvent, which by default hands it to stat, so a sink implements whichever of the two it
 * prefers.
 */
public interface ReportSink {

    default void dispatch(String event, String[] params) {
        onStatEvent(event, params);
    }

    /** params are key/value pairs: key1, value1, key2, value2... */
    default void onStatEvent(String eventName, String[] params) {
        stat(eventName, params);
    }

    default void stat(String eventName, String[] params) {
    }

    void onError(Throwable throwable);

    /** Result of a reported request with its key/value details; ignored by default. */
    default void onResult(boolean success, Map<String, String> kvs) {
    }
}
