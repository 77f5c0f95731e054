/*
 * Callback interface for microphone events: connection and disconnection per uid and room, trace
 * codes, volume stats, screenshots, failures with a MicPlayer state, and update success.
 */
package com.dradenor.streamplayer;

import java.util.HashMap;

public interface MicPlayerCallback {

    void onMicConnected(String uid, String roomId, int type);

    void onMicDisconnected(String uid, String roomId);

    //统计上报
    void onMicTrace(int code, String description);

    void onMicVolumes(HashMap<String, String> stats);

    void onScreenshot(int code, int size, byte[] data);

    void onMicFailed(int errorCode, String errorMessage, MicPlayer.MicPlayerState state);

    void onUpdateSuccess();
}
