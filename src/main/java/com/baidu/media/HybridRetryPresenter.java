/*
 * Presenter that shows a no-network view with a retry button over a hybrid page's container. The
 * constructor inflates the error layout, finds its retry button and stores the button, the
 * listener and the activity. init() then hands these to a NoNetworkViewSwitcher built on the
 * controller's container, which becomes the switchListViewUtil used by the base class. Every
 * override first asks the Robust PatchProxy whether a patch handles the call, returning early if
 * so, and otherwise defers to SwitchListView. Because init() reads mHybridController, that field
 * must be set before init() runs.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HybridRetryPresenter extends SwitchListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private View anchorView;
    private View rootView;
    private Button retryButton;
    private View.OnClickListener retryListener;

    public HybridRetryPresenter(Activity context, View anchorView,View.OnClickListener retryListener) {
        this.rootView = View.inflate(context, 2131559281, (ViewGroup)null);
        this.retryButton = (Button)this.rootView.findViewById(R.id.error_network_button);
        this.retryListener = retryListener;
        this.anchorView = anchorView;
        this.activity = context;
    }

    @Override
    public void bind(BindData bindData) {
        if (PatchProxy.proxy(new Object[]{bindData}, this, changeQuickRedirect, false, 3553, new Class[]{BindData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(bindData);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup container = this.mHybridController.getContainerView();
        // The last argument is read from AppContext2 each time init() runs, so the switcher uses
        // that flag's value at init time.
        this.switchListViewUtil = new NoNetworkViewSwitcher(this.activity, container, this.rootView, this.retryButton, this.retryListener, AppContext2.isYkEnabled());
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showLoadingView();
    }

    @Override
    public void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showMainView();
    }

    @Override
    public void showNoNetworkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showNoNetworkView();
    }
}
