/*
 * Handles mvpHideInputBar by releasing the MvpKeyBoardPlugin that MvpShowKeyBoard stored and
 * clearing its R.id.mvpkeyboard tag. The next show then builds a fresh plugin. It looks on the web
 * view when the callback has one and on the activity's decor view otherwise, which is where
 * MvpShowKeyBoard puts the plugin.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpHideInputBar")
public class MvpHideKeyBoard extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String TAG = "MvpHideKeyBoardAction";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        View decorView;
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18654, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.error(TAG, "mvpHideInputBar Action [ jsonObject: " + jsonObject + " ] ");
        if (activity == null || activity.getWindow() == null) {
            decorView = null;
        } else {
            decorView = activity.getWindow().getDecorView();
        }
        // A decor view and a payload are both required, even though the payload's contents are
        // never read. The decor view is used only when there is no web view.
        if (decorView == null || jsonObject == null) {
            return;
        }
        View webview = returnCallback.getWebview();
        if (webview == null) {
            MvpKeyBoardPlugin.logger.error(TAG, "webview == null");
        }
        // When a web view exists, only its tag is checked, and a plugin on the decor view is left
        // in place.
        if (webview != null) {
            MvpKeyBoardPlugin mvpKeyBoardPlugin = (MvpKeyBoardPlugin) webview.getTag(R.id.mvpkeyboard);
            if (mvpKeyBoardPlugin != null) {
                MvpKeyBoardPlugin.logger.error(TAG, "plugin hide ");
                mvpKeyBoardPlugin.release();
                // Clearing the tag after release stops the released plugin from being found again
                // by the show and query actions.
                webview.setTag(R.id.mvpkeyboard, null);
                return;
            }
            return;
        }
        MvpKeyBoardPlugin mvpKeyBoardPlugin2 = (MvpKeyBoardPlugin) decorView.getTag(R.id.mvpkeyboard);
        if (mvpKeyBoardPlugin2 != null) {
            MvpKeyBoardPlugin.logger.error(TAG, "plugin hide ");
            mvpKeyBoardPlugin2.release();
            decorView.setTag(R.id.mvpkeyboard, null);
        }
    }
}
