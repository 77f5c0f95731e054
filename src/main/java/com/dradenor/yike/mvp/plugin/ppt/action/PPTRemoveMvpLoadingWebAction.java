/*
 * Reacts to the removeMvpLoading front-end action in two independent steps. A PPTLivePresenter
 * restores its PPT status, and an IPlaybackActivity host hides its loading view for this plugin.
 * Both checks always run, so either, both or neither step may apply.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTLivePresenter;

import org.json.JSONObject;

@FeAction(name = "removeMvpLoading")
public class PPTRemoveMvpLoadingWebAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback, PPTPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback, plugin}, this, changeQuickRedirect, false, 74930, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // instanceof is false for a null presenter, so a missing presenter skips this step; unlike
        // the zip actions, no fallback status view is shown.
        if (plugin.getPresenter() != null && (plugin.getPresenter() instanceof PPTLivePresenter)) {
            ((PPTLivePresenter) plugin.getPresenter()).showPPTStatus();
        }
        if (activity instanceof IPlaybackActivity) {
            ((IPlaybackActivity) activity).hideLoadingView(plugin);
        }
    }
}
