/*
 * Receives the web page's grade and city selection and hands it to native code. Each field present
 * in the request is copied into a PlayerOptions2 object, and absent fields keep that object's own
 * values. Outside LiveCacheHybridActivity the object is posted on the event bus. Inside it,
 * UpdateSelectGradeUtil receives the change and the new grade is sent back to the page through a
 * NATIVE_CALLBACK script.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.PlayerOptions2;
import com.baidu.media.ChatLog2;
import com.baidu.homework.activity.live.grade.UpdateSelectGradeUtil;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "feStatusChange")
public class SelectGradeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5568, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole request is logged before any field is read, so malformed input still appears
        // in the log.
        ChatLog2.log("feStatusChange: " + inputObj.toString());

        String FE_G_ID = "gradeId";
        String FE_G_Name = "gradeName";
        String FE_SYSTEM_ID = "systemId";
        String FE_IS_54 = "isFiveAndFour";
        String FE_CITY_ID = "currentCity";
        String FE_PROVINCE_NAME = "provinceName";
        String FE_CITY_NAME = "cityCode";
        String FE_CLOSE = "close"; //关闭
        String FE_MIX_EDU = "mixEduSystem";
        String FE_NEED_RESET_UA = "resetGrade";
        String FE_NEED_RESET_CITY = "resetCity";

        PlayerOptions2 playerOptions = new PlayerOptions2();
        // getInt, getString and getBoolean throw JSONException for a value of the wrong type,
        // which leaves onAction before anything is posted. Fields go to the PlayerOptions2 fields
        // as written here, for example gradeId into height and gradeName into label.
        if (inputObj.has(FE_G_ID)) playerOptions.height = inputObj.getInt(FE_G_ID); //年级
        if (inputObj.has(FE_G_Name)) playerOptions.label = inputObj.getString(FE_G_Name); //年级
        if (inputObj.has(FE_SYSTEM_ID)) playerOptions.bitrateLevel = inputObj.getInt(FE_SYSTEM_ID);
        if (inputObj.has(FE_IS_54)) playerOptions.enabled = inputObj.getBoolean(FE_IS_54);
        if (inputObj.has(FE_CITY_ID)) playerOptions.language = inputObj.getString(FE_CITY_ID); //城市
        if (inputObj.has(FE_PROVINCE_NAME)) playerOptions.path = inputObj.getString(FE_PROVINCE_NAME) ; //省份
        if (inputObj.has(FE_CITY_NAME)) playerOptions.width = inputObj.getInt(FE_CITY_NAME) ;  //城市
        if (inputObj.has(FE_CLOSE)) playerOptions.scaleMode = inputObj.getInt(FE_CLOSE) ;
        if (inputObj.has(FE_MIX_EDU)) playerOptions.retryCount = inputObj.getInt(FE_MIX_EDU) ;
        if (inputObj.has(FE_NEED_RESET_UA)) playerOptions.bufferMs = inputObj.getInt(FE_NEED_RESET_UA) ;
        if (inputObj.has(FE_NEED_RESET_CITY)) playerOptions.timeoutMs = inputObj.getInt(FE_NEED_RESET_CITY) ;

        // loop is set only for a bare close request. {"close":1} sets it, while
        // {"close":1,"gradeId":3} does not, because a grade id is present.
        if (playerOptions.scaleMode == 1
                && !inputObj.has(FE_NEED_RESET_CITY)
                && !inputObj.has(FE_CITY_NAME)
                && !inputObj.has(FE_NEED_RESET_UA)
                && !inputObj.has(FE_G_Name)
                && !inputObj.has(FE_G_ID)
        ){   //只传了close=1，没有年级和城市信息
            playerOptions.loop = true;
        }
        if (!(activity instanceof LiveCacheHybridActivity)) {
            EventBus.post(playerOptions);
        } else {
            // Here the selection goes to UpdateSelectGradeUtil instead of being posted on the
            // event bus.
            new UpdateSelectGradeUtil().onGradeStatusChanged(playerOptions, activity);
            HybridWebView webView = ((LiveCacheHybridActivity)activity).getHybridWebView();
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject data = new JSONObject();
                data.put("gradeId", playerOptions.height);
                data.put("gradeName", playerOptions.label);
                data.put("currentCity", playerOptions.language);
                // ignoreCurrentGrade is always sent as an empty string.
                data.put("ignoreCurrentGrade", "");
                jsonObject.put("action_type", "updateGrade");
                jsonObject.put("data", data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The payload is wrapped as a JavaScript call to the page's NATIVE_CALLBACK function,
            // and void(0) makes the whole expression evaluate to undefined.
            String toObject = "javascript:NATIVE_CALLBACK(" + jsonObject.toString() + ");void(0);";
            // The script is skipped when there is no web view, when height is -1 or when label is
            // null.
            if (webView != null && playerOptions.height != -1 && playerOptions.label != null)
                webView.evaluateJavascript(toObject, null);
        }

    }

}
