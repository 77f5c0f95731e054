/*
 * Switches a list screen among its loading, main, empty, error and no-network views, using a
 * SwitchListViewUtil built from the given activity and root view. The constructor wires taps on
 * the error and no-network views to the listener's refreshContentData, so the owner can reload its
 * data. The owner then calls these show methods to reflect each load state.
 */
package com.dradenor.yike.lesson.common.helper;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListLoadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the constructor. Only dismissLoading and showErrorPage still check it for null.
     */
    SwitchListViewUtil switchListViewUtil;

    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchListViewUtil switchListViewUtil = this.switchListViewUtil;
        if (switchListViewUtil != null) {
            // Bringing back the main view is how the loading, error or empty state is cleared.
            switchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        }
    }

    public void showEmptyPage(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59972, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Hands the caller's view to SwitchListViewUtil together with EMPTY_VIEW, rather than
            // only naming the state.
            this.switchListViewUtil.showView(SwitchListViewUtil.ViewType.EMPTY_VIEW, view);
        }
    }

    public void showErrorPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59971, new Class[0], Void.TYPE).isSupported && this.switchListViewUtil != null) {
            // Connectivity is read each time this is called. With no connection the user sees the
            // no-network page, otherwise the generic error page.
            if (!NetUtils.isNetworkConnected()) {
                this.switchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
            } else {
                this.switchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
            }
        }
    }

    public void showLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59970, new Class[0], Void.TYPE).isSupported) {
            this.switchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
        }
    }

    /**
     * The listener must be non-null, because both click handlers call it directly when tapped.
     */
    public ListLoadHelper(Activity activity, View view, final ListLoadRefreshListener listener) {
        this.switchListViewUtil = new SwitchListViewUtil(activity, view);
        this.switchListViewUtil.setViewOnClickListener(SwitchListViewUtil.ViewType.ERROR_VIEW, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59974, new Class[]{View.class}, Void.TYPE).isSupported) {
                    listener.refreshContentData();
                }
            }
        });
        // Both failure pages get the same retry action, so a tap on either page asks the owner for
        // fresh data.
        this.switchListViewUtil.setViewOnClickListener(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59975, new Class[]{View.class}, Void.TYPE).isSupported) {
                    listener.refreshContentData();
                }
            }
        });
    }
}
