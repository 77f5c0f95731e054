package com.baidu.media;

import org.json.JSONObject;

/**
 * Answer channel handed to the Falcon/Flutter native actions: the action builds a JSON result and
 * hands it back to the page once per call. It is an {@link ActionCallback4}; call and returnResult are
 * the spellings some actions use, and they deliver through onResult as well.
 */
public interface JsCallback extends ActionCallback4 {

    default void call(JSONObject result) {
        onResult(result);
    }

    default void returnResult(JSONObject result) {
        onResult(result);
    }
}
