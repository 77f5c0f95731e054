/*
 * Reacts to the ZipShowLoadingUI front-end action. A true show flag puts the plugin's PPT status
 * view into state 1. Otherwise, a PPTLivePresenter restores its own PPT status and any other
 * presenter, including none, gets state 6.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.media.HybridLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTLivePresenter;

import org.json.JSONObject;

@FeAction(name = "ZipShowLoadingUI")
public class MvpZipShowLoadingUIAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback, PPTPlugin plugin) {
        // Skips the body when a Robust patch has replaced this method.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback, plugin}, this, changeQuickRedirect, false, 74925, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean optBoolean = params.optBoolean("show");
        HybridLogger.logError("ERLog_down_slice MvpZipShowLoadingUIAction params [ " + params + " ] ");
        // The plugin must be non-null here because every branch dereferences it; a missing show
        // key reads as false.
        if (optBoolean) {
            plugin.showPPTStatusView(1);
        } else if (plugin.getPresenter() != null && (plugin.getPresenter() instanceof PPTLivePresenter)) {
            ((PPTLivePresenter) plugin.getPresenter()).showPPTStatus();
        } else {
            plugin.showPPTStatusView(6);
        }
    }
}
