/*
 * Extends EditText so that only a short tap, not every touch, reaches the registered click
 * listener. onTouchEvent stores the raw position on press. On release it calls the listener only
 * if the press lasted at most 500 ms and moved less than the touch slop on both axes. Every event
 * is still handed to the normal EditText handling afterwards.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 增加点击事件的比正常EditText
 *
 */
@SuppressLint("AppCompatCustomView")
public class ClickableEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TaggedLogger log = new TaggedLogger("ClickableEditText", true);

    private OnClickListener onClickListener;
    /**
     * Pixels a finger may move between press and release and still count as a tap. It comes from
     * the system configuration in init, or is 10 if that gives 0 or throws.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public ClickableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickableEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4023, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A slop of 0 would make the strict less-than test in onTouchEvent impossible to pass, so
        // no tap could ever register.
        if (mTouchSlop == 0) {
            mTouchSlop = 10;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4024, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are compared on release, so the result does not depend on
                // where the view sits on screen.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                log.d("zx", "ACTION_DOWN:mDownX:" + event.getRawX() + "mDownY:" + event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                //判断就认为在点击操作
                if (event.getEventTime() - event.getDownTime() > 500L) {
                    log.d("zx", "event.getEventTime():" + event.getEventTime() + "event.getDownTime():" + event.getDownTime());
                } else {
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    // Example: with slop 16, a press at (100, 200) and release at (110, 205) give
                    // deltas 10 and 5, both under 16, so the listener fires; a release at (120,
                    // 200) gives 20 and does not.
                    if (Math.abs(upX - mDownX) < mTouchSlop && Math.abs(upY - mDownY) < mTouchSlop) {
                        if (onClickListener != null) {
                            log.d("zx", "ACTION_UP: mTouchSlop:" + mTouchSlop +
                                    "upX:" + event.getRawX() + "upY:" + event.getRawY());
                            onClickListener.onClick(this);
                        }
                    }
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The listener is kept here and not passed to the base View, so the standard click path never
     * calls it; only the tap check in onTouchEvent does.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
