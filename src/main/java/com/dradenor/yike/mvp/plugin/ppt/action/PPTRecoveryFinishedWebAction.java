/*
 * Reacts to the deprecated RecoveryFinished front-end action by logging the params and calling
 * openReceiver on the plugin's FeStatusManger, with no other use of the params.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.media.HybridLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;

import org.json.JSONObject;

@Deprecated
@FeAction(name = "RecoveryFinished")
public class PPTRecoveryFinishedWebAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback, PPTPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, plugin}, this, changeQuickRedirect, false, 74929, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ppt RecoveryFinished params [ " + params + " ] ");
        plugin.getFeStatusManger().openReceiver();
    }
}
