/*
 * Callback for a playback speed change, given the new and old speeds.
 */
package com.dradenor.yike.mvp.playback.control;

/**
 回放倍速变化回调
 */
public interface SpeedUpdateListener {
    void speedUpdate(float newSpeed, float oldSpeed);
}
