/*
 * Draws a two-state switch whose cursor image can be tapped or dragged inside a background
 * container. Layout records the container and cursor bounds in shared int fields, and touch
 * handling moves the cursor within those bounds. On release, a drag either toggles like a click or
 * snaps to the nearer side. State changes go through changeChecked and cursorMove, which start a
 * translate animation and may update the checked flag, swap the background and notify the
 * listener.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.media.TaggedLogger;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchButton extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    TaggedLogger L = new TaggedLogger(SwitchButton.class.getSimpleName(), true);
    /**
     * Optional; while it is null, state changes are simply not reported.
     */
    private OnCheckedChangeListener onCheckedChangeListener;
    private RelativeLayout container;
    private ImageView iv_switch_cursor;

    public SwitchButton(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this frame, makes the whole view toggle on click, and attaches the
     * drag handler to the cursor image. Both constructors call it, so the container and cursor
     * fields exist before any layout or touch arrives.
     */
    private void initView(Context context) {
        // When an installed patch handles this call, the method returns without running its own
        // body; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15543, new Class[]{Context
                .class}, Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        container = (RelativeLayout) layoutInflater.inflate(2131559871, this).findViewById(R
                .id.container);
        iv_switch_cursor = (ImageView) container.findViewById(R.id.iv_switch_cursor);
        iv_switch_cursor.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // lastX holds the previous event's raw X for step-by-step moves, while downX keeps the
            // press position for tap detection.
            int lastX;
            int downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        15550, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        downX = lastX;
                        // Recording the bounds at press time keeps top and bottom fixed for the
                        // layout calls made during the drag.
                        cursor_left = v.getLeft();
                        cursor_top = v.getTop();
                        cursor_right = v.getRight();
                        cursor_bottom = v.getBottom();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // lastX is reset to the current raw X after every move, so move is the change
                        // since the previous event, not since the press.
                        int move = (int) event.getRawX() - lastX;
                        cursor_left = v.getLeft() + move;
                        cursor_right = v.getRight() + move;
                        // Clamps the cursor inside the padded background. With a background of
                        // 0..100, a margin of 4 and a width of 30, a left edge of 1 becomes 4..34,
                        // and a right edge of 99 becomes 66..96.
                        if (cursor_left <= bg_left + margin) {
                            cursor_left = bg_left + margin;
                            cursor_right = cursor_left + v.getWidth();
                        }
                        if (cursor_right >= bg_right - margin) {
                            cursor_right = bg_right - margin;
                            cursor_left = cursor_right - v.getWidth();
                        }
                        // Moves the view by relayout rather than by animation, so getLeft on the
                        // next move already includes this step.
                        v.layout(cursor_left, cursor_top, cursor_right, cursor_bottom);
                        lastX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // a tap with almost no horizontal movement counts as a click
                        if (Math.abs(downX - event.getRawX()) < 10) {
                            onClick(SwitchButton.this);
                        } else
                            calculateIscheck();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture snaps to the nearer side, just as a drag release
                        // does.
                        calculateIscheck();
                        break;
                }
                // Returning true for every action keeps the following move and up events coming to
                // this handler.
                return true;
            }
        });
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer
                (top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15541, new Class[]{
                Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds are re-read only when size or position changed; otherwise the earlier values are
        // kept.
        if (!changed)
            return;
        super.onLayout(changed, left, top, right, bottom);
        bg_left = container.getLeft();
        bg_right = container.getRight();
        margin = container.getPaddingLeft();
        cursor_left = iv_switch_cursor.getLeft();
        cursor_top = iv_switch_cursor.getTop();
        cursor_right = iv_switch_cursor.getRight();
        cursor_bottom = iv_switch_cursor.getBottom();
        // The width is taken from the measured height, so the placed cursor's horizontal span
        // equals its height.
        cursor_width = iv_switch_cursor.getMeasuredHeight();

        layoutCursor();
    }

    /**
     * 背景色跟着切换
     */
    private void changeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15548, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (isChecked) {
            container.setBackgroundDrawable(getContext().getResources().getDrawable(2131235618));
        } else {
            container.setBackgroundDrawable(getContext().getResources().getDrawable(2131231635));
        }
    }

    /**
     * Snaps after a drag by comparing the cursor's center, cursor_left plus half its width, with
     * half the background width. With a background of 0..100 and a cursor of 40..70, the center is
     * 55, above 50, so the cursor goes to checked. isCalculate is true, so the listener is not
     * called.
     */
    void calculateIscheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15544, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        float rightLen = (float) ((bg_right - bg_left) / 2.0);
        float cursorRightLen = (float) ((cursor_right - cursor_left) / 2.0);
        if (cursor_left + cursorRightLen <= rightLen) {
            changeChecked(false, 100, true);
            L.e("action_cancel", "ischecked: " + false);
        } else {
            changeChecked(true, 100, true);
            L.e("action_cancel", "ischecked: " + true);
        }
    }

    /**
     * 布局滑块位置
     */
    private void layoutCursor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15547, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Places the cursor at the right end when checked and at the left end otherwise. With a
        // background of 0..100, a margin of 4 and a width of 30, checked gives 66..96 and
        // unchecked gives 4..34.
        if (isChecked) {
            cursor_left = bg_right - cursor_width - margin;
            cursor_right = cursor_left + cursor_width;
        } else {
            cursor_left = bg_left + margin;
            cursor_right = cursor_left + cursor_width;
        }
        iv_switch_cursor.layout(cursor_left, cursor_top, cursor_right, cursor_bottom);
    }

    /**
     * 改变选择状态
     *
     * @param isCalculate 是否包含计算
     */
    private void changeChecked(boolean isChecked, int duration, boolean isCalculate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), new Integer(duration), new
                Byte(isCalculate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15545, new Class[]{
                Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // currentFlag, rather than the argument, picks the animation direction in cursorMove.
        if (isChecked)
            currentFlag = FLAG_MOVE_TRUE;
        else
            currentFlag = FLAG_MOVE_FALSE;
        cursorMove(isChecked, duration, isCalculate);

    }

    /**
     * Animates the cursor from its recorded bounds toward the target end, then applies the new
     * state. A translate animation with fill-after only shifts how the cursor is drawn, so the
     * cursor_* fields keep the pre-animation bounds.
     */
    private void cursorMove(boolean isChecked, int duration, boolean isCalculate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), new Integer(duration), new
                Byte(isCalculate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15546, new Class[]{
                Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        animation = null;
        // Both background edges are still zero before the first layout, so then no animation or
        // state change happens.
        if (bg_right == 0 && bg_left == 0)
            return;

        if (currentFlag == FLAG_MOVE_TRUE) {
            // Example: bg_right 100, margin 4 and cursor_right 60 give x 36, which brings the
            // right edge to 96.
            int x = bg_right - margin - cursor_right;
            animation = new TranslateAnimation(0, x, 0, 0);
        } else {
            // Example: cursor_left 40, bg_left 0 and margin 4 give x 36, and a shift of -36 puts
            // the left edge at 4.
            int x = cursor_left - bg_left - margin;
            animation = new TranslateAnimation(0, -x, 0, 0);
        }
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        // State, background and listener change only when the target differs from the current
        // flag. The listener is skipped when isCalculate is true, as it is for drag snaps.
        if (isChecked() != isChecked) {
            this.isChecked = isChecked;
            if (onCheckedChangeListener != null && !isCalculate) {
                onCheckedChangeListener.onCheckedChanged(isChecked);
                L.e("onCheckedChanged", "" + this.isChecked);
            }
            changeBackground();
        }
        iv_switch_cursor.startAnimation(animation);
    }

    private static final int FLAG_MOVE_TRUE = 1;
    private static final int FLAG_MOVE_FALSE = 2;
    private static final int HANDLE_LAYOUT_CURSOR = 100;
    private Animation animation;
    /**
     * Starts checked, matching the initial FLAG_MOVE_TRUE of currentFlag.
     */
    private boolean isChecked = true;
    private int currentFlag = FLAG_MOVE_TRUE;
    /**
     * Background and cursor bounds in this frame's coordinates. onLayout and the touch handler
     * write them, and the snap and animation code read them.
     */
    int bg_left;
    int bg_right;
    int margin;
    int cursor_left;
    int cursor_top;
    int cursor_right;
    int cursor_bottom;
    private int cursor_width;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15549, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field is assigned before changeChecked, so cursorMove sees no difference and only
        // animates. The listener is not called, and the background is set here instead.
        this.isChecked = isChecked;
        changeBackground();
        changeChecked(isChecked, 100, false);
        L.e("setChecked", "ischecked: " + isChecked);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15542, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        L.e("onclick", "ischecked: " + !isChecked);
        // A click toggles with isCalculate false, so a registered listener hears the change.
        changeChecked(!isChecked, 100, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Receives the new state when a click or a short tap toggles the switch.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(boolean isChecked);
    }
}
