/*
 * Offers the oral-question dialogs and tips as a component service by forwarding each call to one
 * OralPlugin, built in the constructor from the host's activity. Every method first asks
 * PatchProxy whether a patch on changeQuickRedirect handles the call, and returns at once if so.
 * After onDestroy the plugin reference is null. Every forwarding method then returns without doing
 * anything, so late calls from other components are silently dropped.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.oralquestion.OralPlugin;
import com.dradenor.yike.mvp.plugin.oralquestion.input.OralInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

@ServiceName(name = "口述题")
public class OralComponentServiceImpl extends AbsComponentService implements IOralComponentService {

    /**
     * Static redirect slot that every PatchProxy.proxy call in this class reads; the anonymous
     * callback below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and cleared in onDestroy; the forwarding methods treat null
     * as destroyed.
     */
    private OralPlugin oralPlugin;


    public OralComponentServiceImpl(ComponentHost host, long curTime, long onlineTime) {
        super(host);
        // The host context is cast to LiveBaseActivity, so building this service on any other
        // context throws ClassCastException.
        oralPlugin = new OralPlugin(new OralInfo((LiveBaseActivity) host.getContext(), onlineTime, curTime));
    }

    @Override
    public void disMissPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72962, new Class[0], Void.TYPE).isSupported || oralPlugin == null) {
            return;
        }
        oralPlugin.disMissPermissionDialog();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72963, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // super.onDestroy runs first, and dropping the plugin afterwards turns every later service
        // call into a no-op.
        oralPlugin = null;
    }

    @Override
    public void showMvpDialog(String content, String title, String btnCancel, String btnConfirm, OnDialogBtnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{content, title, btnCancel, btnConfirm, listener}, this, changeQuickRedirect, false, 72961, new Class[]{String.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported || oralPlugin == null) {
            return;
        }
        oralPlugin.showMvpDialog(content, title, btnCancel, btnConfirm, listener);
    }

    @Override
    public void showOralTips(String title, String location, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{title, location, returnCallback}, this, changeQuickRedirect, false, 72959, new Class[]{String.class, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || oralPlugin == null) {
            return;
        }
        // This adapts the plugin's ResultCallback16 to the web callback. The object the plugin
        // passes is dropped, so only completion reaches the page.
        oralPlugin.showOralTips(title, location, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 72964, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                returnCallback.call("");
            }
        });
    }

    @Override
    public void showPermissionDialog(String btnCancel, String btnConfirm, ResultCallback16 confirmCallback) {
        if (PatchProxy.proxy(new Object[]{btnCancel, btnConfirm, confirmCallback}, this, changeQuickRedirect, false, 72960, new Class[]{String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported || oralPlugin == null) {
            return;
        }
        // Unlike showOralTips, the caller's callback goes to the plugin unwrapped, so it receives
        // whatever object the plugin reports.
        oralPlugin.showPermissionDialog(btnCancel, btnConfirm, confirmCallback);
    }
}
