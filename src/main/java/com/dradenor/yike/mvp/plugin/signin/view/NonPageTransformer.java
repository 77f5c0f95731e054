/*
 * Stateless page transformer, shared through INSTANCE, that ignores the scroll offset and sets
 * every page's horizontal scale to 0.999 on each call, so pages stay where the ViewPager places
 * them.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    public void transformPage(View view, float f) {
        if (PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 75572, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setScaleX(0.999f);
    }
}
