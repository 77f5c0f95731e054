package com.dradenor.yike.mvp.plugin.aibanxue;

/**
 * Single method, so a lambda can receive the clip's total duration and the playback position (in
 * that order, as the page lambdas read them: { total, current -> ... }).
 */
@FunctionalInterface
public interface AiBxAudioPlayListener {

    void onProgressChange(int totalDuration, int currentPosition);
}
