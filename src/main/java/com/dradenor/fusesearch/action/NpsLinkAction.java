/*
 * Handles the "jumpToNps" web call by reading a link URL and title from the page's JSON, then
 * triggering two NPS-related helpers in order. The report utility receives the title, and the
 * upload utility then receives only the URL. The return callback is never invoked.
 */
package com.dradenor.fusesearch.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.fusesearch.utils.FuseUploadUtil;
import com.dradenor.fusesearch.utils.NPSReportUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation's name is the action name that web pages use to invoke this handler.
 */
@FeAction(name = "jumpToNps")
public class NpsLinkAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 48138, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Missing keys default to an empty string, so the helpers never receive null from this
        // action.
        String url = jsonObject.optString("linkUrl", "");
        String title = jsonObject.optString("linkTitle", "");

        //nps
        NPSReportUtil.npsReportDialog(activity, url, title);

        // This runs right after the report call, with the same activity and URL.
        FuseUploadUtil.showNpsDialog(activity, url);
    }
}
