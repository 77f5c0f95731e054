package com.baidu.media;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.sellcountdown.SellCountDown;

/**
 * Host of the in-class ad plugin: where the ad view goes, the countdown timer of the trial listening,
 * what to do when that countdown ends, and whether the control bar is shown (the ad then stays out of
 * its way).
 */
public interface ImpAdCallback {

    ViewGroup getAdParentView();

    SellCountDown initTimer();

    void onCountEnd();

    /** False unless the host has a control bar that is showing. */
    default boolean isControlbarShowing() {
        return false;
    }
}
