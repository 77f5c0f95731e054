package com.syronix.design.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syronix.design.R;

/**
 * Title bar container of the pages: pages inflate the common title layout into it (left button,
 * title text, right button, bottom line) and look its parts up by id. It is also placed directly
 * in layouts, hence the inflation constructors.
 */
public class CommonTitleBar extends RelativeLayout {
    /** Action code passed to the listener when the left (back) button is clicked. */
    private static final int ACTION_LEFT_BUTTON = 81;

    /** Receives the clicks on the title bar's buttons with the action code of the button. */
    public interface TitleBarClickListener {
        void onTitleBarClick(View view, int action);
    }

    /** A row of image buttons shown at the right end of the bar. */
    public static class ButtonArray extends LinearLayout {
        public ButtonArray(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /** The first (leftmost) button of the row, or null if the row is empty. */
        public View getFirstButton() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }
    }

    private TitleBarClickListener titleBarClickListener;
    private View lineView;
    private ButtonArray rightButtonArray;

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The left (back) button of the inflated title layout; null until the layout is inflated. */
    public View getLeftButton() {
        return findViewById(R.id.left_button);
    }

    /** The centred title text of the inflated title layout; null until the layout is inflated. */
    public TextView getTitleTextView() {
        return (TextView) findViewById(R.id.text_title_center);
    }

    /** Routes the left button's clicks to the listener (action 81). */
    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
        View left = getLeftButton();
        if (left != null) {
            left.setOnClickListener(v -> {
                if (titleBarClickListener != null) {
                    titleBarClickListener.onTitleBarClick(v, ACTION_LEFT_BUTTON);
                }
            });
        }
    }

    /** The one-pixel line along the bottom edge of the bar, created on first use. */
    public View getLineView() {
        if (lineView == null) {
            lineView = new View(getContext());
            lineView.setBackgroundColor(0x1A000000);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(lineView, lp);
        }
        return lineView;
    }

    /** Replaces the right end of the bar by one image button per drawable id, in the given order. */
    public ButtonArray setRightArrayButton(int[] iconResIds) {
        if (rightButtonArray != null) {
            removeView(rightButtonArray);
        }
        rightButtonArray = new ButtonArray(getContext());
        for (int resId : iconResIds) {
            ImageButton button = new ImageButton(getContext());
            button.setBackground(null);
            button.setImageResource(resId);
            rightButtonArray.addView(button);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightButtonArray, lp);
        return rightButtonArray;
    }
}
