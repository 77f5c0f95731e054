package com.baidu.media;

/**
 * A statistics event of the download / offline-classroom flow: readable name plus the event id
 * that is reported. It is a NamedValue, so it goes through StatLogger like the room events.
 */
public class StatEvent extends NamedValue {
    public StatEvent(String name, String value) {
        super(name, value);
    }

    public StatEvent(String name, String value, String scope) {
        super(name, value, scope);
    }
}
