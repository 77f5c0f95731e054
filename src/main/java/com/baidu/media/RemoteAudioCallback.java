package com.baidu.media;

/**
 * Result of muting or unmuting a remote user's audio stream: status 0 is success, any other value
 * a failure described by msg.
 */
public interface RemoteAudioCallback {
    void onStreamUpdate(int status, String msg);
}
