/*
 * Answers the web page's getXunJianState call with the stored inspection preference, parsed as an
 * integer and placed under the key state.
 */
package com.syronix.airclass.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getXunJianState")
public class GetXunJianStateAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // Without a callback there is nobody to answer, so the preference is not even read.
        if (callback == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", Integer.parseInt(LivePreferenceUtils.getString(LiveCommonPreference.KEY_INSPECTION)));
            callback.call(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
