/*
 * Turns raw touch events on the player into gestures. touch() feeds each event to an Android
 * GestureDetector whose listener, MyGestureListener, reports taps, double taps and long presses to
 * the GestureCallBack. The same listener sorts the first sizeable scroll of a gesture into
 * horizontal or vertical and stores that in SCROLL_FLAG. Later scroll events of the gesture follow
 * that choice, and vertical swipes step the system music volume one unit at a time. touch() clears
 * the flag on finger-up or cancel, and there also reports the end of a horizontal swipe and of a
 * long press.
 */
package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.player.AILockManager;

public class VideoGestureControl {

    /**
     * Patch redirect passed to PatchProxy at the top of each method; when the proxy reports a call
     * as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "videoGestureControl";
    /**
     * Pixel margin used twice: starts this close to the left, right or bottom edge are ignored,
     * and a move must go past it along one axis before the scroll is classified.
     */
    protected static final float FLIP_DISTANCE = 50;//手指滑动距离的参数
    //0-没有进行滑动   1-进行了左屏幕的上下滑动  2-进行了右屏幕的上下滑动  3-进行了左右滑动
    private static int SCROLL_FLAG = 0;
    private static final int SCROLL_FLAG_RESET = 0;
    private static final int SCROLL_FLAG_TOPBOTTOM_LEFT = 1;
    private static final int SCROLL_FLAG_TOPBOTTOM_RIGHT = 2;
    private static final int SCROLL_FLAG_LEFTRIGHT = 3;

    private Context mContext;//上下文
    private GestureDetector mGestureDetector;//手势识别
    private final AudioManager systemService;
    private GestureCallBack mGestureCallBack;
    private boolean mIsLongPress = false;

    /**
     * Adds up distanceY since the last volume step; it goes back to 0 each time a step is taken or
     * a vertical swipe starts.
     */
    private int SCROLL_VIDEO_VOICE_INDEX = 0;//已经滑动的滑动距离值
    /**
     * With a max volume of 15, one step needs about 1000 / 15 ≈ 67 px of added-up movement.
     */
    private static final int SCROLL_VIDEO_SCROLL_RANGE = 1000;//屏幕滑动范围总值
    private int SCROLL_VOICE_MAX = 0;//最大音量

    /**
     * Volume the swipe works from: read from the system when a vertical swipe starts, then stepped
     * and kept within 0..SCROLL_VOICE_MAX.
     */
    private int SCREEN_VOICE = 0;//当前音量


    private MyGestureListener myGestureListener = new MyGestureListener();
    private DisplayMetrics displayMetrics;

    //system为全局变量
    public VideoGestureControl(Context context) {
        this.mContext = context;
        systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //获取音量最大值 //STREAM_MUSIC 音乐媒体声音,也就是平时听歌那个声音
        SCROLL_VOICE_MAX = systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e(TAG, "音量最大值  " + SCROLL_VOICE_MAX);
        // The same listener is also registered for double taps, which onDoubleTap needs.
        mGestureDetector = new GestureDetector(context, myGestureListener);
        mGestureDetector.setOnDoubleTapListener(myGestureListener);
    }

    public void setCallBack(GestureCallBack gestureCallBack) {
        mGestureCallBack = gestureCallBack;
    }

    /**
     * Returns true for every event outside the proxy path, so the view keeps getting the rest of
     * the gesture. The detector sees the event before the flag is cleared, because tap callbacks
     * for ACTION_UP run inside onTouchEvent.
     */
    public boolean touch(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false,
                47031, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        mGestureDetector.onTouchEvent(motionEvent);

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Only a gesture already classed as horizontal reports its end; taps and vertical
            // swipes do not.
            if (SCROLL_FLAG == 3) {
                if (null != mGestureCallBack)
                    //手指抬起时
                    mGestureCallBack.afterLeftRightTouchAndUp();
            }
            Log.e(TAG, "手指抬起时触发 mIsLongPress  " + mIsLongPress);
            if (mIsLongPress) {
                //长按时手指抬起，停止倍速播放
                if (null != mGestureCallBack) {
                    mGestureCallBack.gestureHandUpAfterLongClick();
                    mIsLongPress = false;
                }
            }
            // Clearing the flag lets onScroll classify the next gesture afresh.
            SCROLL_FLAG = SCROLL_FLAG_RESET;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.e(TAG, "熄屏时会触发");
            // Cancel ends a long press the same way finger-up does, then clears the swipe state.
            if (mIsLongPress) {
                if (null != mGestureCallBack) {
                    mGestureCallBack.gestureHandUpAfterLongClick();
                    mIsLongPress = false;
                }
            }
            SCROLL_FLAG = SCROLL_FLAG_RESET;
        }
        return true;
    }

    /**
     * Runs inside the detector's callbacks and reads and writes the outer instance's fields
     * directly.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyGestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                    47034, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (null != mGestureCallBack) {
                mGestureCallBack.doubleClick();
                // Both branches return the base result, which is false for
                // SimpleOnGestureListener.
                return super.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                    47032, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // touch() reads this on finger-up or cancel to report gestureHandUpAfterLongClick and
            // clear it.
            mIsLongPress = true;
            //长按时倍速
            if (null != mGestureCallBack) {
                mGestureCallBack.gestureLongClick();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                    47033, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (null != mGestureCallBack) {
                mGestureCallBack.gestureClick();
                return super.onSingleTapUp(e);
            }
            return super.onSingleTapUp(e);
        }

        /**
         * 在上下滑动中只要出现一次滑动满足条件,其他小幅滑动不算,只保留第一次滑动定义结果
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false,
                    47035, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            //distanceX  distanceY返回值和手势滑动的方向位置是相反的
            switch (SCROLL_FLAG) {
                case SCROLL_FLAG_TOPBOTTOM_LEFT://左屏幕上下滑动
                case SCROLL_FLAG_TOPBOTTOM_RIGHT://右屏幕上下滑动--音量
                    // While the player lock is on, vertical swipes are swallowed without changing
                    // the volume.
                    if (AILockManager.INSTANCE.isLock()) {
                        return true;
                    }
                    // Example with max 15: moving the finger up gives positive distanceY; deltas
                    // of 30, 30 and 10 bring the index to 70. That gives voice 70 / 1000 * 15 =
                    // 1.05, so the volume goes up one step and the index restarts at 0. The int
                    // cast drops the fraction of each new sum.
                    SCROLL_VIDEO_VOICE_INDEX = (int) (SCROLL_VIDEO_VOICE_INDEX + distanceY);
                    double voice = ((double) SCROLL_VIDEO_VOICE_INDEX / (double) SCROLL_VIDEO_SCROLL_RANGE) * SCROLL_VOICE_MAX;//当滑动是正数的时候,滑动一定的比例改变音量
                    //所以滑动的时候调整声音为 +1或者-1
                    if (voice > 1) {
                        voice = 1;
                        SCROLL_VIDEO_VOICE_INDEX = 0;
                    } else if (voice < -1) {
                        voice = -1;
                        SCROLL_VIDEO_VOICE_INDEX = 0;
                    } else {
                        voice = 0;
                    }
                    // The volume moves by at most one unit per scroll event, and v1 is clamped so
                    // setStreamVolume always gets a value in 0..max.
                    double v1 = SCREEN_VOICE + voice;//电脑上向上，distanceY会变成负数所以要相加
                    if (v1 > SCROLL_VOICE_MAX) {//大于最大音量,则以最大音量为准
                        SCREEN_VOICE = SCROLL_VOICE_MAX;
                    } else if (v1 < 0) {//小于0,则以0为准,
                        SCREEN_VOICE = 0;
                    } else {//真实的音量光,是在一个范围内滑动的,大于最大的话就是最大的值
                        SCREEN_VOICE = (int) v1;
                    }
                    Log.d(TAG, "右屏幕上下滑动,结束声音大小: " + SCREEN_VOICE);
                    // FLAG_PLAY_SOUND asks the system to play its feedback sound with the change.
                    systemService.setStreamVolume(AudioManager.STREAM_MUSIC, SCREEN_VOICE, AudioManager.FLAG_PLAY_SOUND);
                    if (null != mGestureCallBack) {
                        //右屏向上向下滑动改变区间
                        mGestureCallBack.volumeChange(SCROLL_VOICE_MAX, SCREEN_VOICE);
                    }
                    return true;
                case SCROLL_FLAG_LEFTRIGHT://左右滑动
                    Log.d(TAG, "左右滑动");
                    if (null != mGestureCallBack) {
                        // The callback gets each event's own delta, not a running total; it is
                        // positive when the finger moves left.
                        mGestureCallBack.leftRightTouch(distanceX);
                    }
                    return true;
            }
            //猜测是第一次滑动，实现只有第一次一定范围内滑动的赋值，后面distaneX distanceY就是在赋值基础上的补差值
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            // 获取关联信息的内容，包含：density  densityDpi  heightPixels  pixelsHeight  scaleDensity  xdpi  ydpi
            display.getRealMetrics(displayMetrics);

            // e1 stays the gesture's first down event, so a start near an edge is ignored for the
            // whole gesture while the flag stays 0.
            if (e1.getX() < FLIP_DISTANCE || e1.getX() > displayMetrics.widthPixels - FLIP_DISTANCE || e1.getY() > displayMetrics.heightPixels - FLIP_DISTANCE) {
                Log.d(TAG, "onScroll: 无效动作" + e1.getX());
                return true;
            }

            // Horizontal is tested first, so a diagonal move past 50 px on both axes counts as
            // horizontal.
            if ((e1.getX() - e2.getX()) > FLIP_DISTANCE || (e2.getX() - e1.getX()) > FLIP_DISTANCE) {
                //左右滑动
                Log.i(TAG, "左右滑...");
                SCROLL_FLAG = SCROLL_FLAG_LEFTRIGHT;
                return true;
            } else if ((e1.getY() - e2.getY()) > FLIP_DISTANCE || (e2.getY() - e1.getY()) > FLIP_DISTANCE) {
                //上下滑动，区分左右屏幕
                if (e1.getX() < displayMetrics.widthPixels / 2) {
                    // A left-half start also resets the accumulator and rereads the volume.
                    SCROLL_FLAG = SCROLL_FLAG_TOPBOTTOM_LEFT;
                    SCROLL_VIDEO_VOICE_INDEX = 0;
                    VideoGestureControl.this.SCREEN_VOICE = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Log.i(TAG, "左屏幕上下滑...");
                } else {
                    //右屏幕的上下滑动
                    SCROLL_FLAG = SCROLL_FLAG_TOPBOTTOM_RIGHT;
                    Log.i(TAG, "右屏幕上下滑...");
                    SCROLL_VIDEO_VOICE_INDEX = 0;//每次上下滑动都要初始化值,否则每次滑动到顶的时候就没效果了
                    //获取当前音量
                    VideoGestureControl.this.SCREEN_VOICE = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                return true;
            }
            // Below 50 px on both axes the gesture stays unclassified, and the next scroll event
            // tries again.
            return false;
        }
    }


    /**
     * Implemented by the player; each call is skipped while no callback has been set through
     * setCallBack.
     */
    public interface GestureCallBack {

        //无视长按监听，有监听才产生效果
        void gestureLongClick();

        //无视点击监听，有监听才产生效果
        void gestureClick();

        void doubleClick();//无视双击监听，有监听才产生效果

        //左右滑动
        void leftRightTouch(float distance);

        void afterLeftRightTouchAndUp();//左右滑动后手指抬起触发

        //改变音量值,返回最大音量值和当前音量值
        void volumeChange(int max, int current);

        //长按时手指抬起，停止倍速播放
        void gestureHandUpAfterLongClick();
    }

}
