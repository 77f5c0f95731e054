package com.dradenor.yike.mvp.plugin.oralvideorecord.base;

import android.view.MotionEvent;

/**
 * Gestures on the video player's touch layer (VideoPlayerTouchView): taps, the press that starts
 * a gesture, horizontal drags that seek (with their end), and vertical drags on either half that
 * change brightness or volume.
 */
public interface GenseePlayerListener {
    void onSingleTapGesture(MotionEvent e);

    void onDoubleTapGesture(MotionEvent e);

    void onDown(MotionEvent e);

    void onVideoSpeedGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onVideoSpeedEnd(MotionEvent motionEvent);

    void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
