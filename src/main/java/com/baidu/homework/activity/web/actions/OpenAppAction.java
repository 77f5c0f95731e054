/*
 * Launches another installed app for the page and reports back whether it did. onAction reads the
 * package name and checks installation through isAppInstalled. It then resolves that package's
 * launch intent and starts its component as a new task. returnCallback sends {"status":1} after
 * starting, or {"status":0} when the app is missing or has no launch intent.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.homework.api.ApiReplaceRule;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openApp")
public class OpenAppAction extends WebAction {

    private static final String INPUT_PACKAGE_NAME = "packageName";
    private static final String INPUT_CLASS_NAME = "className";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否安装某个app
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // When the proxy result reports isSupported, its Boolean is returned in place of the check
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, packageName }, null, changeQuickRedirect, true, 4711, new Class[] { Context.class, String.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result);
        }
        // A null or empty name returns false without asking the package manager; otherwise the
        // result is true only when a non-null PackageInfo comes back, and any exception counts as
        // not installed.
        if (packageName == null || packageName.isEmpty()) return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), packageName, 0);
        } catch (Exception e) {
            // 没有安装
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Wraps the status in {"status": n} and sends it; if put throws a JSONException, the error is
     * printed and no reply is sent.
     */
    private void returnCallback(HybridWebView.ReturnCallback callback, int status) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(status)}, this, changeQuickRedirect, false, 4710, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("status", status);
            callback.call(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4709, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String pkgName = param.optString(INPUT_PACKAGE_NAME);
        String clzName = param.optString(INPUT_CLASS_NAME);
        if (!isAppInstalled(activity, pkgName)) {
            returnCallback(callback, 0);
        } else {
            // Checked even after isAppInstalled succeeds, because an installed package can lack a
            // launcher entry; a null intent reports status 0.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent == null) {
                returnCallback(callback, 0);
                return;
            }
            // A fresh MAIN/LAUNCHER intent is built around the resolved component, and
            // FLAG_ACTIVITY_NEW_TASK opens the app in its own task rather than on this activity's
            // stack.
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setComponent(intent.getComponent());
            activity.startActivity(intent1);
            // Status 1 means only that startActivity returned without throwing.
            returnCallback(callback, 1);
        }
    }

}
