package com.baidu.homework.eventbus.core;

/**
 * Event identified by an int type, with optional data; EventBusHelper.post(type) sends one without
 * data. Methods annotated @Subscribe(eventType = N) receive only the events of type N.
 */
public class EventData<T> {
    private final int type;
    private final T data;

    public EventData(int type) {
        this(type, null);
    }

    public EventData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
