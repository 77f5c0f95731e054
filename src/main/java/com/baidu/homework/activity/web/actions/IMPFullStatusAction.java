/*
 * Lets a web page switch the hosting activity in or out of fullscreen. onAction reads the "status"
 * parameter and passes a show or hide decision to setSystemUIVisible, which swaps the window's
 * FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN flags. Nothing is ever sent back through the
 * callback.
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
 * 根据 status 切换页面全屏状态
 */
@FeAction(name = "imp_fullstatus")
public class IMPFullStatusAction extends WebAction {

    /**
     * Robust hot-patch hook shared by every method here: when a patch is installed and
     * PatchProxy.proxy reports isSupported, the patched code has already run and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and non-final, so the parameter key that onAction reads can be reassigned from
     * outside.
     */
    public String STATUS = "status";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callBack) throws JSONException {
        // A null activity or param ends the call silently, and so does a missing or empty status
        // below.
        if (PatchProxy.proxy(new Object[]{activity, param, callBack}, this, changeQuickRedirect, false, 4634, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || param == null) {
            return;
        }
        try {
            String status = param.optString(STATUS, "");
            if (TextUtils.isEmpty(status)) {
                return;
            }
            // Only the exact string "1" restores the system UI. Any other non-empty value, such as
            // "0", turns fullscreen on.
            if ("1".equals(status)) {
                setSystemUIVisible(activity, true);
            } else {
                setSystemUIVisible(activity, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4635, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
    }

    private void setSystemUIVisible(Activity activity, boolean show) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4636, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            // The opposite flag is cleared first so the window never carries both flags at once.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
