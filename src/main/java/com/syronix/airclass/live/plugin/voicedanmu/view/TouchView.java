/*
 * A TextView that turns a press into a press-and-hold gesture reported through TouchCheckListener.
 * A down inside the accepted region calls onActionDown and schedules a runnable that, if the
 * finger is still down after longTime ms, marks the gesture effective and calls onActionLongDown.
 * Only effective gestures report moves and an in-area or out-of-area up; an up before that, or any
 * cancel, reports onActionCancel. The flags isReleased, isEffective and isActionLongDown are
 * shared between the touch handler and the runnable, and are reset on every up and cancel.
 */
package com.syronix.airclass.live.plugin.voicedanmu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonLog mLog = CommonLog.getLog("TouchView");

    /**
     * Delay in milliseconds before a press counts as a long press.
     */
    private int longTime = 300;
    /**
     * Set by the long-press runnable or setEffective; decides whether up and move are reported as
     * gesture events or the up becomes a cancel.
     */
    boolean isEffective = false;
    /**
     * Keeps onActionLongDown from firing twice within one gesture.
     */
    boolean isActionLongDown = false;
    /**
     * When true, the active area is the view's own bounds; otherwise it is everything below
     * marginTop.
     */
    public boolean changeJudgeArea = false;

    public TouchView(Context context) {
        super(context, null);
    }

    float x = 0, y = 0, down_y = 0;
    /**
     * True when the last move was more than 120 px above the view's top edge.
     */
    boolean isUp = false;

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21385, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int bh = ScreenUtil.dp2px(100);
        int marginBottom = ScreenUtil.dp2px(55);
        int width = this.getWidth();

        // marginTop sits above the view's top edge; if dp2px(55) gives 110, a y of -100 counts as
        // inside and -120 as outside.
        int marginTop = -marginBottom;
        float distance = Math.abs(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setPressed(true);
                if (mTouchCheckListener != null) {
                    // Coordinates are view-relative, so a negative y is above the view; a down is
                    // accepted only left of the right edge and below marginTop.
                    if (event.getX() < width && event.getY() > marginTop) {
                        // Lets the long-press runnable fire unless an up or cancel arrives within
                        // longTime.
                        isReleased = false;
                        mTouchCheckListener.onActionDown();
                        postDelayed(mLongPressRunnable, longTime);
                    }
                }

                down_y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.setPressed(false);

                // A release before the long press fired leaves isEffective false, unless
                // setEffective set it, and is reported as a cancel.
                if (isEffective) {
                    if (mTouchCheckListener != null) {
                        if (changeJudgeArea) {
                            // Any point outside the view's rectangle counts as released outside
                            // the active area.
                            if (event.getY() < 0 || event.getX() < 0 || (event.getY() > getHeight()) || (event.getX() > getWidth())) {
                                mTouchCheckListener.onActionUp(false);
                            } else {
                                mTouchCheckListener.onActionUp(true);
                            }
                        } else {
                            // Only the vertical position matters here; a release below marginTop,
                            // even off to the side, counts as inside.
                            if (event.getY() < marginTop) {
                                mTouchCheckListener.onActionUp(false);
                            } else {
                                mTouchCheckListener.onActionUp(true);
                            }
                        }
                    }
                } else if (mTouchCheckListener != null) {
                    mTouchCheckListener.onActionCancel();
                }
                // Resets all gesture flags and drops a pending long press so it cannot fire after
                // release.
                isReleased = true;
                isEffective = false;
                isActionLongDown = false;
                removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setPressed(false);
                if (mTouchCheckListener != null) {
                    mTouchCheckListener.onActionCancel();
                }
                isReleased = true;
                isEffective = false;
                isActionLongDown = false;
                removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, y = -121 sets isUp and y = -120 clears it.
                if (event.getY() + 120 < 0) {
                    isUp = true;
                } else {
                    isUp = false;
                }
                if (isEffective) {
                    if (mTouchCheckListener != null) {
                        if (changeJudgeArea) {
                            if (event.getY() < 0 || event.getX() < 0 || (event.getY() > getHeight()) || (event.getX() > getWidth())) {
                                mTouchCheckListener.onActionMove(false, isUp);
                            } else {
                                mTouchCheckListener.onActionMove(true, isUp);
                            }
                        } else {
                            if (event.getY() < marginTop) {
                                mTouchCheckListener.onActionMove(true, isUp);
                            } else {
                                mTouchCheckListener.onActionMove(false, isUp);
                            }
                        }

                    }
                }
                x = event.getX();
                y = event.getY();
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * False between an accepted down and the next up or cancel; the long-press runnable checks it.
     */
    boolean isReleased;

    private Runnable mLongPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21387, new Class[0], Void.TYPE).isSupported)
                return;
            // Fires only if the finger is still down, a listener is set and this gesture has not
            // already long-pressed.
            if (!isReleased && mTouchCheckListener != null && !isActionLongDown) {
                isEffective = true;
                isActionLongDown = true;
                mTouchCheckListener.onActionLongDown();
            }
        }
    };
    TouchCheckListener mTouchCheckListener;

    public void setEffective(boolean effective) {
        isEffective = effective;
    }

    /**
     * Read when the next down schedules the runnable, so a change does not affect a press already
     * in progress.
     */
    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    public void setOnTouchCheckListener(TouchCheckListener paramTouchCheckListener) {
        mTouchCheckListener = paramTouchCheckListener;
    }

    @Override
    public void setVisibility(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 21386, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // Hiding with GONE reports an out-of-area up so the listener can end any gesture in
        // progress; it is sent even when no gesture is active, and gesture flags are left as they
        // are.
        if (status == View.GONE) {
            if (mTouchCheckListener != null)
                mTouchCheckListener.onActionUp(false);
        }
        super.setVisibility(status);
    }

    public interface TouchCheckListener {
        /**
         * @param canPress whether the touch is inside the active area
         * @param isUp     whether the finger is more than 120px above the view
         */
        void onActionMove(boolean canPress, boolean isUp);

        void onActionUp(boolean canPress);

        void onActionDown();

        void onActionLongDown();

        void onActionCancel();
    }
}
