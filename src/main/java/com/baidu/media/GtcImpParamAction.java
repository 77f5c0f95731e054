package com.baidu.media;

import android.app.Activity;

import com.syronix.airclass.net.model.StudyTaskAdxAdExchange;

import org.json.JSONObject;

import java.util.Map;

/**
 * Answers the study-task page's request for the ad impression (GTC/AdX) parameters: builds the
 * device, app and user parameters of an impression request (AppInfo2.createInput, a fresh request
 * id each time) and hands them back as one JSON object, so the page can send the request itself.
 */
public class GtcImpParamAction {

    public void execute(Activity activity, JSONObject params, ActionCallback4 callback) {
        try {
            String slotId = params != null ? params.optString("ad_slot_id", "") : "";
            StudyTaskAdxAdExchange.Input input = AppInfo2.createInput(slotId);
            JSONObject result = new JSONObject();
            for (Map.Entry<String, Object> entry : input.getParams().entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
