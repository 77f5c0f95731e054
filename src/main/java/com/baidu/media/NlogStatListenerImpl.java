package com.baidu.media;

import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.router.annotation.ServiceImpl;

/**
 * The NlogStatListener registered in com.dradenor.router.ServiceLoader: hands each stat event to
 * Statistics.INSTANCE as a STATE event with the given sampling percentage.
 */
@ServiceImpl(NlogStatListener.class)
public class NlogStatListenerImpl implements NlogStatListener {

    /** value: sampling percentage (100 records every occurrence); args: key/value pairs. */
    @Override
    public void onNlogStatEvent(String eventName, int value, String... args) {
        Statistics.INSTANCE.onNlogStatEvent(eventName, value, args);
    }

    /** The tag travels as the event's text, with the given sampling percentage. */
    @Override
    public void onNlogStatEventWithTag(String eventName, String tag, int value) {
        Statistics.INSTANCE.onNlogStatEvent(eventName, tag, value);
    }
}
