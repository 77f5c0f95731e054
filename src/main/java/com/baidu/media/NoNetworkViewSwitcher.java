/*
 * Extends the list view switcher so that the no-network state shows a caller-supplied view. All
 * other view types go to the parent class. The public constructor chains to the private one, which
 * wraps the native view in a new SwitchViewUtil and gives the parent a null listener. The click
 * handling is then wired in one of two ways, chosen by the useCustomListener flag. Both methods
 * first check PatchProxy, and if a Robust patch handles the call, the rest of the method body is
 * skipped.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoNetworkViewSwitcher extends SwitchListViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mode;
    private View noNetworkView;
    private View retryButton;
    private boolean useCustomListener = true;
    private SwitchViewUtil switchViewUtil;

    public NoNetworkViewSwitcher(Activity activity, View nativeView, View noNetworkView, Button retryButton,
                                 View.OnClickListener listener, boolean useCustomListener) {
        this(activity, new SwitchViewUtil(activity, nativeView), null);
        mode = mode;
        this.noNetworkView = noNetworkView;
        this.retryButton = retryButton;
        this.useCustomListener = useCustomListener;
        // With the flag set, the listener is registered with the parent for the no-network view
        // type. The retry button stays visible.
        if (useCustomListener) {
            setViewOnClickListener(ViewType.NO_NETWORK_VIEW, listener);
        } else {
            // GONE, so the button takes no layout space.
            retryButton.setVisibility(View.GONE);
            ((TextView) noNetworkView.findViewById(R.id.no_network_textview)).setText(activity.getResources().getString(R.string.nonetwork_please_wait));
            // Without the flag, the retry button is hidden and its text replaced by a string
            // resource, and taps anywhere on the no-network view reach the listener.
            noNetworkView.setOnClickListener(listener);
        }
    }

    /**
     * Keeps its own reference to the wrapped SwitchViewUtil so that applyViewState can call
     * showCustomView on it.
     */
    private NoNetworkViewSwitcher(Activity activity, SwitchViewUtil switchViewUtil, View.OnClickListener listener) {
        super(activity, switchViewUtil, listener);
        this.switchViewUtil = switchViewUtil;
    }

    @Override
    public void showView(SwitchListViewUtil.ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 14960, new Class[]{SwitchListViewUtil.ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only NO_NETWORK_VIEW is handled here, using the stored view and retry button. Any other
        // type falls through to the parent's switching.
        if (viewType.equals(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW)) {
            applyViewState(viewType, this.noNetworkView, this.retryButton);
        } else {
            super.showView(viewType);
        }
    }

    public void applyViewState(SwitchListViewUtil.ViewType viewType, View view, View retryView) {
        if (!PatchProxy.proxy(new Object[]{viewType, view, retryView}, this, changeQuickRedirect, false, 14961, new Class[]{SwitchListViewUtil.ViewType.class, View.class, View.class}, Void.TYPE).isSupported) {
            // A stats event is logged each time this runs, before any listener changes.
            StatsReporter.logEvent("YK_N383_2_1", "");
            if (this.useCustomListener) {
                // Clearing the touch listener on a view that already has a click listener keeps a
                // touch listener from consuming taps before the click listener sees them.
                if (view.hasOnClickListeners()) {
                    view.setOnTouchListener((View.OnTouchListener) null);
                }
                // The retry view gets the parent's no-network listener only for NO_NETWORK_VIEW
                // and only when that listener is non-null. Otherwise the retry view keeps whatever
                // handler it had.
                if (viewType.equals(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW) && this.mNoNetViewListaner != null) {
                    retryView.setOnClickListener(this.mNoNetViewListaner);
                }
            }
            // The view is shown through the wrapped SwitchViewUtil whether or not the
            // custom-listener flag is set.
            this.switchViewUtil.showCustomView(view);
        }
    }
}
