/*
 * Takes an image that the web page sends as JSON and hands it to the capture code of the hosting
 * screen. It reads a file path with width and height, or a base64 string, then routes by activity
 * type: an IActivity gets it through the ICaptureComponentService from ControllerProvider, and an
 * IPlaybackActivity gets only the base64 directly.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "captureData")
public class CaptureDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundCornerImageView mMCapture;
    private View mRoot;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        // A supported PatchProxy result replaces the body, and a null activity or JSON ends the
        // call with no effect.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 74978, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        // optString and optInt give an empty string and 0 for missing keys, so a request with
        // neither key sends an empty base64 to the service.
        String base64 = jsonObject.optString("bitmap");
        String path=jsonObject.optString("path");
        int width=jsonObject.optInt("width");
        int height=jsonObject.optInt("height");
        if (activity instanceof IActivity){
            ICaptureComponentService service = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
            if (service != null) {
                // A non-empty path wins and the base64 is ignored; the playback branch never uses
                // path, width or height.
                if (!TextUtils.isEmpty(path)){
                    service.setCocosImagePath(path,width,height);
                }else {
                    service.setCocosImageBase64(base64);
                }
            }
        } else if (activity instanceof IPlaybackActivity) {
            ((IPlaybackActivity) activity).setCocosBase64(base64);
        }
    }
}
