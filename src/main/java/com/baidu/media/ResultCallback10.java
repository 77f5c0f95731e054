package com.baidu.media;

/**
 * Receives an event posted to the event bus for delivery on another thread (main-thread handler,
 * background queue): the subscription it is for and the event itself.
 */
public interface ResultCallback10 {
    void onResult(CacheKey subscription, Object event);
}
