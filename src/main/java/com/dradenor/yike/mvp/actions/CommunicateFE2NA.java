/*
 * Handles the communicateFE2NA web action. When the signal-match setting in PerformanceParamCache
 * is on, it records the page's lag value as a performance data point. The value is laggy.cot from
 * the payload, wrapped in a PerformanceExt and handed to DataSourceManager under the performance
 * event. Nothing is returned to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.lib.performance.DataSourceManager;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.ext.PerformanceExt;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "communicateFE2NA")
public class CommunicateFE2NA extends WebAction {
    private static final String TAG = "CommunicateFE2NA";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int signalMatch;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60305, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "communicateFE2NA接收成功：" + jsonObject);
        if (jsonObject == null) {
            Log.d(TAG, "jsonObject is null~");
            return;
        }
        // Recording depends on the global PerformanceParamCache flag; while it is off, every
        // payload is dropped after being logged.
        if (!PerformanceParamCache.mSignalMatch) {
            Log.d(TAG, "信令入库配置未打开：");
            return;
        }
        try {
            JSONObject laggy = jsonObject.optJSONObject("laggy");
            if (laggy == null) {
                Log.d(TAG, "不存在laggy字段");
                return;
            }
            // optInt yields 0 when cot is missing or not a number, so a laggy object without cot
            // still records 0. Example: a payload of laggy with cot 3 records 3.
            DataSourceManager.getInstance().addDataByEvent("performance", new PerformanceExt.Builder().setCoton(laggy.optInt("cot")).build());
        } catch (Exception e) {
            // Any exception while building or adding the data is logged at debug level and
            // swallowed.
            Log.d(TAG, e.getMessage());
        }
    }
}
