/*
 * Receives voice recording events: start, volume level updates and errors with a code and message.
 */
package com.baidu.media;

public interface VoiceRecordListener {
    void onError(int i, String str);

    void onStart();

    void onVolume(int i);
}
