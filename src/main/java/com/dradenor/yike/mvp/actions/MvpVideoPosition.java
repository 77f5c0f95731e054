/*
 * Registers the "mvpvideoposition" request, whose handler, after the patch check, only passes the
 * action name and a fixed message to L.e.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpvideoposition")
public class MvpVideoPosition extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 60486, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No player call is made and callback is never answered, so the page gets no reply for
        // this request.
        L.e("mvpvideoposition", "暂时未实现");
    }
}
