package com.dradenor.yike.mvp.plugin.ppt.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a courseware (PPT) view or panel to a rounded rectangle of the given corner radius (pixels), following the view's current size. Use with
 * setClipToOutline(true).
 */
public class PPTViewOutlineProvider extends ViewOutlineProvider {
    private final int mRadius;

    public PPTViewOutlineProvider(int radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
