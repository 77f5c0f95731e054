/*
 * Forwards the web page's useWeb flag to the hosting screen as a boolean, through
 * ICaptureComponentService for an IActivity or directly for an IPlaybackActivity.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "captureStyle")
public class CaptureStyleAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        // A supported PatchProxy result replaces the body; a null activity or JSON makes the call
        // a no-op.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 74979, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        // Only the exact value 1 means true; a missing key reads as 0, and values such as 2 or -1
        // also give false.
        int style = jsonObject.optInt("useWeb");
        // An activity that is both types takes only this branch, and a null service drops the
        // request silently.
        if (activity instanceof IActivity){
            ICaptureComponentService service = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
            if (service != null) {
                service.setCocosStyle(style == 1);
            }
        } else if (activity instanceof IPlaybackActivity) {
            ((IPlaybackActivity) activity).switchCaptureStyle(style == 1);
        }
    }
}
