/*
 * Status view variant whose only change is the layout that the base constructor inflates through
 * configLayoutResId.
 */
package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;

public class HalfPPTStatusView extends PPTStatusView {

    public HalfPPTStatusView(Context context) {
        super(context);
    }

    @Override
    public int configLayoutResId() {
        return R.layout.live_half_ppt_fail;
    }
}
