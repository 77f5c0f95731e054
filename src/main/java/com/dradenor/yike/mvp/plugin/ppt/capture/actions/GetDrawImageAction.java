/*
 * Passes the drawing canvas image that the web page sends, a base64 string plus a page id, to the
 * hosting screen's capture code: via ICaptureComponentService for an IActivity, or straight to an
 * IPlaybackActivity.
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

@FeAction(name = "GetDrawImage")
public class GetDrawImageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        // Null activity or JSON, or a supported PatchProxy result, ends the call before anything
        // is read.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 74980, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        // Missing keys are forwarded as empty strings rather than null, and both values are passed
        // on without checks.
        String canvasBase64 = jsonObject.optString("canvas");
        String pageId = jsonObject.optString("pageId");
        if (activity instanceof IActivity){
            // A null service from ControllerProvider means the image is dropped and nothing is
            // reported back.
            ICaptureComponentService service = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
            if (service != null) {
                service.setPaintNotesBase64(canvasBase64,pageId);
            }
        } else if (activity instanceof IPlaybackActivity) {
            ((IPlaybackActivity) activity).setPaintBase64(canvasBase64,pageId);
        }
    }
}
