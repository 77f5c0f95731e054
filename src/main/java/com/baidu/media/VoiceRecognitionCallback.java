/*
 * Receives recognizer errors, results, stop and volume events; onResult may throw JSONException.
 */
package com.baidu.media;

import org.json.JSONException;

public interface VoiceRecognitionCallback {
    void onError(int i, String str);

    void onResult(String str) throws JSONException;

    void onStop();

    void onUpdateVolume(int i);
}
