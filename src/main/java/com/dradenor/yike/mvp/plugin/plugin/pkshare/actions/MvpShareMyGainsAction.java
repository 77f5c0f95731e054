/*
 * Handles the "shareMyGains" call from a hybrid web page by turning its recordList into a list of
 * string ids and passing them to IPKShareComponentService.share. onAction logs the raw params and
 * looks up the service from ControllerProvider. The static invokeOnActionFun does the conversion
 * and the call. returnCallback is never invoked on either path.
 */
package com.dradenor.yike.mvp.plugin.plugin.pkshare.actions;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.pkshare.service.IPKShareComponentService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "shareMyGains")
public class MvpShareMyGainsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports the call as supported, it has already been handled and the body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 74390, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("MvpShareMyGainsAction params [ " + params + " ] ");
        if (params == null) {
            return;
        }
        // The key only has to be present; its value may be anything, and without the key nothing
        // is shared.
        if (params.has("recordList")) {
            invokeOnActionFun(ControllerProvider.getInstance().getManager(IPKShareComponentService.class), activity, params, returnCallback);
        }
    }

    public static void invokeOnActionFun(@NonNull IPKShareComponentService service, Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{service, activity, params, returnCallback}, null, changeQuickRedirect, true, 74391, new Class[]{IPKShareComponentService.class, Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || service == null) {
            return;
        }
        // optJSONArray yields null for a missing or non-array value, and the service then receives
        // an empty list. Otherwise each element is stringified with optString, so [12, "a7"]
        // becomes ["12", "a7"].
        JSONArray recordList = params.optJSONArray("recordList");
        List<String> ids = new ArrayList<>();
        if (recordList != null) {
            for (int i = 0; i < recordList.length(); i++) {
                ids.add(recordList.optString(i));
            }
        }
        service.share(ids);
    }
}
