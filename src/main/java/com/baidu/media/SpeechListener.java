/*
 * Declares callbacks for a speech session's begin, cancel, end, volume and result.
 */
package com.baidu.media;

public interface SpeechListener {
    void onBegin();

    void onCancel();

    void onEnd(int i);

    void onResult(EvaluateResult2 result);

    void onUpdateVolume(int i);
}
