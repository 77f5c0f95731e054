package com.baidu.media;

import android.util.Log;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/**
 * Listener of the live long connection (signal channel): connection state, heartbeats, server changes and incoming
 * messages. Every callback has a default that writes it to the log, so listeners override only what they handle and
 * may call these.
 */
public abstract class SignalBase {
    private static final String TAG = "SignalListener";

    public void onConnecting() {
        Log.d(TAG, "connecting");
    }

    public void onOpen() {
        Log.d(TAG, "open");
    }

    public void onReconnecting() {
        Log.d(TAG, "reconnecting");
    }

    public void onClose() {
        Log.d(TAG, "closed");
    }

    public void onFailure(String message, int code, String detail, int type) {
        Log.w(TAG, "failure code=" + code + " type=" + type + " message=" + message + " detail=" + detail);
    }

    public void onMessage(RustSignalType type, List messages) {
        Log.d(TAG, "message type=" + type + " count=" + (messages == null ? 0 : messages.size()));
    }

    public void onPing() {
        Log.v(TAG, "ping");
    }

    public void onPong() {
        Log.v(TAG, "pong");
    }

    public void onChangeIdc(String wsHost, int wsPort, String wssHost, int wssPort) {
        Log.d(TAG, "server changed to ws " + wsHost + ":" + wsPort + ", wss " + wssHost + ":" + wssPort);
    }
}
