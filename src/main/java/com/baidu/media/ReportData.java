package com.baidu.media;

/**
 * One network report handed to the ReportListeners registered with ReportHub: the event name and
 * its parameters as key/value pairs (key1, value1, key2, value2...), as ReportBuilder sends them.
 */
public class ReportData {
    private final String eventName;
    private final String[] params;

    public ReportData(String eventName, String[] params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public String[] getParams() {
        return params;
    }
}
