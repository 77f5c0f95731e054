/*
 * Handles the "checkPopus" call from a hybrid web page and shows a course-task popup. onAction
 * serialises the incoming JSON object back to a string and parses it with Gson into a
 * CourseTaskPopup. It then passes the popup and the calling Activity to a new PopupDialogHelper.
 * Errors are logged and not thrown, and nothing is sent back through returnCallback.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.senior.chaptertask.widget.PopupDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkPopus")
public class CheckPopusAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When a Robust patch is installed for this instance method, it runs in place of the body
        // below.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79975, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || jsonObject == null) {
            return;
        }


        PopupDialogHelper popupDialogHelper = new PopupDialogHelper();
        // The whole payload is read as the popup, so the fields the page sends must match
        // CourseTaskPopup directly.
        String popupStr = jsonObject.toString();

        if (TextUtils.isEmpty(popupStr)) {
            LogcatHelper.e("CheckPopusAction.error popupStr is empty");
            return;
        }
        try {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass supplies the target type. Any parse or showPopup
            // failure is caught below.
            CourseTaskPopup popup = gson.fromJson(popupStr, new TypeToken<CourseTaskPopup>() {
            }.getType());
            popupDialogHelper.showPopup(popup, activity);

        } catch (Exception e) {
            e.printStackTrace();
            LogcatHelper.e("CheckPopusAction.error e=["+e.getMessage()+"]");
        }
    }

}
