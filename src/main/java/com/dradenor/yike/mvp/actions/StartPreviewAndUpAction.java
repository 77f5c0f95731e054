/*
 * Starts the speak-alone preview-and-upload flow for the page's "startPreviewAndUp" action. The
 * JSON parameters are mapped onto a StartPreviewAndUpBean with GsonUtil. The bean goes to the
 * ISpeakAloneService obtained from ControllerProvider, and the page then receives status 1.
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

@FeAction(name = "startPreviewAndUp")
public class StartPreviewAndUpAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null activity or parameter object ends the call silently, with no reply to the page.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60515, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        StartPreviewAndUpBean bean = GsonUtil.jsonToBean(jsonObject.toString(), StartPreviewAndUpBean.class);
        ISpeakAloneService speakAloneService = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
        // If no ISpeakAloneService is registered, the bean is not used. The status 1 reply below
        // is sent either way, so it does not confirm that the service ran.
        if (speakAloneService != null) {
            speakAloneService.startPreviewAndUp(bean);
        }
        JSONObject temp = new JSONObject();
        temp.put("status",1);
        returnCallback.call(temp);
    }
}
