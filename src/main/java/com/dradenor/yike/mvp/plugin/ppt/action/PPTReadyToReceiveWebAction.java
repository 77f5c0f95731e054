/*
 * Reacts to the ReadyToReceive front-end action by writing an error-level LivingRoomLogger entry
 * and calling finishRecoverInvoke on the plugin's FeStatusManger; params and callback are not
 * read.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;

import org.json.JSONObject;

@FeAction(name = "ReadyToReceive")
public class PPTReadyToReceiveWebAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback, PPTPlugin plugin) {
        // A Robust patch for this method, when present, runs in place of the body below.
        if (PatchProxy.proxy(new Object[]{activity, params, callback, plugin}, this, changeQuickRedirect, false, 74928, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.error("ReadyToReceive", "\u6536\u5230action\uff0cfe\u53ef\u4ee5\u7ee7\u7eed\u6062\u590d");
        // The plugin and its FeStatusManger must be non-null, since neither is checked.
        plugin.getFeStatusManger().finishRecoverInvoke();
    }
}
