/*
 * Relays WebSocket events to the ConnectionHelper singleton: connect, disconnect, pong, text,
 * binary and state-change callbacks are forwarded, most after a log line. Every other adapter
 * callback, including connect, send and frame errors, is overridden with an empty body and so is
 * dropped here. Each forwarding handler first asks PatchProxy and returns early when a patch
 * handles the call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

public class WebSocketEventListener extends WebSocketAdapter {
    /**
     * Hook read by every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onConnected(WebSocket channel, Map<String, List<String>> headers) {
        if (PatchProxy.proxy(new Object[]{channel, headers}, this, changeQuickRedirect, false, 11738, new Class[]{WebSocket.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onConnected ], /*headers = [" + headers + "]*/ websocket=[" + channel + "]");
        // Connects, disconnects and state changes are logged at error level, while pongs and
        // binary messages use debug.
        ConnectionHelper.getInstance().onOpenConnect();
    }

    /**
     * Message errors are neither logged nor forwarded, unlike the handled events.
     */
    @Override
    public void onMessageError(WebSocket channel, WebSocketException cause, List<WebSocketFrame> frames) {
    }

    @Override
    public void onDisconnected(WebSocket channel, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // The primitive closedByServer is boxed as a Byte, 1 for true and 0 for false, to fit
        // PatchProxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{channel, serverCloseFrame, clientCloseFrame, new Byte(closedByServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11739, new Class[]{WebSocket.class, WebSocketFrame.class, WebSocketFrame.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onDisconnected ], serverCloseFrame = [" + serverCloseFrame + "], clientCloseFrame = [" + clientCloseFrame + "], closedByServer = [" + closedByServer + "] websocket=[" + channel + "]");
        // The close frames are only logged. ConnectionHelper receives code 0, an empty reason, the
        // closedByServer flag and the label "onDisconnected".
        ConnectionHelper.getInstance().onCloseConnect(0, "", closedByServer, "onDisconnected");
    }

    @Override
    public void onPongFrame(WebSocket channel, WebSocketFrame request) {
        if (PatchProxy.proxy(new Object[]{channel, request}, this, changeQuickRedirect, false, 11740, new Class[]{WebSocket.class, WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.debug("onPongFrame ], frame = [" + request + "] websocket=[" + channel + "]");
        // A pong: it logs, then calls onPong.
        ConnectionHelper.getInstance().onPong();
    }

    @Override
    public void onTextMessage(WebSocket channel, String message) {
        if (PatchProxy.proxy(new Object[]{channel, message}, this, changeQuickRedirect, false, 11741, new Class[]{WebSocket.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text messages reach ConnectionHelper without a log line, with a fixed second argument of
        // 1000.
        ConnectionHelper.getInstance().onTextMessage(message, 1000);
    }

    @Override
    public void onBinaryMessage(WebSocket channel, byte[] data) {
        if (PatchProxy.proxy(new Object[]{channel, data}, this, changeQuickRedirect, false, 11742, new Class[]{WebSocket.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.debug("onFrameUnsent ], websocket=[" + channel + "]");
        // The received byte array is passed on as it is.
        ConnectionHelper.getInstance().onBinaryMessage(data);
    }

    @Override
    public void onStateChanged(WebSocket channel, WebSocketState newState) {
        if (PatchProxy.proxy(new Object[]{channel, newState}, this, changeQuickRedirect, false, 11737, new Class[]{WebSocket.class, WebSocketState.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onStateChanged ], newState = [" + newState + "] websocket=[" + channel + "]");
        // The state delivered to onStateChanged reaches ConnectionHelper as the new state.
        ConnectionHelper.getInstance().onStateChanged(newState);
    }

    /**
     * Empty: raw frames are ignored, and only the typed callbacks above are forwarded.
     */
    @Override
    public void onFrame(WebSocket channel, WebSocketFrame frame) {
    }

    @Override
    public void onFrameError(WebSocket channel, WebSocketException cause, WebSocketFrame frame) {
    }

    @Override
    public void handleCallbackError(WebSocket channel, Throwable cause) {
    }

    @Override
    public void onSendError(WebSocket channel, WebSocketException cause, WebSocketFrame frame) {
    }

    @Override
    public void onTextMessageError(WebSocket channel, WebSocketException cause, byte[] data) {
    }

    @Override
    public void onSendingFrame(WebSocket channel, WebSocketFrame frame) {
    }

    /**
     * Empty: a failed connect attempt is not reported to ConnectionHelper from this handler.
     */
    @Override
    public void onConnectError(WebSocket channel, WebSocketException cause) {
    }

    /**
     * Empty, like the other error callbacks, so errors are not logged here.
     */
    @Override
    public void onError(WebSocket channel, WebSocketException cause) {
    }

    @Override
    public void onMessageDecompressionError(WebSocket channel, WebSocketException cause, byte[] data) {
    }

    @Override
    public void onFrameSent(WebSocket channel, WebSocketFrame frame) throws Exception {
    }

}
