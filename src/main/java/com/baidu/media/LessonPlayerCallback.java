package com.baidu.media;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.sellcountdown.SellCountDown;

/**
 * What the sell count-down plugin needs from the room that hosts it: where to show its view, the
 * listen timer, whether the control bar is up; and the room's reaction when the free listening
 * time ends or the lesson has been bought (nothing by default).
 */
public interface LessonPlayerCallback {

    ViewGroup getParentView();

    SellCountDown initTimer();

    boolean isControlbarShowing();

    /** The free listening time is over. */
    default void onCountEnd() {
    }

    /** The lesson has been paid for; the count-down is no longer needed. */
    default void onLessonPayed() {
    }
}
