/*
 * Turns raw touch events on a text view into press-and-hold callbacks for a listener. An accepted
 * down calls onActionDown and posts a long-press runnable. After longTime ms the runnable marks
 * the gesture effective and calls onActionLongDown. While effective, moves and the final up carry
 * a flag saying whether the finger is in the accepted zone; an up while not effective, or any
 * cancel, goes to onActionCancel instead. The flags isReleased, isEffective and isActionLongDown
 * are shared between dispatchTouchEvent and the runnable, and every up or cancel resets them.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchView extends TextView {
    /**
     * Consulted by each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonLog mLog = CommonLog.getLog("TouchView");

    //长按生效时间ms
    private int longTime = 300;
    //是否是可用的点击
    boolean isEffective = false;
    /**
     * Set together with isEffective when the long press fires, so the runnable cannot call
     * onActionLongDown twice in one gesture; cleared on up and cancel.
     */
    boolean isActionLongDown = false;

    /**
     * When true, move and up are judged inside the view's own bounds, 0..width by 0..height; when
     * false, by how far the finger has gone above the view's top compared with exceed.
     */
    public boolean changeJudgeArea = false;

    /**
     * Within one gesture the callbacks come in this order: down, optionally long down, then moves
     * (only once effective), then either up or cancel.
     */
    public interface OnTouchCheckListener {
        void onActionDown();
        void onActionLongDown();
        void onActionMove(boolean isEffective, boolean isUp);
        void onActionUp(boolean isEffective);
        void onActionCancel();
    }

    /**
     * No-op implementation, so a caller can override only the callbacks it needs.
     */
    public static class SimpleOnTouchCheckListener implements OnTouchCheckListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActionDown() {

        }

        @Override
        public void onActionLongDown() {

        }

        @Override
        public void onActionMove(boolean isEffective, boolean isUp) {

        }

        @Override
        public void onActionUp(boolean isEffective) {

        }

        @Override
        public void onActionCancel() {

        }
    }

    OnTouchCheckListener mTouchCheckListener;
    /**
     * False from an accepted down until the next up or cancel; the long-press runnable checks it,
     * so a run after release does nothing.
     */
    boolean isReleased;
    float x = 0;
    float y = 0;
    float down_y = 0;
    /**
     * Recomputed on every move and passed to onActionMove.
     */
    boolean isUp = false;

    public TouchView(Context context) {
        this(context, null);
    }

    /**
     * Builds the long-press runnable once; each accepted down posts it, and each up or cancel
     * removes it.
     */
    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLongPressRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74757, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!isReleased && mTouchCheckListener != null) {
                    if (!isActionLongDown) {
                        isEffective = true;
                        isActionLongDown = true;
                        mTouchCheckListener.onActionLongDown();
                    }
                }
            }
        };
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 74755, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // exceed is the pixel value from ScreenUtil.dp2px(55). A down further than that above the
        // top is rejected, and in the default judge mode that line decides the reported flag.
        int width = getWidth();
        int judgeAreaHeight = ScreenUtil.dp2px(100);
        int exceed = ScreenUtil.dp2px(55);

        float yy = Math.abs(ev.getY());
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (mTouchCheckListener != null) {
                    // A down is accepted only with a listener, x left of the width and y not
                    // beyond exceed above the top. For example, with exceed at 150 px, y = -100 is
                    // accepted, while y = -200 gets no onActionDown and no long press.
                    if (x < width) {
                        if (ev.getY() > -exceed) {
                            isReleased = false;
                            mTouchCheckListener.onActionDown();
                            postDelayed(mLongPressRunnable, longTime);
                        }
                    }
                }
                down_y = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The 120 is raw pixels: y = -150 gives -30, so isUp is true; y = -100 gives 20,
                // so isUp is false.
                float exceedABS_Y = ev.getY() + 120;
                if (exceedABS_Y < 0) {
                    isUp = true;
                } else {
                    isUp = false;
                }
                // Move callbacks only start once the gesture is effective, that is after the long
                // press fires or after setEffective(true).
                if (isEffective && mTouchCheckListener != null) {
                    if (changeJudgeArea) {
                        if (ev.getY() < 0 || ev.getX() < 0 || ev.getY() > getHeight() || ev.getX() > getWidth()) {
                            mTouchCheckListener.onActionMove(false, isUp);
                        } else {
                            mTouchCheckListener.onActionMove(true, isUp);
                        }
                    } else {
                        if (ev.getY() < -exceed) {
                            mTouchCheckListener.onActionMove(true, isUp);
                        } else {
                            mTouchCheckListener.onActionMove(false, isUp);
                        }
                    }
                }

                this.x = ev.getX();
                this.y = ev.getY();

                break;

            case MotionEvent.ACTION_UP:
                setPressed(false);

                // An up before the gesture became effective, such as a tap shorter than longTime,
                // is reported as a cancel.
                if (isEffective) {
                    if (mTouchCheckListener != null) {
                        if (changeJudgeArea) {
                            if (ev.getY() < 0 || ev.getX() < 0 || ev.getY() > getHeight() || ev.getX() > getWidth()) {
                                mTouchCheckListener.onActionUp(false);
                            } else {
                                mTouchCheckListener.onActionUp(true);
                            }
                        } else {
                            // In the default mode the up counts as accepted unless the finger ends
                            // more than exceed above the top.
                            if (ev.getY() < -exceed) {
                                mTouchCheckListener.onActionUp(false);
                            } else {
                                mTouchCheckListener.onActionUp(true);
                            }
                        }
                    }
                } else if (mTouchCheckListener != null) {
                    mTouchCheckListener.onActionCancel();
                }
                // Resets the shared state and drops any pending long press, so the next gesture
                // starts clean; a quick tap's runnable therefore never runs.
                isReleased = true;
                isEffective = false;
                isActionLongDown = false;
                removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mTouchCheckListener != null) {
                    mTouchCheckListener.onActionCancel();
                }
                isReleased = true;
                isEffective = false;
                isActionLongDown = false;
                removeCallbacks(mLongPressRunnable);
                break;
        }
        // Returning true for every action, even a rejected down, keeps the rest of the gesture
        // coming to this view.
        return true;
    }


    /**
     * Lets a caller mark the gesture effective without waiting for the long press; the next up or
     * cancel still clears it.
     */
    public void setEffective(boolean effective) {
        isEffective = effective;
    }

    /**
     * Delay in ms read by the next down's postDelayed; the default is 300.
     */
    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    private Runnable mLongPressRunnable;

    public void setOnTouchCheckListener(OnTouchCheckListener listener) {
        mTouchCheckListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 74756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fires on every switch to GONE, whether or not a touch is in progress, so the listener
        // receives an unaccepted up before the view disappears.
        if (visibility == GONE) {
            //当自己不显示的时候，隐藏提示框
            if (null != mTouchCheckListener) {
                mTouchCheckListener.onActionUp(false);
            }
        }
        super.setVisibility(visibility);
    }
}
