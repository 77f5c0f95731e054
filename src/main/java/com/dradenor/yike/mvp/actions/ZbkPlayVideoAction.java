/*
 * Opens ZbkPlayVideoActivity for a zbkPlayVideo request, passing the payload's appFileUrl, title,
 * lessonId, courseId and fileType into the activity's intent factory. It logs the raw payload
 * first and sends nothing back through the ReturnCallback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.player.ZbkPlayVideoActivity;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "zbkPlayVideo")
public class ZbkPlayVideoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static logger for every instance of this action; its second constructor argument is
     * true.
     */
    public static TaggedLogger L = new TaggedLogger("ZbkPlayVideoAction", true);
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60535, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("zbkPlayVideo", "jsonObject [ " + jsonObject + " ] ");
        try {
            // Without an appFileUrl key nothing is launched; the other fields use optString, so
            // absent ones are passed as empty strings.
            if (jsonObject.has("appFileUrl")) {
                String url = jsonObject.optString("appFileUrl");
                activity.startActivity(ZbkPlayVideoActivity.createIntent(activity, url, jsonObject.optString("title"), jsonObject.optString("lessonId"), jsonObject.optString("courseId"), jsonObject.optString("fileType")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
