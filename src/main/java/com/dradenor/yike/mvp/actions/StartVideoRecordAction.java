/*
 * Starts a speak-alone video recording for the page's "startVideoRecord" action. The parameters
 * are mapped onto a StartVideoRecordBean, and its file type and min/max times go to
 * ISpeakAloneService.startRecord. No reply is sent through the callback on any path.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StartVideoRecordBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startVideoRecord")
public class StartVideoRecordAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null activity or parameter object returns before parsing, with nothing sent to the
        // page.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60525, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        StartVideoRecordBean bean = GsonUtil.jsonToBean(jsonObject.toString(), StartVideoRecordBean.class);
        ISpeakAloneService speakAloneService = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
        // Both a registered service and a parsed bean are required. If either is null, the request
        // is dropped without telling the page.
        if (speakAloneService != null && bean != null) {
            speakAloneService.startRecord(bean.filetype, bean.maxTime, bean.minTime);
        }
    }
}
