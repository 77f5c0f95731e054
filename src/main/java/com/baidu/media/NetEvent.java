package com.baidu.media;

/**
 * One network event reported by a URL-matching rule to its {@link ResultCallback4}; extData carries
 * the event's details as text for the log.
 */
public class NetEvent {
    private final String extData;

    public NetEvent(String extData) {
        this.extData = extData;
    }

    public String getExtData() {
        return extData;
    }
}
