package com.baidu.homework.livecommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar whose touch seeking can be banned (banClick(true)): the progress then only follows
 * setProgress, and a touch is reported to the listener as onBanTouch instead of moving the thumb.
 */
public class BanSeekBar extends AppCompatSeekBar {

    /** The usual SeekBar callbacks plus the touch that was refused while seeking is banned. */
    public interface OnBanSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
        void onBanTouch();
    }

    private boolean banClick;
    private OnBanSeekBarChangeListener banListener;

    public BanSeekBar(Context context) {
        super(context);
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** true: the user can no longer seek by touch. */
    public void banClick(boolean ban) {
        banClick = ban;
    }

    public void setOnBanSeekBarChangeListener(OnBanSeekBarChangeListener listener) {
        banListener = listener;
        setOnSeekBarChangeListener(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (banClick) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && banListener != null) {
                banListener.onBanTouch();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
