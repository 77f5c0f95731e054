package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The zoomable photo view of the live pages; a single tap on it (one that is not part of a double
 * tap) goes to the OnSingleTabListener, which photo pages use to close or toggle their bars.
 */
public class TouchImageView extends com.baidu.homework.common.photo.core.TouchImageView {

    public interface OnSingleTabListener {
        void onSingleTab(MotionEvent event);
    }

    private OnSingleTabListener mOnSingleTabListener;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSingleTabListener(OnSingleTabListener listener) {
        mOnSingleTabListener = listener;
    }

    @Override
    protected void onSingleTap(MotionEvent event) {
        if (mOnSingleTabListener != null) {
            mOnSingleTabListener.onSingleTab(event);
        }
    }
}
