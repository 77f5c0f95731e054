/*
 * Shows and hides one inflated overlay on the activity's content view. The constructor captures
 * the content container and inflates the overlay once, detached and GONE. showLoading attaches and
 * reveals it, hideLoading hides and detaches it, and release hides it and drops the activity.
 * Every method except the constructor first asks the Robust PatchProxy whether a patch handles it,
 * and returns early if one does.
 */
package com.dradenor.yike.screen.plugin.check.net;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetNotifyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NetNotifyView";
    private Activity context;
    private LinearLayout frameLayout;
    private ViewGroup parent;
    private View mRootView;

    public NetNotifyView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        this.parent = parent;
        initView(activity);
    }

    private void initView(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 79458, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated with a null parent, so the overlay is not attached yet; this is why both show
        // and hide check or handle getParent.
        this.mRootView = LayoutInflater.from(context).inflate(2131559841, (ViewGroup) null);
        this.frameLayout = (LinearLayout) this.mRootView.findViewById(2131366625);
        // Starting GONE keeps the overlay hidden until showLoading marks it VISIBLE.
        this.mRootView.setVisibility(View.GONE);
    }

    /**
     * True only when the view exists, is attached to a parent and is VISIBLE.
     */
    private boolean isVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79461, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        View view = this.mRootView;
        return (view == null || view.getParent() == null || this.mRootView.getVisibility() != View.VISIBLE) ? false : true;
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.mRootView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ViewGroup viewGroup = this.parent;
        if (viewGroup != null) {
            // Removing a view that is not a child does nothing, so hideLoading can run repeatedly
            // or before any show.
            viewGroup.removeView(this.mRootView);
        }
        Log.e("NetNotifyView", "hideLoading");
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e("NetNotifyView", "release");
        hideLoading();
        this.context = null;
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An attached, VISIBLE overlay returns here, so repeated calls do not add it twice.
        if (isVisible()) {
            Log.e("NetNotifyView", "showLoading isVisible");
            return;
        }
        // addView throws if the view already has a parent, so the overlay is added only when
        // detached; an attached but GONE overlay is just made visible below.
        if (this.mRootView.getParent() == null) {
            this.parent.addView(this.mRootView);
        }
        Log.e("NetNotifyView", "showLoading");
        this.mRootView.setVisibility(View.VISIBLE);
        this.frameLayout.setVisibility(View.VISIBLE);
    }
}
