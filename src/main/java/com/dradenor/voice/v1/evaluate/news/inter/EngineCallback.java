/*
 * Receives engine events: ready, end, reconnect, an error code with its message, and results
 * either as an EvaluateResponse or as a raw score string.
 */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import org.json.JSONException;

public interface EngineCallback {

    void onReady();

    void onEnd();

    void onError(int err, String errMsg) throws JSONException;

    void onResult(EvaluateResponse score) throws JSONException;

    void onResultV2(String score) throws JSONException;

    void onReconnect();


}
