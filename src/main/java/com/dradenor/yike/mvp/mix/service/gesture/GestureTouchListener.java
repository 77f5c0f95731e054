/*
 * Turns raw touch events on a player view into gesture callbacks. A press starts a long-press
 * timer, and moving past the touch slop cancels it. The first axis to pass the slop locks the drag
 * direction until the next press. A vertical drag reports brightness or volume steps, depending on
 * which half of the screen the finger went down on. A horizontal drag builds a seek offset and
 * sends it on release. Short releases are counted on the main-thread handler to tell a single tap
 * from a double tap. While the request reports an interaction, seek callbacks are suppressed and
 * the UI is force-closed.
 */
package com.dradenor.yike.mvp.mix.service.gesture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class GestureTouchListener implements View.OnTouchListener {
    private static final String TAG = "GestureTouchListener";

    /**
     * Scale for horizontal drags: moving across the full screen width adds 720 units to the seek
     * offset.
     */
    private static final int JUMP_WIDTH = 720;
    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    /**多击检测的时间间隔*/
    private static final int MULTI_TOUCH_CHECK_INTERVAL = 230;

    /**
     * 纵向滑动时回调的值相对于滑动距离的比例
     */
    private static final float RATIO_TOUCH_PROGRESS = 0.5f;

    /**
     * Set false on release once the finger has travelled past the slop. Reset to true at the end
     * of every release.
     */
    private boolean mIsClick = true;
    private boolean mIsDragging = false;
    private float mStartPosX;
    private float mStartPosY;
    private float mLastPosX;
    private float mLastPosY;
    /**
     * Running seek offset for the current horizontal drag. It is cleared on each press and sent to
     * seekTo on release.
     */
    private int mDiffTime;
    /**
     * NONE until the first move past the slop; afterwards fixed until the next ACTION_DOWN.
     */
    private int mOrientation;
    /**
     * Time of the latest tap. A pending check acts only if it was created by that same tap.
     */
    private long mLastTouchTime = 0;
    /**
     * Taps gathered within the check interval; reset after each check that runs.
     */
    private AtomicInteger mTouchCount = new AtomicInteger(0);
    private Runnable mMultiClickCheckRunnable = null;

    private TouchCallBack mCallBack;

    private int mWidth;
    private int mHeight;
    private Handler mHandler;
    private Activity mContext;
    private final int mTouchSlop;

    // 长按相关配置与逻辑
    private boolean mInDetectLongPress = false; // 正在检测长按
    private boolean mInLongPress = false; // 是否是长按状态
    /**
     * Default that the constructor replaces with the system long-press timeout.
     */
    private long longPressTimeout = 500;
    private Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            // A move past the slop or a release clears this flag, so a runnable that fires late
            // does nothing.
            if (!mInDetectLongPress) {
                return;
            }
            mInLongPress = true;
            mInDetectLongPress = false;
            mCallBack.onLongClick();
        }
    };

    private boolean touchLeft = true;//标识手指是否从左半屏开始
    private boolean isRealDragStart = false;//标识手势是否真正的开始拖动引发拖到的change回调

    /**
     * Reports whether an interaction is in progress and force-closes the gesture UI.
     */
    private Request request;

    public boolean enablePlayControl = true;

    public interface TouchCallBack {
        /**
         * 开始拖动
         */
        void onStartDrag();
        /**
         * 拖动改变
         * @param progress
         */
        void change(int progress);

        /**
         * 单击事件
         * @param isSingleClick
         */
        void onClick(boolean isSingleClick);

        /**
         * seek操作完成后调用seek的结果
         * @param change
         */
        boolean seekTo(int change);

        /**
         * 操作结束
         */
        void onEndOperation();

        /**
         * 右侧屏幕为音量操作，左侧为亮度回调
         * @param percent
         */
        void onRightAreaDrag(float percent);

        /**
         * 右侧屏幕为音量操作，左侧为亮度回调
         * @param percent
         */
        void onLeftAreaDrag(float percent);

        /**
         * 监听长按事件
         */
        void onLongClick();

        /**
         * 解除长按
         */
        void onCancelLongClick();
    }

    public GestureTouchListener(Activity activity, TouchCallBack cb, Request request) {
        mCallBack = cb;
        this.request = request;
        mContext = activity;
        // Runnables are posted to the main looper, so tap and long-press checks run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Screen size is read once here; the half-screen split and both drag scalings use these
        // values.
        mWidth = ScreenDensityUtil.getScreenWidth();
        mHeight = ScreenDensityUtil.getScreenHeight();
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }
    
    /**
     * 设置滑动方向。
     * 每次按下后只有第一次调用生效，之后调用不会改变方向。
     * @param orientation
     */
    private void setOrientation(int orientation) {
        // First call after a press wins, so a horizontal drag cannot turn vertical halfway
        // through, or the other way round.
        if (mOrientation == NONE) {
            mOrientation = orientation;
        }
    }
    
    /**
     * 清理资源
     */
    public void clearResource() {
        // With no callback, onTouch returns false from now on and ignores every event.
        mCallBack = null;
        mHandler.removeCallbacks(mLongClickRunnable);
        mInDetectLongPress = false;
        mMultiClickCheckRunnable = null;
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallBack == null) {
            return false;
        }
        // Read once per event; each interaction check below uses this value.
        boolean isInteractting = request.isInteracting();
        if (isInteractting) {
            GestureLog.INSTANCE.getL().e(TAG, "正在做互动题，不走手势拖动");
        }
        float posX = event.getX();
        float posY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GestureLog.INSTANCE.getL().e(TAG, "view是哪个：" + v.getId());
                mStartPosX = posX;
                mStartPosY = posY;
                mLastPosX = posX;
                mLastPosY = posY;
                // Orientation and seek offset restart on every press, so a new gesture never
                // inherits the last one.
                mOrientation = NONE;
                mDiffTime = 0;
                mIsDragging = true;

                // 检测长按事件
                mInDetectLongPress = true;
                mInLongPress = false;
                // An earlier pending long-press check is removed first, so only one can be queued
                // at a time.
                mHandler.removeCallbacks(mLongClickRunnable);
                mHandler.postDelayed(mLongClickRunnable, longPressTimeout);
                // Raw screen X is used, so the split is the screen's middle, not the view's.
                touchLeft = event.getRawX() < (float) mWidth / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the last handled move, not from the press point.
                float distanceX = posX - mLastPosX;
                float distanceY = posY - mLastPosY;
                float absDistanceX = Math.abs(distanceX);
                float absDistanceY = Math.abs(distanceY);

                // 长按检测
                if (mInDetectLongPress) {
                    // A move past the slop on either axis means the touch is not a long press.
                    if (absDistanceX > mTouchSlop || absDistanceY > mTouchSlop) {
                        mInLongPress = false;
                        mInDetectLongPress = false;
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                }
                // Once a long press has fired, drags no longer move brightness, volume or seek
                // until release.
                if (mInLongPress) { // 如果是长按，则跳过处理之后的逻辑
                    mLastPosX = posX;
                    mLastPosY = posY;
                    break;
                }
                if (absDistanceX > mTouchSlop && absDistanceY > mTouchSlop) {
                    if (absDistanceX < absDistanceY) {
                        setOrientation(VERTICAL);
                    } else {
                        setOrientation(HORIZONTAL);
                    }
                } else if (absDistanceX < mTouchSlop && absDistanceY > mTouchSlop) {
                    setOrientation(VERTICAL);
                } else if (absDistanceX > mTouchSlop && absDistanceY < mTouchSlop) {
                    setOrientation(HORIZONTAL);
                } else {
                    // The last position is not updated here, so small moves add up across events
                    // until one axis passes the slop.
                    return true;
                }

                if (mOrientation == VERTICAL) {
                    // Moving up gives a positive value. For example, on a 2000 px tall screen,
                    // moving up 20 px gives 0.01, which is sent as 0.02 after division by the
                    // ratio.
                    float percent = -distanceY / mHeight;
                    if (touchLeft) {
                        mCallBack.onLeftAreaDrag(percent / RATIO_TOUCH_PROGRESS);
                    } else {
                        mCallBack.onRightAreaDrag(percent / RATIO_TOUCH_PROGRESS);
                    }
                } else {
                    // Compound assignment truncates to int on every step. For example, 15 px on a
                    // 1080 px screen adds 15×720/1080 = 10.
                    mDiffTime += distanceX * JUMP_WIDTH / mWidth;
                    // onStartDrag fires once per gesture, on the first horizontal step outside an
                    // interaction.
                    if(!isRealDragStart&&!isInteractting){//确保只在拖动到手势开始调用一次
                        mCallBack.onStartDrag();
                    }
                    isRealDragStart = true;
                    if(!isInteractting){//互动题时不走手势回调
                        mCallBack.change(mDiffTime);
                    }
                }
                mLastPosX = posX;
                mLastPosY = posY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                isRealDragStart = false;
                // Total travel from the press point decides whether this release was a tap or a
                // drag.
                if (Math.abs(posX - mStartPosX) > mTouchSlop
                        || Math.abs(posY - mStartPosY) > mTouchSlop) {
                    mIsClick = false;
                    if (mOrientation == HORIZONTAL) {
                        if(!isInteractting){
                            // The seek result is not used here.
                            mCallBack.seekTo(mDiffTime);
                        }
                    }
                }
                // 记录最后一次touch的时间point
                if (mIsClick && !mInLongPress) {
                    final long now = System.currentTimeMillis();
                    mLastTouchTime = now;
                    mTouchCount.incrementAndGet();
                    // Only the newest tap keeps a pending check, so a burst of taps is judged
                    // once, after the last one.
                    mHandler.removeCallbacks(mMultiClickCheckRunnable);
                    mMultiClickCheckRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (now == mLastTouchTime) {
                                    // One tap reports a single click and two taps report a double
                                    // click. Three or more only reset the count, with no callback.
                                    if (mTouchCount.get() == 1) {
                                        mCallBack.onClick(true);
                                    } else if (mTouchCount.get() == 2) {
                                        mCallBack.onClick(false);
                                    }
                                    mTouchCount.set(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    mHandler.postDelayed(mMultiClickCheckRunnable, MULTI_TOUCH_CHECK_INTERVAL);
                }

                // 取消长按检测
                mHandler.removeCallbacks(mLongClickRunnable);
                mInDetectLongPress = false;
                if (mInLongPress) {
                    mCallBack.onCancelLongClick();
                    mInLongPress = false;
                }
                // Called on every release or cancel, taps included.
                mCallBack.onEndOperation();
                // Positions and the click flag are reset here. Orientation is kept until the next
                // press.
                mStartPosX = 0;
                mStartPosY = 0;
                mLastPosX = 0;
                mLastPosY = 0;
                mIsClick = true;
                break;
        }
        // Runs after the event has been handled, for every event that reaches the end of the
        // switch.
        if (isInteractting) {
            // 正在做互动题时强制关闭手势UI
            request.forceCloseUI();
        }
        return true;
    }
}
