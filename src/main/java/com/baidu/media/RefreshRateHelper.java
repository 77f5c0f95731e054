/*
 * Reads the default display's refresh rate and answers a JSON action with it as a string under
 * status. handleGetRefreshRate calls getRefreshRate2 for the value; both first hand the call to
 * PatchProxy and skip their own body when it reports the call as supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RefreshRateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public double getRefreshRate2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17932,
                new Class[]{Context.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        float refresh;
        try {
            refresh = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
        } catch (Throwable e) {
            e.printStackTrace();
            // Fall back to the common 60 Hz rate
            refresh = 60.0f;
        }
        // The float is widened to double, so 60.0f returns 60.0.
        return (double) refresh;

    }

    public void handleGetRefreshRate(Activity activity, JSONObject params, ActionCallback4 callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 17931,
                new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, void.class).isSupported) {
            return;
        }
        try {
            JSONObject response = new JSONObject();
            // The Activity serves as the Context for the window service lookup.
            double refreshRate = getRefreshRate2(activity);
            LogUtil2.logInfo("FalconGetRefreshRateAction", "get Native refresh rate: " + refreshRate);
            // String.valueOf keeps the decimal form, so a 60 Hz display sends status 60.0.
            response.put("status", String.valueOf(refreshRate));
            callback.onResult(response);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
