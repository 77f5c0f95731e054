/*
 * Tells the web page whether a window flag mask, sent as hexadecimal text in flags, is set on the
 * activity's window. It replies 1 if set and 0 if not. It replies -1 when WindowFlagsHelper does
 * not accept the mask.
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
 * Window Flag 检测
 */
@FeAction(name = "AI_checkWindowFlags")
public class CheckWindowFlagsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51331, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String flagStr = action.optString("flags");
        // The value returned here for empty or malformed text comes from ParseNumUtil, and the
        // support check below judges that value.
        int flag = ParseNumUtil.parseHexInt(flagStr);

        JSONObject resultObject = new JSONObject();
        if (WindowFlagsHelper.checkIfSupport(flag)) {
            // Any overlapping bit counts as set. For example, with mask 0x480 and only 0x80
            // present in the window flags, the AND gives 0x80, which is non-zero, so the result is
            // 1.
            boolean ret = (activity.getWindow().getAttributes().flags & flag) != 0;
            resultObject.put("result", ret ? 1 : 0);
        } else {
            resultObject.put("result", -1);
        }
        returnCallback.call(resultObject);
    }

}
