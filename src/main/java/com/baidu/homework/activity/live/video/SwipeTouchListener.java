/*
 * Turns touches on the player's root view into gestures for VideoPlayActivity. A down records the
 * start point and loads the current position into the activity's seekPosition. Moves past
 * touchSlop lock the gesture to a horizontal axis (1), which previews a seek, or a vertical axis
 * (2), which changes the volume; the up then applies the seek and re-arms the activity's hide and
 * refresh messages. An up that stays within touchSlop is a tap: taps are counted in pendingTaps
 * and handed to a DelayedTapRunnable posted on uiHandler, which reads lastTapTime and the count
 * back from this listener.
 */
package com.baidu.homework.activity.live.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 组合手势控制
 */
public class SwipeTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoPlayActivity activity;
    private int downX;
    private int downY;
    private boolean isTap;
    /**
     * 0 until a move passes touchSlop, then 1 for horizontal or 2 for vertical for the rest of the
     * gesture; reset on each down.
     */
    private int swipeAxis;
    /**
     * Point of the last move that acted. Deltas are measured from here, so moves under touchSlop
     * add up until one passes it.
     */
    private float lastX;
    private float lastY;
    /**
     * Time of the latest tap. It is package-private so DelayedTapRunnable can tell whether it is
     * still the newest.
     */
    long lastTapTime;
    /**
     * Taps counted since the last runnable fired; the runnable resets it to 0.
     */
    AtomicInteger pendingTaps;
    private int tapDelayMs;
    /**
     * Last posted tap runnable, kept so cancelPendingTap can remove it before a new one is posted.
     */
    private Runnable pendingTap;

    /**
     * Starts with no pending taps and a 300 ms window in which further taps are grouped.
     */
    SwipeTouchListener(VideoPlayActivity act) {
        this.activity = act;
        this.isTap = true;
        this.lastTapTime = 0;
        this.pendingTaps = new AtomicInteger(0);
        this.tapDelayMs = 300;
        this.pendingTap = null;
    }

    /**
     * Only the first call in a gesture sets the axis; later calls are ignored until the next down
     * clears it.
     */
    private void setSwipeAxis(int axis) {
        if (this.swipeAxis == 0) {
            this.swipeAxis = axis;
        }
    }

    public void cancelPendingTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.removeCallbacks(this.pendingTap);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 3332, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Down: remember the start point and load the current position as the base for
            // seek previews.
            case MotionEvent.ACTION_DOWN:
                this.lastX = x;
                this.lastY = y;
                this.downX = (int) x;
                this.downY = (int) y;
                this.swipeAxis = 0;
                if (this.activity.videoView != null) {
                    this.activity.seekPosition = this.activity.videoView.getCurrentPosition();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel within touchSlop of the down point, with no swipe axis set,
                // is a tap; anything else ends a swipe.
                if (this.swipeAxis == 0 && Math.abs(x - this.downX) <= this.activity.touchSlop && Math.abs(y - this.downY) <= this.activity.touchSlop) {
                } else {
                    // Clearing isTap blocks the tap handling below. A horizontal swipe commits its
                    // previewed seek here.
                    this.isTap = false;
                    if (this.swipeAxis == 1) {
                        this.activity.applySeek();
                    }
                    // Re-arms the 5 s hide timer and refreshes progress at once, since applySeek
                    // cleared both messages.
                    this.activity.uiHandler.sendEmptyMessageDelayed(1, 5000);
                    this.activity.uiHandler.sendEmptyMessage(2);

                }
                // Reset for the next gesture. downY keeps its value and is overwritten on the next
                // down.
                this.lastX = 0;
                this.lastY = 0;
                this.downX = 0;
                // Only an up (1) counts as a tap; a cancel (3) fires nothing. Each tap bumps the
                // count and replaces the pending runnable, so only the last tap within 300 ms
                // fires, and it sees the total count.
                if (this.isTap && event.getAction() == MotionEvent.ACTION_UP) {
                    this.lastTapTime = System.currentTimeMillis();
                    this.pendingTaps.incrementAndGet();
                    cancelPendingTap();
                    this.pendingTap = new DelayedTapRunnable(this, this.lastTapTime);
                    this.activity.uiHandler.postDelayed(this.pendingTap, (long) this.tapDelayMs);
                }
                this.isTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - this.lastX;
                float moveY = y - this.lastY;
                float absMoveX = Math.abs(moveX);
                float absMoveY = Math.abs(moveY);
                // When both axes pass touchSlop, the larger one wins and a tie goes horizontal.
                // Example with touchSlop 24: dx 30 and dy 40 lock vertical.
                if (absMoveX > ((float) this.activity.touchSlop) && absMoveY > ((float) this.activity.touchSlop)) {
                    if (absMoveX < absMoveY) {
                        setSwipeAxis(2);
                    } else {
                        setSwipeAxis(1);
                    }
                } else if (absMoveX < ((float) this.activity.touchSlop) && absMoveY > ((float) this.activity.touchSlop)) {
                    setSwipeAxis(2);
                } else if (absMoveX <= ((float) this.activity.touchSlop) || absMoveY >= ((float) this.activity.touchSlop)) {
                    return true;
                } else {
                    setSwipeAxis(1);
                }
                // Once the axis is locked it decides the action, even if later moves lean the
                // other way.
                if (this.swipeAxis == 2) {
                    // Moving the finger down (positive y) lowers the volume, and moving it up
                    // raises it.
                    if (moveY > 0.0f) {
                        this.activity.decreaseVolume(absMoveY);
                    } else if (moveY < 0.0f) {
                        this.activity.increaseVolume(absMoveY);
                    }
                } else if (moveX > 0.0f) {
                    // A move to the right previews forward and a move to the left previews
                    // backward, by the distance of this move.
                    this.activity.previewSeekForward(absMoveX);
                } else if (moveX < 0.0f) {
                    this.activity.previewSeekBackward(absMoveX);
                }
                // lastX/lastY advance only after a move that acted, so each call gets the distance
                // since the last action.
                this.lastX = x;
                this.lastY = y;
                break;
            default:
                return true;
        }
        return true;
    }
}
