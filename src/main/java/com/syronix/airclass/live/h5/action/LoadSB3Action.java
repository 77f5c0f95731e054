/*
 * Answers the web page's loadSb3 call with the local unzip path for a tid, returned as {"path":
 * ...} through the callback.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.DownloadPathHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadSb3")
public class LoadSB3Action extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Stays "0" only when no payload came. A payload without a tid key gives optString's empty
        // string instead.
        String str = "0";
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18652, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject != null) {
            try {
                str = jsonObject.optString("tid");
            } catch (Exception ignored) {
                str = "0";
            }
        }
        // The path comes from DownloadPathHelper.getUnzipFilePath, keyed by the tid string.
        String unzipFilePath = DownloadPathHelper.getUnzipFilePath(str + "");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("path", unzipFilePath);
        // Every call that PatchProxy does not take over sends this reply, so returnCallback must
        // be supplied.
        returnCallback.call(jSONObject);
    }
}
