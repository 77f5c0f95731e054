/*
 * Presenter that owns the logout dialog and connects it to the inputer and requester it is built
 * with. show() creates the LogoutDialog lazily and reuses it, changeSkin passes the dialog's
 * button on to the requester, and onDestroy releases the dialog so a later show() starts over.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;

public class LogoutPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LogoutDialog dialog;
    /**
     * LogoutDialog reads the activity from it, and LogoutParser reads the lesson and millisecond
     * baseline.
     */
    LogoutInputer inputer;
    /**
     * Receives onLogout from the parser and changeSkin calls from the dialog.
     */
    LogoutRequester requester;

    public LogoutPlugin(LogoutInputer inputer, LogoutRequester requester) {
        // The activity is read from inputer before anything else, so inputer must not be null.
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * 设置皮肤
     */
    public void changeSkin(TextView btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 74272, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requester != null) {
            requester.changeSkin(btn);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74273, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Releasing dismisses any visible dialog. Nulling the field makes a later show() build a
        // new LogoutDialog.
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            dialog = new LogoutDialog(this);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
