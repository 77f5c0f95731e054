package com.baidu.media;

import com.baidu.homework.livecommon.sellcountdown.SellCountDown;

/**
 * Callback of the audit (listen-in) countdown plugin: supplies the timer to run and is told when
 * the countdown reaches zero.
 */
public interface CountDownCallback {
    /** Supplies the timer the plugin drives; null means no ticks are handled. */
    SellCountDown initTimer();

    /** Called once when the countdown reaches zero. */
    void onCountEnd();
}
