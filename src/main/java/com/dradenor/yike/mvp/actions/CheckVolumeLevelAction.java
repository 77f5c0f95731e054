/*
 * Answers the checkVolumeLevel web action with a JSON object whose status is the level from
 * ISpeakAloneService, found through ControllerProvider. When that service is not registered, the
 * status is 0.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkVolumeLevel")
public class CheckVolumeLevelAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * returnCallback is called without a null check, so it must be non-null. If put fails, the
     * trace is printed and the empty object is still sent.
     */
    private void volumeLevelCallback(int level, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level), returnCallback}, this, changeQuickRedirect, false, 60300, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.call(jsonObject);
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null activity or null payload ends the action with no reply, so the page's callback
        // never fires.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60299, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        StartPreviewAndUpBean data = GsonUtil.jsonToBean(jsonObject.toString(), StartPreviewAndUpBean.class);
        ISpeakAloneService service = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
        volumeLevelCallback(service != null ? service.checkVolumeLevel() : 0, returnCallback);
    }
}
