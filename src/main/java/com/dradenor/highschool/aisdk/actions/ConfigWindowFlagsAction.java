/*
 * Adds or clears a window flag mask, given as hexadecimal text in flags, on the activity's window.
 * Type 1 adds the mask and replies 1. Type 0 clears it and replies 0. An unsupported mask replies
 * -1 before type is examined. Any other type replies -2 and leaves the window unchanged.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.ParseNumUtil;
import com.dradenor.highschool.aisdk.util.WindowFlagsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置Window Flag
 */
@FeAction(name = "AI_configWindowFlags")
public class ConfigWindowFlagsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51333, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing type defaults to -1, which matches neither 1 nor 0, so it ends in the -2
        // reply.
        int type = action.optInt("type", -1);
        String flagStr = action.optString("flags");
        int flag = ParseNumUtil.parseHexInt(flagStr);

        JSONObject resultObject = new JSONObject();
        if (WindowFlagsHelper.checkIfSupport(flag)) {
            if (type == 1) {
                // addFlags sets the mask's bits on top of the current flags, so bits already set
                // stay set.
                activity.getWindow().addFlags(flag);
                resultObject.put("result", 1);
            } else if (type == 0) {
                // clearFlags removes only the bits in the mask and leaves all other flags as they
                // were.
                activity.getWindow().clearFlags(flag);
                resultObject.put("result", 0);
            } else {
                resultObject.put("result", -2);
            }
        } else {
            resultObject.put("result", -1);
        }
        returnCallback.call(resultObject);
    }
}
