/*
 * Contract for a handler, named by a type string, that runs a JSON action and reports through a
 * callback.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCommandHandler {
    String getType();

    void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 actionCallback) throws JSONException;
}
