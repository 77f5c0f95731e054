/*
 * Holds one trace record: a timestamp plus tag, message and detail strings, all public and mutable
 * after construction.
 */
package com.baidu.media;

public class TraceEvent {
    public String detail;
    public String message;
    public String tag;
    public long timestamp;

    public TraceEvent(long timestamp, String tag, String message, String detail) {
        this.timestamp = timestamp;
        this.tag = tag;
        this.message = message;
        this.detail = detail;
    }
}
