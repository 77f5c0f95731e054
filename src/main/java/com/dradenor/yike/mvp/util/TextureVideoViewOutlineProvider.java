package com.dradenor.yike.mvp.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a video view (TextureView and its container) to a rounded rectangle of the given corner radius (pixels), following the view's current size. Use with
 * setClipToOutline(true).
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final int mRadius;

    public TextureVideoViewOutlineProvider(int radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
