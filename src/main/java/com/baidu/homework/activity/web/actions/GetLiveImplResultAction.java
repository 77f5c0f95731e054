/*
 * Handles the "getLiveImpResult" web action by replying "{}" when the activity is missing,
 * finishing or no AdInfoProvider. Otherwise it passes the "type" argument (0 when absent) and the
 * callback to getAdInfo, which must answer the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.AdInfoProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getLiveImpResult")
public class GetLiveImplResultAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject argsObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if(null == activity || activity.isFinishing() || !(activity instanceof AdInfoProvider)){
            callback.call("{}");
            return;
        }
        int type =  argsObject.optInt("type");
        ((AdInfoProvider)activity).getAdInfo(type,callback);

    }
}
