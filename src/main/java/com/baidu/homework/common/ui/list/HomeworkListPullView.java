/*
 * Customises the ListPullView pull-to-refresh list: after the base setup, initView makes the
 * upward refresh container wrap its content in both directions and enables pulling down, passing
 * the same resource for both arguments.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeworkListPullView extends ListPullView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View mBezierView;
    protected View mBallView;

    public HomeworkListPullView(Context context) {
        super(context);
    }

    public HomeworkListPullView(Context context, boolean autoPullUp) {
        super(context, autoPullUp);
    }

    public HomeworkListPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], Void.TYPE);
            return;
        }
        // The base setup runs first, so the changes below apply on top of what it configured.
        super.initView();
        // The cast requires the container's layout params to be LinearLayout params; any other
        // type throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUpRefreshContainer.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mUpRefreshContainer.setLayoutParams(lp);
        this.setCanPullDown(true, 2131231497, 2131231497);
    }
}
