/*
 * Callback for a recording session's cancel, error, start, stop and volume events.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.voicenew;

public interface VoiceRecordCallback {
    void onCancel();

    void onError(int i, String str);

    void onStart();

    void onStop();

    void onVolume(int i);
}
