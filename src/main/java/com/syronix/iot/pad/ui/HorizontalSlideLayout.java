/*
 * A FrameLayout that lets a child be dragged to the right, but only when the gesture starts inside
 * processRect. onInterceptTouchEvent decides on each ACTION_DOWN whether the gesture qualifies and
 * stores that in canProcess. If it does, ViewDragHelper decides interception, and onTouchEvent
 * records lastX and feeds events to the helper. The helper's callback clamps movement, fades the
 * layout's black background, and on release settles the child either off to the right or back to
 * 0, with computeScroll driving the animation. Until setProcessRect is called, no gesture
 * qualifies.
 */
package com.syronix.iot.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.customview.widget.ViewDragHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HorizontalSlideLayout extends FrameLayout {
    /**
     * Passed to every PatchProxy.proxy call below; whenever the proxy reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 记录手指移动和按下时的横坐标
    private int lastX;
    /**
     * initialX is set only on an ACTION_DOWN inside processRect, and lastX only on ACTION_MOVE;
     * tryCaptureView compares the two.
     */
    private int initialX;
    /**
     * Decided once per gesture at ACTION_DOWN and gates both interception and onTouchEvent.
     */
    private boolean canProcess = false;
    /**
     * Compared with ev.getX()/getY(), so it is in this layout's coordinates; null rejects every
     * gesture.
     */
    private RectF processRect;
    private SlideCallback callback;

    private ViewDragHelper mViewDragHelper;
    public HorizontalSlideLayout(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalSlideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalSlideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalSlideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A sensitivity below 1 enlarges the helper's touch slop (the default is divided by 0.75),
        // so a drag must travel about a third further before it starts.
        mViewDragHelper = ViewDragHelper.create(this, 0.75f, viewDragCallBack);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Advances the settle animation started in onViewReleased by one step; invalidating again
        // schedules the next computeScroll until settling ends.
        if(mViewDragHelper.continueSettling(true)){
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 32690, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only ACTION_DOWN re-decides canProcess, so a gesture that starts outside the rect stays
        // ignored even if it later moves into it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            float x = ev.getX();
            float y = ev.getY();
            if(processRect != null && processRect.contains(x, y)){
                initialX = (int)x;
                canProcess = true;
            }else {
                canProcess = false;
            }
        }
        if(canProcess){
            // The helper returns true once it has captured a child for dragging, and from then on
            // the events go to onTouchEvent.
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    private MotionEvent motionEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32691, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returning false on an unqualified gesture leaves it unconsumed.
        if(!canProcess){
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastX is updated before processTouchEvent, so tryCaptureView, which the helper
                // may call from within it, sees this move's x.
                lastX = (int) event.getX();
                break;
            default:
                break;
        }
        this.motionEvent = event;
        mViewDragHelper.processTouchEvent(event);
        // Consuming every event keeps the rest of a qualified gesture coming to this layout.
        return true;
    }

    /**
     * 是否成功滑动到右侧
     */
    private boolean settleRightSuccess;

    /**
     * 拖拽回调接口
     */
    private ViewDragHelper.Callback viewDragCallBack = new ViewDragHelper.Callback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 尝试捕获目标child View
         *
         * @param child     目标child View
         * @param pointerId 指针
         * @return 是否捕获
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false, 32694, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Example: down at x=100 and move to 130 gives diffX 30, so the child is captured; a
            // move to 80 gives -20 and is refused, so only rightward or stationary gestures
            // capture.
            int diffX = lastX - initialX;
            if(diffX < 0){
                return false;
            }
            return true;
        }

        /**
         * 拖拽view释放时回调
         */
        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            if (PatchProxy.proxy(new Object[]{releasedChild, new Float(xVel), new Float(yVel)}, this, changeQuickRedirect, false, 32695, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int left = 0;
            int top = 0;
            // The threshold is a quarter of the width: with width 400, a release at left 101
            // settles to 400 and a release at left 100 returns to 0.
            if (releasedChild.getLeft() > releasedChild.getWidth() / 4) {
                left = releasedChild.getWidth();
                settleRightSuccess = true;
            }

            // True means an animation is needed; computeScroll keeps it running.
            if (mViewDragHelper.settleCapturedViewAt(left, top)) {
                postInvalidate();
            }
        }

        /**
         * 横向拖拽view回调
         *
         * @param child 拖拽view
         * @param left  拖拽view左侧坐标
         * @param dx    横向偏移量
         */
        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{child, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 32697, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example with width 400: left 100 gives 0.25, doubled to 0.5, so alpha is 127; left
            // 200 or more clamps to 1, which makes the background fully transparent. At left 0 it
            // is opaque black.
            float frac = (float) left / (float) (child.getWidth());
            //计算比例
            frac = 2 * frac;
            frac = frac < 0 ? 0 : frac;
            frac = frac > 1 ? 1 : frac;
            //调整透明度
            setBackgroundColor(Color.argb((int) (255 * (1 - frac)), 0, 0, 0));
        }

        /**
         * 拖拽状态改变回调
         *
         * @param state 当前状态
         */
        @Override
        public void onViewDragStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 32696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewDragStateChanged(state);
        }

        /**
         * 限制拖拽view 在X轴方向上的坐标
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Negative positions clamp to 0, so the child cannot move left of the layout's edge;
            // nothing caps it on the right.
            return left > 0 ? left : 0;
        }

        /**
         * 限制拖拽view 在Y轴方向上的坐标
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Locks the child to top 0, so drags are horizontal only.
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 32698, new Class[]{View.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A nonzero horizontal range lets the helper treat horizontal movement past the slop
            // as a drag, while the vertical range of 0 below excludes vertical movement.
            return child.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }
    };

    public void setCallback(SlideCallback callback){

    }

    public void setProcessRect(RectF processRect) {
        // Takes effect on the next ACTION_DOWN; a gesture already in progress keeps its
        // canProcess.
        this.processRect = processRect;
    }

    public interface SlideCallback{

    }
}
