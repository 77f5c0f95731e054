package com.baidu.media;

import org.json.JSONObject;

/**
 * Answer channel of a hybrid (Falcon/Flutter) native action: the action handler builds a JSON
 * result and hands it back to the page through this callback, once per call. The other method
 * names are the spellings used by different handlers; they all deliver through onResult.
 */
public interface ActionCallback4 {

    void onResult(JSONObject result);

    default void respond(JSONObject result) {
        onResult(result);
    }

    default void reply(JSONObject result) {
        onResult(result);
    }

    default void onComplete(JSONObject result) {
        onResult(result);
    }

    default void onSuccess(JSONObject result) {
        onResult(result);
    }
}
