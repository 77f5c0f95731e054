package com.baidu.media;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A native action that a Flutter/hybrid page can call: it runs with the current activity and
 * the page's JSON arguments and answers through the callback.
 */
public interface ActionHandler2 {
    void handle(Activity activity, JSONObject arguments, ActionCallback4 callback);
}
