/*
 * Adapts an IRtcTransport to MediaCallback. The constructor creates the transport from a type,
 * onEvent2 copies ConnectParams and the address into the transport's parameter object, creates the
 * transport and connects. Transport callbacks are turned into ConnectionListener calls for states
 * 0 to 3, and into MessageListener calls for incoming text. Listeners are set through onResult and
 * onError and cleared by release, which should come last.
 */
package com.baidu.media;

import com.baidu.rtc.base.log.Logger;
import com.baidu.rtc.base.util.when;
import com.baidu.rtc.service.transport.IRtcTransport;

public class RtmConnection implements MediaCallback {

    private static final String TAG = "BRtmConnection";

    /**
     * Set once in the constructor; stays null if creation failed.
     */
    private IRtcTransport transport;
    private ConnectionListener connectionListener;
    private MessageListener messageListener;

    private int reconnectCount = 0;
    private ConnectParams connectParams;

    private boolean logEnabled = true;

    private boolean released = false;
    private boolean networkAvailable = true;

    private int transportType = 0;

    /**
     * Set by connectTransport before each connect, so handleConnectionSuccess can choose between
     * the reconnection and first-connection callbacks.
     */
    private boolean reconnecting = false;

    private void handleConnectionSuccess() {
        // A successful connection restarts the count from zero.
        reconnectCount = 0;
        if (connectionListener != null) {
            if (reconnecting) {
                connectionListener.onReConnectionSuccess();
            } else {
                connectionListener.onConnectionSuccess();
            }
        }
    }

    /**
     * The long code is narrowed to int, keeping its low 32 bits, so 4294967297L arrives as 1; the
     * same holds for closing and closed.
     */
    private void handleConnectionFailed(long code, String error) {
        Logger.d(TAG, "BRtm connection onFail: " + error);

        if (connectionListener != null) {
            connectionListener.onConnectionFailed((int) code, error);
        }
    }

    private void handleConnectionClosing(long code, String error) {
        Logger.d(TAG, "BRtm connection onClosing: " + error);
        if (connectionListener != null) {
            connectionListener.onConnectionClosing((int) code, error);
        }
    }

    private void handleConnectionClosed(long code, String error) {
        Logger.d(TAG, "BRtm connection onClosed: " + error);
        if (connectionListener != null) {
            connectionListener.onConnectionClosed((int) code, error);
        }
    }

    private void connectTransport(boolean reconnect) {
        // Set before connect so that a success callback fired during connect already sees the
        // right flag.
        reconnecting = reconnect;
        transport.connect();
    }

    @Override
    public void onEvent2(String address, ConnectParams params) {
        // Stored before create is tried, so it is kept even when creation fails.
        connectParams = params;
        if (logEnabled) {
            Logger.d(TAG, "connect url: " + address);
        }
        IRtcTransport.ke rtcParams = new IRtcTransport.ke();
        rtcParams.ke = params.appId;
        rtcParams.up = params.userId;
        rtcParams.me = params.token;
        rtcParams.when = params.roomId;
        rtcParams.end = params.timeout;
        rtcParams.sum = params.heartbeatInterval;
        rtcParams.sep = address;

        try {
            transport.create(new IRtcTransport.Callback() {
                @Override
                public void onEvent(int state, long code, String msg) {
                    // States 0, 1, 2 and 3 mean success, closing, closed and failed; any other
                    // state is ignored.
                    if (state == 0) {
                        handleConnectionSuccess();
                    } else if (1 == state) {
                        handleConnectionClosing(code, msg);
                    } else if (2 == state) {
                        handleConnectionClosed(code, msg);
                    } else if (3 == state) {
                        handleConnectionFailed(code, msg);
                    }
                }

                @Override
                public void onMessage(String msg) {
                    if (messageListener != null) {
                        messageListener.onMessageReceived(msg);
                    }
                }
            }, rtcParams);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            if (connectionListener != null) {
                connectionListener.onConnectionFailed(-1, e.toString());
            }
            return;
        }
        // Runs only when create succeeded, and always as a first connection rather than a
        // reconnection.
        connectTransport(false);
    }

    /**
     * Stores the listener that receives each text from the transport's onMessage; a later call
     * replaces it.
     */
    @Override
    public void onError(MessageListener callback) {
        messageListener = callback;
    }

    /**
     * Stores the listener for the four connection events; a later call replaces it.
     */
    @Override
    public void onResult(ConnectionListener callback) {
        connectionListener = callback;
    }

    /**
     * If createTransport throws, transport stays null and transportType stays 0; networkChanged
     * checks for that, and onEvent2 reports it through its catch.
     */
    public RtmConnection(int type) {
        try {
            transport = RtcBridgeFactory.createTransport(type);
            transportType = type;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the whole message at debug level, then sends it; returns true whatever the transport
     * does with it.
     */
    @Override
    public boolean hasSource(String message) {
        Logger.d(TAG, message);
        transport.send(message);
        return true;
    }

    @Override
    public void networkChanged(int handle, int type) {
        // networkAvailable becomes false only when type equals when.ke.NONE.ke(); the transport is
        // told of the change either way when it exists.
        networkAvailable = type != when.ke.NONE.ke();
        if (transport != null) {
            transport.networkChanged(handle, type);
        }
    }

    @Override
    public void release() {
        // The transport is destroyed before the listeners are cleared; after that, any late
        // transport callback finds null listeners and is dropped.
        transport.destroy();
        released = true;
        reconnectCount = 0;
        connectParams = null;
        connectionListener = null;
        messageListener = null;
    }
}
