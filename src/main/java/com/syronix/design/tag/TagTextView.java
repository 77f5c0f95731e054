package com.syronix.design.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text tag: text on a solid, rounded background (bindSolidView).
 */
public class TagTextView extends TextView {
    /** Corner radius of 2dp, in pixels. */
    public static final int TAG_RADIUS_2DP = Math.round(2 * Resources.getSystem().getDisplayMetrics().density);

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the background with color, with corners of radiusPx pixels. */
    public TagTextView bindSolidView(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        setBackground(drawable);
        return this;
    }
}
