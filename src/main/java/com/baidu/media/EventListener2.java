package com.baidu.media;

/**
 * Receives the events an {@link EventDispatcher} sends to its listeners, with the dispatcher that sent them.
 */
public interface EventListener2 {
    void onEvent(EventDispatcher source, Object event);
}
