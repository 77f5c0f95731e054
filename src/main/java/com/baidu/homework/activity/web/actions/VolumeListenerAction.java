/*
 * Turns a volume-change listener on or off for a web page by posting a VolumeActionEvent with the
 * on flag and the name of the page method to notify. Subscribers to the event do the work, and no
 * reply goes through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.VolumeActionEvent;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "volumeListener")
//音量变化监听事件
public class VolumeListenerAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity,
                         JSONObject params,
                         HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if(PatchProxy.proxy(new Object[]{activity,params,returnCallback},this,changeQuickRedirect,false,4778,new Class[]{Activity.class,JSONObject.class,HybridWebView.ReturnCallback.class},Void.TYPE).isSupported)return;

        // A null params or activity drops the request without posting anything.
        if(params == null || activity == null){
            return;
        }
        String notifyMethod = params.optString("notifyMethod");
        // A missing on field gives 0 and a missing notifyMethod gives an empty string. Both are
        // posted as they are.
        int  switchOn = params.optInt("on");

        EventBus.post(new VolumeActionEvent(switchOn,notifyMethod));
    }
}
