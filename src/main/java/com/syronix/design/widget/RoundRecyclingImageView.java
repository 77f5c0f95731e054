package com.syronix.design.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * Design-library image view with rounded ("fillet") corners: loads its picture like
 * RecyclingImageView (bind) and clips it to a rounded rectangle whose radius comes from a
 * dimension resource.
 */
public class RoundRecyclingImageView extends RecyclingImageView {
    private float cornerRadius;

    public RoundRecyclingImageView(Context context) {
        this(context, null);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius may not exceed half of the shorter side.
                float radius = Math.min(cornerRadius, Math.min(view.getWidth(), view.getHeight()) / 2f);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /** Sets the corner radius from a dimension resource; 0 or less draws square corners. */
    public void setCornerRadiusForDimen(int dimenRes) {
        cornerRadius = getResources().getDimension(dimenRes);
        setClipToOutline(cornerRadius > 0);
        invalidateOutline();
    }
}
