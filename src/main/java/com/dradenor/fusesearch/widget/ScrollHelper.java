/*
 * Smoothly scrolls a RecyclerView that uses a ViewPagerLayoutManager, either to an adapter
 * position or to the item holding a given view. smoothScrollToTargetView turns the view into a
 * layout position and passes it to smoothScrollToPosition, which asks the manager for a pixel
 * offset and scrolls along the manager's axis. Each method first offers the call to Robust's
 * PatchProxy and returns early when a patch handles it.
 */
package com.dradenor.fusesearch.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("WrongConstant")
    static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        // When a redirect supports this call, it has already run in place of the body, so the
        // method returns without scrolling.
        if (PatchProxy.proxy(new Object[]{recyclerView, layoutManager, new Integer(position)}, null, changeQuickRedirect, true, 51150, new Class[]{RecyclerView.class, ViewPagerLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int offset = layoutManager.getOffsetToPosition(position);
        // Orientation 1 is RecyclerView's vertical constant, so the offset goes on the y axis, and
        // any other value scrolls horizontally.
        if (layoutManager.getOrientation() == 1) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View view) {
        if (PatchProxy.proxy(new Object[]{recyclerView, view}, null, changeQuickRedirect, true, 51151, new Class[]{RecyclerView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager nothing scrolls, because only this manager is asked for a
        // position.
        if (layoutManager instanceof ViewPagerLayoutManager) {
            ViewPagerLayoutManager lm = (ViewPagerLayoutManager) layoutManager;
            int position = lm.getLayoutPositionOfView(view);
            smoothScrollToPosition(recyclerView, lm, position);
        }
    }
}
