/*
 * Keeps listeners in a copy-on-write list and passes each event object to every registered
 * listener, in insertion order, with this dispatcher as the source.
 */
package com.baidu.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {

    private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    EventDispatcher() {
    }

    public void addListener(final EventListener2 listener) {
        listeners.add(listener);
    }

    protected void notifyListeners(Object obj) {
        for (EventListener2 listener : listeners) {
            listener.onEvent(this, obj);
        }
    }
}
