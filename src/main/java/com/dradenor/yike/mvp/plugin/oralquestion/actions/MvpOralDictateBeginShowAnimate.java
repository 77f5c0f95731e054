/*
 * Passes the page's "clerk" and "voicePath" values to the oral component service's showOralTips,
 * along with the page callback, so the service is the one that answers the page.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.oralquestion.service.IOralComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "dictateBeginShowAnimate")
public class MvpOralDictateBeginShowAnimate extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 72945, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("dictateBeginShowAnimate params [ " + jsonObject + " ] ");
        String textResourceURL = jsonObject.optString("clerk");
        String aimationInfo = jsonObject.optString("voicePath");
        IOralComponentService mvpInvokeService = ControllerProvider.getInstance().getManager(IOralComponentService.class);
        // With no registered service nothing is shown and the callback is never called. Missing
        // keys reach the service as "".
        if (mvpInvokeService != null) {
            mvpInvokeService.showOralTips(textResourceURL, aimationInfo, callback);
        }
    }

}
