/*
 * Turns touches on the video area into swipe seeks, volume changes and taps for its VideoActivity.
 * ACTION_DOWN stores the start point and copies the current playback position into
 * activity.seekPosition. Each ACTION_MOVE that passes the touchSlop tests fixes the gesture axis
 * once, then passes the distance since the last handled move to a seek or volume method. After a
 * drag, ACTION_UP or ACTION_CANCEL commits a horizontal seek and queues control hiding and a
 * progress refresh on uiHandler. A plain ACTION_UP counts a tap and posts a TapConfirmRunnable
 * tapDelay ms later, which tells one tap from two.
 */
package com.baidu.homework.activity.live.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class GestureTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 0: undecided, 1: horizontal (seek), 2: vertical (volume)
    private int gestureAxis;
    /**
     * Position of the last move that was acted on. Moves below touchSlop leave it unchanged, so
     * small steps add up until one passes the threshold.
     */
    private float lastX;
    /**
     * Down point as ints, compared with the up point to decide whether the gesture was a drag.
     */
    private int startX;
    private int startY;
    private float lastY;
    /**
     * Cleared when the up handler finds a drag, so the tap branch is skipped, then set back to
     * true for the next gesture.
     */
    private boolean clickPending;
    final VideoActivity activity;
    long pressTime;
    AtomicInteger tapCount;
    private int tapDelay;
    private Runnable pendingTap;

    GestureTouchListener(VideoActivity activity) {
        this.activity = activity;
        this.clickPending = true;
        this.pressTime = 0L;
        this.tapCount = new AtomicInteger(0);
        this.tapDelay = 300;
        this.pendingTap = null;
    }

    /**
     * First axis wins: once a move has set 1 or 2, later moves cannot switch it until ACTION_DOWN
     * resets it to 0.
     */
    private void setGestureAxis(int axis) {
        if (this.gestureAxis == 0) {
            this.gestureAxis = axis;
        }
    }

    public void cancelPendingTap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3272, new Class[0], Void.TYPE).isSupported && this.activity.uiHandler != null) {
            this.activity.uiHandler.removeCallbacks(this.pendingTap);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3271, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float cx = event.getX();
        float cy = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = cx;
                this.lastY = cy;
                this.startX = (int) cx;
                this.startY = (int) cy;
                this.gestureAxis = 0;
                if (this.activity.videoView != null) {
                    this.activity.seekPosition = this.activity.videoView.getCurrentPosition();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = cx - this.lastX;
                float dy = cy - this.lastY;
                float adx = Math.abs(dx);
                float ady = Math.abs(dy);
                // When both axes pass touchSlop, the larger one decides an undecided axis. For
                // example, slop 8, adx 12 and ady 20 give vertical.
                if (adx > this.activity.touchSlop && ady > this.activity.touchSlop) {
                    if (adx < ady) {
                        setGestureAxis(2);
                    } else {
                        setGestureAxis(1);
                    }
                } else if (adx < this.activity.touchSlop && ady > this.activity.touchSlop) {
                    setGestureAxis(2);
                } else if (adx <= this.activity.touchSlop || ady >= this.activity.touchSlop) {
                    break;
                } else {
                    setGestureAxis(1);
                }
                // The stored axis decides the action, not this move's direction, so a vertical
                // step during a horizontal swipe still seeks by adx.
                if (this.gestureAxis != 2) {
                    if (dx > 0.0f) {
                        this.activity.seekForward(adx);
                    } else if (dx < 0.0f) {
                        this.activity.seekBackward(adx);
                    }
                } else if (dy > 0.0f) {
                    this.activity.decreaseVolume(ady);
                } else if (dy < 0.0f) {
                    this.activity.increaseVolume(ady);
                }
                this.lastX = cx;
                this.lastY = cy;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A set axis or travel beyond touchSlop from the start makes this a drag, not a
                // tap. Only a horizontal drag commits the seek.
                if (this.gestureAxis != 0 || Math.abs(cx - this.startX) > this.activity.touchSlop || Math.abs(cy - this.startY) > this.activity.touchSlop) {
                    this.clickPending = false;
                    if (this.gestureAxis == 1) {
                        this.activity.commitSeek();
                    }
                    this.activity.uiHandler.sendEmptyMessageDelayed(1, 5000L);
                    this.activity.uiHandler.sendEmptyMessage(2);
                }
                this.lastX = 0.0f;
                this.lastY = 0.0f;
                this.startX = 0;
                if (this.clickPending && event.getAction() == MotionEvent.ACTION_UP) {
                    // Count taps; the delayed runnable tells a single tap from a double tap
                    TapConfirmRunnable tap = new TapConfirmRunnable(this, this.pressTime = System.currentTimeMillis());
                    this.tapCount.incrementAndGet();
                    // Drops the runnable from the previous tap so only the newest one stays
                    // queued.
                    cancelPendingTap();
                    this.pendingTap = tap;
                    this.activity.uiHandler.postDelayed(tap, this.tapDelay);
                }
                this.clickPending = true;
                break;
        }
        // Returning true for ACTION_DOWN is what keeps the following moves and the up event coming
        // to this listener.
        return true;
    }
}
