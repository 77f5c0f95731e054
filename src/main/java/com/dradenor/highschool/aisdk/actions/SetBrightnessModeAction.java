/*
 * Switches the system brightness mode through SystemSettings. It sends 1 when setMode returns
 * true, 0 when it returns false and -1 when it throws. Without a "mode" argument, the current mode
 * is written back unchanged.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.settings.SystemSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调整屏幕亮度模式；
 */
@FeAction(name = "AI_changeBrightnessMode")
public class SetBrightnessModeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject webArgs, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, webArgs, callback}, this, changeQuickRedirect, false, 51355, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        int nowMode = SystemSettings.getMode(activity);
        int mode = webArgs.optInt("mode", nowMode);
        JSONObject returnObj = new JSONObject();
        // Any exception from setMode is caught here and turned into -1, so it never reaches the
        // web layer.
        try {
            returnObj.put("result", SystemSettings.setMode(activity, mode) ? 1 : 0);
        } catch (Exception e) {
            returnObj.put("result", -1);
        }
        callback.call(returnObj);
    }
}
