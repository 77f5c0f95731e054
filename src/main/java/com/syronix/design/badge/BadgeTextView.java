package com.syronix.design.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge: a plain dot, or a number on a round or rounded-corner background. The setters return
 * the badge so it can be configured in one chain; sizes, spaces and radii are in dp, text size in sp.
 * In a FrameLayout, the badge gravity and spaces place it (spaces as margins from the edges).
 */
public class BadgeTextView extends TextView {
    /** Shape 1: a dot without text; 2: a round number badge; other values: rounded corners from setCircleRadius. */
    public static final int SHAPE_DOT = 1;
    public static final int SHAPE_ROUND = 2;

    private static final String UNKNOWN_TEXT = "99+";

    private int widthDp = -1;
    private int heightDp = -1;
    private int spaceXDp;
    private int spaceYDp;
    private int badgeGravity = Gravity.TOP | Gravity.END;
    private int shape = SHAPE_ROUND;
    private final float[] radiiDp = {0f, 0f, 0f, 0f};
    private final GradientDrawable background = new GradientDrawable();

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.parseColor("#FF4141"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMaxLines(1);
        applyShape();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public BadgeTextView setWidthAndHeight(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        applyLayout();
        return this;
    }

    /** Distance of the badge from the horizontal and vertical edges it is gravitated to. */
    public BadgeTextView setSpace(int spaceXDp, int spaceYDp) {
        this.spaceXDp = spaceXDp;
        this.spaceYDp = spaceYDp;
        applyLayout();
        return this;
    }

    /** Text size in sp; 0 hides the text (a dot badge). */
    public BadgeTextView setTextSize(int sp) {
        if (sp <= 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 0f);
            setText("");
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }

    /** Gravity of the badge in its FrameLayout parent, e.g. Gravity.TOP | Gravity.END (53). */
    public BadgeTextView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        applyLayout();
        return this;
    }

    /** Corner radii in dp: top-left, top-right, bottom-right, bottom-left. */
    public BadgeTextView setCircleRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radiiDp[0] = topLeft;
        radiiDp[1] = topRight;
        radiiDp[2] = bottomRight;
        radiiDp[3] = bottomLeft;
        applyShape();
        return this;
    }

    public BadgeTextView setShape(int shape) {
        this.shape = shape;
        applyShape();
        return this;
    }

    /** Shows the number n. */
    public void bindNumView(int n) {
        if (shape != SHAPE_DOT) {
            setText(String.valueOf(n));
        }
        applyShape();
    }

    /** Shows that the number is too large to show ("99+"). */
    public void bindUnKnowView() {
        if (shape != SHAPE_DOT) {
            setText(UNKNOWN_TEXT);
        }
        applyShape();
    }

    private void applyShape() {
        if (shape == SHAPE_DOT || shape == SHAPE_ROUND) {
            // Large radius: a circle or, for wider text, a capsule.
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(dp(100));
        } else {
            float tl = dp(radiiDp[0]);
            float tr = dp(radiiDp[1]);
            float br = dp(radiiDp[2]);
            float bl = dp(radiiDp[3]);
            background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        }
        if (shape == SHAPE_ROUND) {
            int padding = dp(4);
            setPadding(padding, 0, padding, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyLayout();
    }

    private void applyLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (widthDp > 0) {
            params.width = dp(widthDp);
            if (shape == SHAPE_ROUND) {
                setMinWidth(params.width);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (heightDp > 0) {
            params.height = dp(heightDp);
        }
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            frameParams.gravity = badgeGravity;
            frameParams.setMargins(dp(spaceXDp), dp(spaceYDp), dp(spaceXDp), dp(spaceYDp));
        }
        setLayoutParams(params);
    }
}
