/*
 * Pull-to-refresh container that installs a MainGTCPtrHeader as both its header view and one of
 * its UI handlers, so the header receives the pull and refresh callbacks. setPtrClassicState
 * passes a listener through to that header. Touch dispatch tracks whether a child has asked it not
 * to intercept: while that flag is set, events bypass the layout's pull handling, and each
 * ACTION_UP clears the flag.
 */
package com.dradenor.yike.home.gtc2.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainGTCPtrFrameLayout extends PtrFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent and is read by
     * dispatchTouchEvent.
     */
    private boolean disallowInterceptTouchEvent = false;
    private MainGTCPtrHeader mPtrClassicHeader;
    private MainGTCPtrClassicState mMainGTCPtrClassicState;

    public MainGTCPtrFrameLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPtrClassicHeader = new MainGTCPtrHeader(getContext());
        setHeaderView(this.mPtrClassicHeader);
        // Registering the header as a UI handler is what delivers position, prepare, begin,
        // complete and reset callbacks to it.
        addPtrUIHandler(this.mPtrClassicHeader);
    }

    public void setLastUpdateTimeKey(String str) {
    }

    public void setLastUpdateTimeFooterKey(String str) {
    }

    public void setLastUpdateTimeRelateObject(Object obj) {
    }

    public void setLastUpdateTimeFooterRelateObject(Object obj) {
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 59809, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Cleared before dispatching, so the ACTION_UP itself takes the normal path: moves after a
        // child disallowed interception go through dispatchTouchEventSupper, but the lift goes
        // through the pull handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }
        return this.disallowInterceptTouchEvent ? dispatchTouchEventSupper(motionEvent) : super.dispatchTouchEvent(motionEvent);
    }

    public MainGTCPtrHeader getHeader() {
        return this.mPtrClassicHeader;
    }

    public MainGTCPtrFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    @Override // android.view.ViewGroup
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59808, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.disallowInterceptTouchEvent = disallowIntercept;
        // Still forwarded, so the base class and the parents see the request as well.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setPtrClassicState(MainGTCPtrClassicState mainGTCPtrClassicState) {
        if (PatchProxy.proxy(new Object[]{mainGTCPtrClassicState}, this, changeQuickRedirect, false, 59807, new Class[]{MainGTCPtrClassicState.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTCPtrHeader mainGTCPtrHeader = this.mPtrClassicHeader;
        // The header is null only if initViews returned early through the patch proxy, and in that
        // case the listener is dropped.
        if (mainGTCPtrHeader != null) {
            mainGTCPtrHeader.setPtrClassicState(mainGTCPtrClassicState);
        }
    }

    public MainGTCPtrFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }
}
