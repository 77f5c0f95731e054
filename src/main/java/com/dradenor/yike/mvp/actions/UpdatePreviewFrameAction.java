/*
 * Forwards an updatePreviewFrame request to the ISpeakAloneService manager. The whole JSON payload
 * is parsed into a StartPreviewAndUpBean, the same bean type used for starting preview. The page
 * receives no reply through the ReturnCallback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "updatePreviewFrame")
public class UpdatePreviewFrameAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60531, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or payload ends the action before any parsing.
        if (activity == null || jsonObject == null) {
            return;
        }
        StartPreviewAndUpBean startPreviewAndUpBean = GsonUtil.jsonToBean(jsonObject.toString(), StartPreviewAndUpBean.class);
        ISpeakAloneService manager = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
        // Only the manager's presence is checked here; the bean goes to updatePreviewFrame exactly
        // as GsonUtil returned it.
        if (manager != null) {
            manager.updatePreviewFrame(startPreviewAndUpBean);
        }
    }
}
