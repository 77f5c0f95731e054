/*
 * Resizes a box on the hosting screen: onAction reads width and height and passes them to
 * resizeImpBoxSize only when the activity implements BoxSizeHost.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.BoxSizeHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "updateSellBoxSize")
public class UpdateSellBoxSizeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity,
                         JSONObject params,
                         HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if(PatchProxy.proxy(new Object[]{activity,params,returnCallback},this,changeQuickRedirect,false,4777,new Class[]{Activity.class,JSONObject.class,HybridWebView.ReturnCallback.class},Void.TYPE).isSupported)return;

        // Skips a null or finishing activity so no resize reaches a screen that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if(activity instanceof BoxSizeHost){
            // optInt gives 0 for a missing or non-numeric field, so an incomplete request resizes
            // that side to 0. A value such as 120.7 is truncated to 120.
            float width = params.optInt("width");
            float height = params.optInt("height");

            ((BoxSizeHost) activity).resizeImpBoxSize((int)width,(int)height);

        }
    }
}
