/*
 * Callback that receives a recognition result together with its source string.
 */
package com.dradenor.yike.mvp.aidetect;

import com.dradenor.ai.api.OnRecognizeCallback;

public interface RecognizeCallBack {
    void onRecognise(String source, OnRecognizeCallback.Result result);
}
