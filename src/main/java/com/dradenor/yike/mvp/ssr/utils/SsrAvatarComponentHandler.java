/*
 * Makes an avatar container and one SurfaceView found beneath it visible. handleGonViewWhenReturn
 * and handleVisibleViewWhenBorrow both run that same visible step on the ViewGroup they receive.
 * release clears the visibleViews list.
 */
package com.dradenor.yike.mvp.ssr.utils;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SsrAvatarComponentHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<View> visibleViews = new ArrayList();

    private void visible(ViewGroup viewGroup) {
        // A null viewGroup returns without effect.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 77794, new Class[]{ViewGroup.class}, Void.TYPE).isSupported || viewGroup == null) {
            return;
        }
        viewGroup.setVisibility(View.VISIBLE);
        // findDescendant returns one View, so at most one SurfaceView is changed. Other hidden
        // children stay as they were.
        View findDescendant = ViewTreeUtils.findDescendant(viewGroup, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.widget.ViewTreeUtils.ViewMatcher
            public boolean instanceOf(View view) {
                return view instanceof SurfaceView;
            }
        });
        // If no SurfaceView is found, only the container itself is made visible.
        if (findDescendant != null) {
            findDescendant.setVisibility(View.VISIBLE);
        }
    }

    public void handleGonViewWhenReturn(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 77793, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        visible(viewGroup);
    }

    /**
     * Runs the same visible step as handleGonViewWhenReturn; the two differ only in name.
     */
    public void handleVisibleViewWhenBorrow(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 77792, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        visible(viewGroup);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.visibleViews.clear();
    }
}
