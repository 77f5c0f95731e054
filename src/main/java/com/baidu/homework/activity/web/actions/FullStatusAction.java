/*
 * Switches the hosting activity's window into and out of full screen at a web page's request,
 * based on the "status" string. "1" shows the system bars, any other non-empty value hides them,
 * and an empty or missing value changes nothing. onAction reads the value and setSystemUIVisible
 * swaps the two window flags. No reply is sent through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HybridWebView 切换界面全屏和取消全屏的方法
 */

@FeAction(name = "fullstatus")
public class FullStatusAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key of the request field read by onAction; it is a public, non-final instance field, so the
     * key can be changed on a given instance.
     */
    public String STATUS = "status";

    private void setSystemUIVisible(Activity activity, boolean show) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4555, new Class[]{Activity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch clears the opposite flag before setting its own, so this method never leaves
        // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN set together.
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4553, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || param == null) {
            return;
        }
        // Any exception in this block, including one from the window calls, is swallowed, and the
        // page gets no sign of it.
        try {
            String status = param.optString(STATUS, "");
            if (!TextUtils.isEmpty(status)) {
                // Only the exact string "1" brings the bars back; for example "true" or "0" both
                // put the window into full screen.
                if ("1".equals(status)) {
                    setSystemUIVisible(activity, true);
                } else {
                    setSystemUIVisible(activity, false);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4554, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing to the base class's handling of activity results.
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, data);
    }
}
