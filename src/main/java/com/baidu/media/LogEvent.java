package com.baidu.media;

/**
 * One statistics event: name is the readable description, value the event id that is reported
 * (for example "YK_NP_MEM"), scope the common parameter group (StatLogger/StatEventGroup groups)
 * whose parameters are appended when it is sent. Without a scope no group is appended.
 */
public class LogEvent extends NamedValue {

    public LogEvent(String name, String value) {
        super(name, value);
    }

    public LogEvent(String name, String value, String scope) {
        super(name, value, scope);
    }
}
