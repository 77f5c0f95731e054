/*
 * Replies to TimeSynchronization with the whole seconds that have passed since the page's
 * startTime, measured against DateUtils.getApproximateServerTimeMillis minus a 5000 ms allowance.
 * A start time of 0 gets an errMsg reply instead.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "TimeSynchronization")
public class TimeSynchronization extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18660, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // startTime is read as a string and then parsed. A missing key parses as "0" and takes the
        // error path, while a non-numeric value throws NumberFormatException out of onAction.
        long parseLong = Long.parseLong(jsonObject.optString("startTime", "0"));
        if (parseLong == 0) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("errMsg", "开始时间错误");
            returnCallback.call(jSONObject);
            return;
        }
        Long interval = Long.valueOf(DateUtils.getApproximateServerTimeMillis() - parseLong);
        // Differences of 5000 ms or less, including negative ones, report 0. For example, a gap of
        // 12345 ms becomes 7345 ms, then 7 after integer division by 1000.
        if (interval.longValue() > 5000) {
            interval = Long.valueOf(interval.longValue() - 5000);
        } else {
            interval = 0L;
        }
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("timeDifference", interval.longValue() / 1000);
        Logger11.info("server time interval" + (interval.longValue() / 1000));
        returnCallback.call(jSONObject2);
    }
}
