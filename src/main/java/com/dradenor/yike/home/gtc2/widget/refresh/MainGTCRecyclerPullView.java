/*
 * Pull list for this screen. It builds its view from its own layout and sets the footer text to a
 * fixed color at 10 sp. Once the list reports no more data, it gives the footer a fixed height of
 * 44 dp. Touches are routed like MainGTCPtrFrameLayout's, through a tracked disallow-intercept
 * flag.
 */
package com.dradenor.yike.home.gtc2.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.RecyclerPullView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainGTCRecyclerPullView extends RecyclerPullView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean disallowInterceptTouchEvent = false;

    public MainGTCRecyclerPullView(Context context) {
        super(context);
    }

    @Override // com.baidu.homework.common.ui.list.RecyclerPullView
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the base view from this layout resource first, because the footer styled below
        // must already exist.
        initView(2131559490);
        // The alpha byte FF makes the color fully opaque; the size is 10 in scaled pixels.
        this.mFooterMoreView.setTextColor(0xFFA4ABB0);
        this.mFooterMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
    }

    @Override // android.view.ViewGroup
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59824, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override // com.baidu.homework.common.ui.list.RecyclerPullView
    public void setDataStatus(RecyclerPullView.DataStatus dataStatus) {
        if (PatchProxy.proxy(new Object[]{dataStatus}, this, changeQuickRedirect, false, 59826, new Class[]{RecyclerPullView.DataStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class applies the status first, and only then is the footer height overridden.
        super.setDataStatus(dataStatus);
        if (dataStatus == RecyclerPullView.DataStatus.LIST_NO_MORE) {
            ViewGroup.LayoutParams layoutParams = this.mFooterLayout.getLayoutParams();
            // 44 dp is converted to pixels for the current screen; this method does not change the
            // height for other statuses.
            layoutParams.height = ScreenUtil.dp2px(44.0f);
            this.mFooterLayout.setLayoutParams(layoutParams);
        }
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 59825, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Cleared before dispatch, so the lift itself takes the base path, while earlier moves in
        // a disallowed gesture went through superDispatchTouchEvent.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }
        return this.disallowInterceptTouchEvent ? superDispatchTouchEvent(motionEvent) : super.dispatchTouchEvent(motionEvent);
    }

    public MainGTCRecyclerPullView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
