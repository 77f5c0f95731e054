/*
 * Relays events from the SDK's IRtcEventHandler to a plugin-side IRtcEventHandler held in a single
 * volatile field. Each override reads that field once into a local and forwards the event only
 * when it is non-null, so reset() can detach the plugin at any time and later events are simply
 * dropped. Almost all arguments pass through unchanged. The exception is stream lists, which are
 * rebuilt element by element through convertTo into plugin-side RtcStream objects before
 * forwarding.
 */
package com.baidu.rtc.nps.entry.utils;

import android.os.Bundle;

import com.baidu.rtc.IRtcEventHandler;
import com.baidu.rtc.model.Constants.RtcStream;
import com.baidu.rtc.nps.plugin.data.Constants;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RtcEventHandlerProxy extends IRtcEventHandler {

    /**
     * Volatile so that a reset() on one thread is seen by the threads delivering events; a null
     * value means events are dropped.
     */
    private volatile com.baidu.rtc.nps.plugin.callback.IRtcEventHandler mCallback;

    /**
     * A null callback is accepted; the proxy then forwards nothing.
     */
    public RtcEventHandlerProxy(com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback) {
        mCallback = callback;
    }

    /**
     * Copies type, desc and uid into a new plugin-side RtcStream; the argument must not be null.
     */
    public Constants.RtcStream convertTo(RtcStream rtcStream) {
        Constants.RtcStream rtcStream1 = new Constants.RtcStream();
        rtcStream1.type = rtcStream.type;
        rtcStream1.desc = rtcStream.desc;
        rtcStream1.uid = rtcStream.uid;
        return rtcStream1;
    }

    @Override
    public void onConnectionStateChanged(int type, int reason) {
        // The field is read once into a local so the null check and the call use the same
        // reference even if reset() runs in between; every override below repeats this pattern.
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onConnectionStateChanged(type, reason);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            // extraInfo is handed on as the same Bundle, without copying.
            callback.onError(errorCode, errorMsg, extraInfo);
        }
    }

    @Override
    public void onFirstVideoFrame(long userId, int width, int height) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onFirstVideoFrame(userId, width, height);
        }
    }

    @Override
    public void onLoginSuccess(long roomId, long userId, int elapsed) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onLoginSuccess(roomId, userId, elapsed);
        }
    }

    @Override
    public void onMediaQuality(boolean isPublisher, int quality) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onMediaQuality(isPublisher, quality);
        }
    }

    @Override
    public void onMediaStateChanged(boolean isPublisher, int state) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onMediaStateChanged(isPublisher, state);
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onNetworkChanged(connected);
        }
    }

    @Override
    public void onRecvSEI(long userId, byte[] data) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            // The SEI byte array handed on is the one the SDK supplied, so a callback that
            // modifies it changes the caller's array.
            callback.onRecvSEI(userId, data);
        }
    }

    @Override
    public void onRemoteUserAudioAvailable(long userId, String userName, boolean available) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onRemoteUserAudioAvailable(userId, userName, available);
        }
    }

    @Override
    public void onRemoteUserJoinRoom(long userId, String userName) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onRemoteUserJoinRoom(userId, userName);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(long userId, String userName) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onRemoteUserLeaveRoom(userId, userName);
        }
    }

    @Override
    public void onRemoteUserVideoAvailable(long userId, String userName, boolean available) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onRemoteUserVideoAvailable(userId, userName, available);
        }
    }

    @Override
    public void onRoomDataMessage(ByteBuffer data) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            // The same ByteBuffer object goes to the callback, so its position and limit are
            // shared with the SDK side.
            callback.onRoomDataMessage(data);
        }
    }

    @Override
    public void onRoomDisbanded(long roomId) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onRoomDisbanded(roomId);
        }
    }

    @Override
    public void onSendBitrateEstimation(int bitrate, String info) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onSendBitrateEstimation(bitrate, info);
        }
    }

    @Override
    public void onSendMediaState(int mediaType, int state) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onSendMediaState(mediaType, state);
        }
    }

    @Override
    public void onStreamChangedState(long userId, String userName, int state, ArrayList<RtcStream> streams) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            // The list is converted only when a callback is present, and streams must be non-null.
            // For example, two SDK streams become a new list of two plugin streams in the same
            // order.
            ArrayList<Constants.RtcStream> rtcStreams = new ArrayList<>();
            for (RtcStream rtcStream : streams) {
                rtcStreams.add(convertTo(rtcStream));
            }
            // The callback receives the converted copy, never the SDK's own list.
            callback.onStreamChangedState(userId, userName, state, rtcStreams);
        }
    }

    @Override
    public void onSwitchRole(int role, String info) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onSwitchRole(role, info);
        }
    }

    @Override
    public void onUserDisShutUp(long userId) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onUserDisShutUp(userId);
        }
    }

    @Override
    public void onUserKickOff(long userId) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onUserKickOff(userId);
        }
    }

    @Override
    public void onUserMessage(long userId, String message) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onUserMessage(userId, message);
        }
    }

    @Override
    public void onUserShutUp(long userId) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onUserShutUp(userId);
        }
    }

    @Override
    public void onVideoSizeChanged(long userId, int width, int height) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onVideoSizeChanged(userId, width, height);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        com.baidu.rtc.nps.plugin.callback.IRtcEventHandler callback = mCallback;
        if (callback != null) {
            callback.onWarning(warningCode, warningMsg, extraInfo);
        }
    }

    /**
     * Detaches the plugin callback; from then on every override returns without forwarding. A call
     * that already read the field before reset may still deliver one last event.
     */
    public void reset() {
        mCallback = null;
    }
}
