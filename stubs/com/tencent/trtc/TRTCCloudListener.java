// Stand-in for Tencent TRTC / LiteAV (com.tencent.trtc, com.tencent.rtmp), which no registry serves: no RTC engine, so entering a room fails.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Events of the TRTC engine; subclasses override those they need. */
public abstract class TRTCCloudListener {
    /** result > 0: entered (time taken, ms); result < 0: error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }
}
