/*
 * Runnable that sets the given view's width to a sixth of the target list's width less 50dp,
 * stores that width on the outer view, and requests a new layout.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.view;

import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimatorListView$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AnimatorListView outer;
    final View val$view;

    AnimatorListView$3(AnimatorListView outer, View view) {
        this.outer = outer;
        this.val$view = view;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72375, new Class[0], Void.TYPE).isSupported) {
            // Integer division truncates: a 1080 px list at 3 px per dp gives (1080 − 150) / 6 =
            // 155.
            this.outer.width = this.val$view.getLayoutParams().width = (this.outer.mTargetList.getWidth() - ScreenDensityUtil.dpToPx(50.0f)) / 6;
            this.val$view.requestLayout();
        }
    }
}
