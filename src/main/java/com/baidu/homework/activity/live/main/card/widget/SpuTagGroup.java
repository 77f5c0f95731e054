/*
 * Builds a horizontal, vertically centred row of small outlined text labels from a list of
 * strings, rebuilding the row from scratch on each updateView call. updateView drops the old
 * children, makes one TextView per non-empty string through makeTag, and hides the row when it
 * added none. makeTag sizes the padding, corner radius and stroke through dp, so they scale with
 * screen density.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of small tags at the bottom of a course (spu) card: one outlined label per text, in
 * order; empty texts are skipped and the row hides when there is none.
 */
public class SpuTagGroup extends LinearLayout {
    private static final int TAG_COLOR = 0xFFFF5E2C;

    public SpuTagGroup(Context context) {
        this(context, null);
    }

    public SpuTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void updateView(List<String> tags) {
        // Old tags are removed first, so a second call replaces the row instead of appending to
        // it.
        removeAllViews();
        // Counts only the tags actually added, so a skipped empty first entry does not give the
        // next tag a left margin.
        int shown = 0;
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                addView(makeTag(tag, shown > 0));
                shown++;
            }
        }
        // GONE rather than INVISIBLE, so a null or all-empty list takes no space in the card.
        setVisibility(shown > 0 ? VISIBLE : GONE);
    }

    private TextView makeTag(String text, boolean withMargin) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setTextColor(TAG_COLOR);
        int h = dp(4);
        int v = dp(1);
        view.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(2));
        // dp(0.5f) is 1 at density 1.0 ((int)(0.5 + 0.5)) but 0 at density 0.75 ((int)0.875), so
        // the max keeps the outline at least one pixel wide.
        background.setStroke(Math.max(1, dp(0.5f)), TAG_COLOR);
        view.setBackground(background);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (withMargin) {
            lp.leftMargin = dp(4);
        }
        view.setLayoutParams(lp);
        return view;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1dp at
        // density 2.75 gives (int)3.25 = 3, and 4dp gives (int)11.5 = 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
