/*
 * Shows an H5 plugin view described by the page's "data" string. The H5PluginController is taken
 * from the hosting activity when that activity is a LiveBaseActivity or a LiveCacheHybridActivity.
 * With any other host, or when the controller is null, nothing is shown.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.Logger11;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveOpenWebPage")
public class LiveOpenWebPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4690, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null){
            return;
        }
        H5PluginController h5PluginController = null;
        Logger11.info("CacheHybridWebView.load 打开 LiveOpenWebPageAction [ params: " + params + " ] ");
        // LiveBaseActivity is tested first, so an activity matching both types uses the controller
        // from this branch.
        if (activity instanceof LiveBaseActivity) {
            h5PluginController = ((LiveBaseActivity) activity).getH5PluginController();
        } else if (activity instanceof LiveCacheHybridActivity) {
            h5PluginController = ((LiveCacheHybridActivity) activity).getH5PluginController();
        }
        if (h5PluginController != null) {
            // optString passes an empty string when "data" is absent, so the controller never
            // receives null from here.
            h5PluginController.showByWholeConstructor(params.optString("data"));
        }
    }
}
