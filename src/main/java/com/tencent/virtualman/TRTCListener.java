package com.tencent.virtualman;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/** The TRTC events that StreamView passes on to the app: first frame, errors, statistics, SEI messages, connection and quality. */
public interface TRTCListener {
    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onStatistics(TRTCStatistics statistics);

    void onRecvSEIMsg(String userId, byte[] data);

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);
}
