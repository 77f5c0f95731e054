/*
 * Shows a two-button alert built from Flutter parameters and reports which button was pressed
 * through the action callback. The title, content and button labels come from the JSON params.
 * Each button listener sends one JSON result: the left button gives {"status":1} and the right
 * gives {"status":0}. Nothing is sent until a button is clicked.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ActionCallback4;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconShowCommonAlertAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String actionName = "FalconShowCommonAlertAction";

    public FalconShowCommonAlertAction() {
    }

    public void showCommonAlert(final Activity activity, JSONObject params, final ActionCallback4 returnCallback) {
        // Skipped when the PatchProxy redirect handles the call or when params is null. In either
        // case no dialog appears and no result is sent.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18140, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || params == null) {
            return;
        }

        try {
            // An empty params object also shows nothing and sends nothing.
            if (params.length() == 0) {
                return;
            }
            // Missing keys read as empty strings through optString, so absent labels or content
            // arrive as "" rather than null.
            String title = params.optString("title");
            String bodyContent = params.optString("content");
            String btnLeft = params.optString("left");
            String btnRight = params.optString("right");

            // An empty title is passed as null instead of "". The content string is the last
            // argument, after the listener.
            new DialogUtil().showDialog(activity, TextUtils.isEmpty(title) ? null : title, btnLeft, btnRight, new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18141, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    returnCallback.onResult(result);
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18142, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    returnCallback.onResult(result);
                }
            }, bodyContent);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
