/*
 * Turns a stopVideoRecord request into a closeRecord call on the ISpeakAloneService manager. The
 * whole payload is parsed into a StopVideoRecordBean, and its request, needUpload and unit fields
 * are passed on. No reply is sent through the ReturnCallback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StopVideoRecordBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "stopVideoRecord")
public class StopVideoRecordAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60530, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or payload makes the action a silent no-op.
        if (activity==null||jsonObject==null){
            return;
        }
        // The bean is built from the payload re-serialized to a string, so its fields map from the
        // top-level JSON keys.
        StopVideoRecordBean stopVideoRecordBean = GsonUtil.jsonToBean(jsonObject.toString(), StopVideoRecordBean.class);
        ISpeakAloneService manager = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
        // If the manager is not registered or the parse gives no bean, closeRecord is skipped
        // without any error reply.
        if (manager!=null&&stopVideoRecordBean != null) {
            manager.closeRecord(stopVideoRecordBean.request, stopVideoRecordBean.needUpload, stopVideoRecordBean.unit);
        }
    }
}
