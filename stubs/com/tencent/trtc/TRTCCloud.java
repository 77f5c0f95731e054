// Stand-in for Tencent TRTC / LiteAV (com.tencent.trtc, com.tencent.rtmp), which no registry serves: no RTC engine, so entering a room fails.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The shared TRTC engine. The stand-in has no engine: enterRoom answers onEnterRoom(ERR_ENTER_ROOM_FAILED) on
 * the main thread; views, settings and experimental calls are accepted and have no effect.
 */
public class TRTCCloud {
    /** onEnterRoom result of a room the stand-in cannot enter. */
    public static final long ERR_ENTER_ROOM_FAILED = -3301;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onEnterRoom(ERR_ENTER_ROOM_FAILED);
                }
            }
        });
    }

    public void exitRoom() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopAllRemoteView() {
    }

    public void callExperimentalAPI(String jsonStr) {
    }
}
