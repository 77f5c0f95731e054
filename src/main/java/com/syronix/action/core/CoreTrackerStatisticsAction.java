/*
 * Forwards a tracking event from a web page to Nlog. The JSON carries event, actionType and an
 * optional params object. params is flattened into alternating key and value strings and passed to
 * NlogUtils with the type resolved from actionType. The callback gets a success reply before any
 * input is checked, and every exception is printed and swallowed.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;
import com.syronix.hybrid.util.HyLogUtils;
import com.syronix.hybrid.util.NlogUtils;
import com.dradenor.nlog.core.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nlog打点 H5Action
 */

public class CoreTrackerStatisticsAction extends HybridWebAction {

    private static final String TAG = "CoreTrackerSA";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 17601, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The raw request is logged only in QA or debug builds.
            if (BaseAppManager.isQaOrDebug()) {
                HyLogUtils.logger.d("%s = %s", TAG, jsonObject);
            }
            // The reply comes first, so the page sees isSuc true even when the request is null,
            // lacks fields, or fails later.
            callback.call("{isSuc: true}");
            if (jsonObject == null) {
                return;
            }
            final String event = jsonObject.optString("event");
            final String actionType = jsonObject.optString("actionType");
            final JSONObject params = jsonObject.optJSONObject("params");
            List<String> extStrs = new ArrayList<>();
            // optString yields an empty string for a missing key, so both event and actionType
            // must be non-empty or nothing is recorded.
            if (!TextUtil.isEmpty(event) && !TextUtil.isEmpty(actionType)) {
                if (params != null) {
                    Iterator kss = params.keys();
                    while (kss.hasNext()) {
                        String next = (String) kss.next();
                        // Values are stringified. For example, params {"page":"home","n":2} adds
                        // "page","home","n","2" in the order keys() returns them.
                        String s = params.get(next).toString();
                        extStrs.add(next);
                        extStrs.add(s);
                    }
                }
                int len = extStrs.size();
                // When params is missing or empty, the overload without extra strings is used.
                if (len == 0) {
                    NlogUtils.INSTANCE.statNlog(event, Constants.ActionType.Companion.getType(actionType));
                } else {
                    String[] strings = extStrs.toArray(new String[len]);
                    NlogUtils.INSTANCE.statNlog(event, Constants.ActionType.Companion.getType(actionType), strings);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
