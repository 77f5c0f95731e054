/*
 * Pull-to-refresh helpers. A pull-down is allowed only when the content view can no longer scroll
 * toward its top.
 */
package com.baidu.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PtrScrollUtil implements in.srain.cube.views.ptr.PtrHandler {

    public static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    /**
     * 判断下拉时,是否可以刷新
     */
    public static boolean canPullDown(PtrFrameLayout frame, View contentView, View header) {
        // frame and header are ignored; only contentView decides.
        return !canScrollUp(contentView);//children view 是否可以继续向上滚动
    }
}
