package com.baidu.media;

/**
 * Kind of an observability record: a single event, or a summary over a time window. {@code value}
 * is the name written to the record's JSON ("record_type").
 */
public enum RecordType {
    EVENT("event"),
    WINDOW("window");

    public final String value;

    RecordType(String value) {
        this.value = value;
    }
}
