/*
 * A LinearLayout that overrides its layout, draw, window focus, window visibility, visibility,
 * focus and scroll callbacks. Each override first asks PatchProxy, and when the result isSupported
 * it returns without calling super. Otherwise it delegates unchanged to LinearLayout. The
 * constructor also stores the default display's height in pixels.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VisibilityChangedLinearLayout extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;


    public VisibilityChangedLinearLayout(Context context) {
        this(context,null);
    }


    /**
     * Only this constructor does work; the one-argument form passes null attrs. The display height
     * comes from the default display's metrics through WindowManager.
     */
    public VisibilityChangedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
    }

    /**
     * Field initializers run before the constructor body, so this 0 is replaced by the display
     * height. The value is not updated after construction.
     */
    private int  height = 0;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // When the proxy handles the call, super.onLayout is skipped, so the children are not
        // positioned in that pass.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 2459, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2460, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawing goes straight to LinearLayout unless the proxy takes over.
        super.onDraw(canvas);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2461, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // visibility is the window's View.VISIBLE, INVISIBLE or GONE state.
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 2462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, visibility}, this, changeQuickRedirect, false, 2463, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // changedView is this view or an ancestor whose visibility changed.
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(gainFocus ? (byte) 1 : (byte) 0), direction, previouslyFocusedRect}, this, changeQuickRedirect, false, 2464, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new scroll offsets, and oldl and oldt are the previous ones.
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 2465, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
