package com.baidu.media;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/**
 * Notify listener of the LCS long connection, as set on LcsManager (LcsManager.get): receives the
 * signal messages, hears the open, the ready state, a reconnect and the deferred close, and the
 * new ws/wss endpoints when the connection switches to another IDC.
 */
public interface ConnectionListener2 {

    void onOpen();

    void onReconnect();

    void onReady();

    void onClose();

    /** Messages of one signal type; the list's element type depends on the type. */
    void onMessage(RustSignalType type, List messages);

    void onConnectionParamsChanged(String wsHost, int wsPort, String wssHost, int wssPort);
}
