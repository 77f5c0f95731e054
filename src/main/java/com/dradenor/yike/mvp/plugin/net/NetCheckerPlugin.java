/*
 * Ties the network checking of a NetNotifyPresenter to the host lifecycle: the checker starts on
 * resume, stops on pause and is released on destroy. The presenter is built once in the
 * constructor from the same input and requester. Every other public method forwards to it, each
 * behind a null check.
 */
package com.dradenor.yike.mvp.plugin.net;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.ui.NetNotifyPresenter;
import com.dradenor.yike.mvp.plugin.net.ui.VideoReportCallBack;

public class NetCheckerPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NetNotifyPresenter presenter;

    public NetCheckerPlugin(NetInfo input, NetRequest requester) {
        // The plugin is bound to the activity carried by the NetInfo input.
        super(input.activity);
        presenter = new NetNotifyPresenter(requester, input);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72759,
                new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        // The superclass resume runs before the checker starts; on pause and destroy the
        // superclass likewise runs first.
        super.onResume(owner);
        if (presenter != null) {
            presenter.startChecker();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72760,
                new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        super.onPause(owner);
        if (presenter != null) {
            presenter.stopChecker();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72761,
                new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (presenter != null) {
            // After destroy the presenter is released but kept in the field, so later forwarded
            // calls still reach it.
            presenter.release();
        }
    }

    /**
     * Setting the callback also starts the checker at once, so checks can begin before the next
     * onResume.
     */
    public void setReprotCallBack(VideoReportCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 72756,
                new Class[]{VideoReportCallBack.class}, void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.setCallBack(callback);
            presenter.startChecker();
        }
    }

    /**
     * Calls pauseStreamCheck, which is a separate call from the stopChecker used by onPause;
     * restartCheck calls reStartChecker.
     */
    public void pauseCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72757, new Class[0], void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.pauseStreamCheck();
        }
    }

    public void restartCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72758, new Class[0], void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.reStartChecker();
        }
    }

    /**
     * Asks the presenter to show its network-failure dialog; with no presenter this does nothing.
     */
    public void showNetFailDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72762, new Class[0], void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.showNetFailDialog();
        }
    }
}
