/*
 * Fades ViewPager pages by their distance from the centre. A centred page is fully opaque, its
 * alpha falls linearly to 0.2 at one page away on either side, and any page further out stays at
 * 0.2.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlphaPagerTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        if (!PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 1410, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            if (!(position < -1.0F) && !(position > 1.0F)) {
                if (position < 0.0F) {
                    // Example: position -0.5 gives 0.2 + 0.5 × 0.8 = 0.6, and position 0 gives
                    // 1.0.
                    view.setAlpha(0.2F + (1.0F + position) * 0.8F);
                } else {
                    // Mirror of the left side: position 0.25 gives 0.2 + 0.75 × 0.8 = 0.8.
                    view.setAlpha(0.2F + (1.0F - position) * 0.8F);
                }
            } else {
                view.setAlpha(0.2F);
            }

        }
    }
}
