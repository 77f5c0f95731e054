/*
 * Hybrid plugin that switches the page's content area between main, loading, loading-error-retry
 * and no-network views. init builds a SwitchListViewUtil over the controller's content view, and
 * each show method passes a view type to it. Before init those calls do nothing, because the util
 * is still null. A click on the retry view reloads the web view. Each method, the click handler
 * included, first offers the call to Robust's PatchProxy and skips its own body when the proxy
 * reports the call supported.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchListView extends AbstractHybridPlugin implements LoadingView2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected SwitchListViewUtil switchListViewUtil;

    @Override
    public void bind(final BindData comp) {
        if (PatchProxy.proxy(new Object[]{comp}, this, changeQuickRedirect, false, 41907, new Class[]{BindData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding only delegates to the superclass; the view switcher is created in init, not
        // here.
        super.bind(comp);
    }

    /**
     * Nothing is released, so switchListViewUtil keeps its value after unbind.
     */
    @Override
    public void unbind() {
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup view = mHybridController.getContentView();
        // Uses activity, mHybridController and webView from the superclass, so init must run after
        // those are set.
        switchListViewUtil = new SwitchListViewUtil(activity, view, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41915, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reloading the page gives a failed load another attempt.
                webView.reload();
            }
        });
    }


    @Override
    public void showLoadingErrorRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY);
    }

    @Override
    public void showNoNetworkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
    }


    @Override
    public void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
    }

    @Override
    public void showCustomLoadingView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41913, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The custom view takes the place of the standard loading view. Like showView, this does
        // nothing until init has created the switcher.
        if (switchListViewUtil != null) {
            switchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, view);
        }
    }

    public void showView(SwitchListViewUtil.ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 41914, new Class[]{SwitchListViewUtil.ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is null until init runs, so show calls made earlier are dropped rather than
        // queued.
        if (switchListViewUtil != null) {
            switchListViewUtil.showView(viewType);
        }
    }

}
