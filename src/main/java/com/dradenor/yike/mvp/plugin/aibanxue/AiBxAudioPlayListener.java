package com.dradenor.yike.mvp.plugin.aibanxue;

/**
 * Single method, so a lambda can receive playback position and total duration.
 */
@FunctionalInterface
public interface AiBxAudioPlayListener {

    void onProgressChange(int currentPosition, int totalDuration);
}
