package com.dradenor.yike.mvp.plugin.signin.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the sign-in character pager: the centred character is shown at full size and
 * its neighbours shrink towards their inner edge as they move away, down to MIN_SCALE one page off
 * centre (and stay there further out).
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        if (position < -1 || position > 1) {
            // Off screen or beyond the neighbours: smallest, pinned to the side nearer the centre.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(position < -1 ? width : 0);
            return;
        }
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // A page on the left shrinks towards its right edge, one on the right towards its left edge.
        page.setPivotX(position < 0 ? width * (0.5f + 0.5f * -position) : width * (0.5f - 0.5f * position));
    }
}
