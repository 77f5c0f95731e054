/*
 * Handles "liveExitWebPage". It takes the H5PluginController from the hosting LiveBaseActivity or
 * LiveCacheHybridActivity, then asks it to hide every plugin page or only those listed by URL and
 * pid. The hiding happens at once or after a delay; no reply is sent to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.dradenor.annotation.FeAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveExitWebPage")
public class LiveExitWebPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4668, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        if (params == null) {
            return;
        }

        H5PluginController presenter = null;
        // Any other activity type leaves presenter null, and the request is then ignored.
        if (context instanceof LiveBaseActivity) {
            presenter = ((LiveBaseActivity) context).getH5PluginController();
        } else if (context instanceof LiveCacheHybridActivity) {
            presenter = ((LiveCacheHybridActivity) context).getH5PluginController();
        }
        if (presenter == null) {
            return;
        }

        // Only exitAll 1 hides everything; any other value, including a missing one, uses the
        // "urls" list.
        int exitAll = params.optInt("exitAll");
        // the delayed variants are used whenever "needDelay" is not 1
        boolean needDelay = params.optInt("needDelay", 0) != 1;
        // Defaults to 0, so a request such as {"exitAll":1} alone calls hideAllDelay(0), because
        // needDelay is true when "needDelay" is absent.
        int delayTime = params.optInt("delayTime", 0);
        if (exitAll == 1) {
            if (needDelay) {
                presenter.hideAllDelay(delayTime);
            } else {
                presenter.hideAll();
            }
        } else {
            JSONArray urls = params.optJSONArray("urls");
            // A missing or empty "urls" array hides nothing.
            if (urls != null && urls.length() > 0) {
                // Maps each url to its pid. A repeated url keeps the last pid, an entry without
                // "url" maps the empty string, a missing "pid" becomes 0, and non-object entries
                // are skipped.
                Map<String, Integer> urlTypeMaps = new HashMap<String, Integer>();
                for (int i = 0; i < urls.length(); i++) {
                    JSONObject object = urls.optJSONObject(i);
                    if (object != null) {
                        urlTypeMaps.put(object.optString("url"), object.optInt("pid"));
                    }
                }
                if (needDelay) {
                    presenter.hideDelay(urlTypeMaps, delayTime);
                } else {
                    presenter.hide(urlTypeMaps);
                }
            }
        }

    }
}
