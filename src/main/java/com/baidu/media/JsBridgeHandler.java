package com.baidu.media;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations get the calling Activity and report back through the JsCallback.
 */
public interface JsBridgeHandler {
    /**
     * @param activity 当前 Activity
     * @param args 参数
     * @param data 回调
     * @throws JSONException JSON解析异常
     */
    void handle(Activity activity, JSONObject args, JsCallback data) throws JSONException;
}
