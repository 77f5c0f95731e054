package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * Forwards connection, message, pong and state events to the ConnectionHelper singleton. Every
 * other inherited callback is overridden with an empty body, so those events stop here.
 */
public class WebSocketEventListener extends EmptyListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onConnected(Channel channel, Map<String, List<String>> headers) {
        // If an installed patch handles this call, the body below is skipped. The same guard opens
        // every forwarding method.
        if (PatchProxy.proxy(new Object[]{channel, headers}, this, changeQuickRedirect, false, 11738, new Class[]{Channel.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onConnected ], /*headers = [" + headers + "]*/ websocket=[" + channel + "]");
        ConnectionHelper.getInstance().onOpenConnect();
    }

    @Override
    public void onMessageError(Channel channel, ChannelException cause, List<Packet> frames) {
    }

    @Override
    public void onDisconnected(Channel channel, Packet serverCloseFrame, Packet clientCloseFrame, boolean closedByServer) {
        // The boolean is boxed as a Byte, 1 or 0, so it fits the patch proxy's Object array.
        if (PatchProxy.proxy(new Object[]{channel, serverCloseFrame, clientCloseFrame, new Byte(closedByServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11739, new Class[]{Channel.class, Packet.class, Packet.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onDisconnected ], serverCloseFrame = [" + serverCloseFrame + "], clientCloseFrame = [" + clientCloseFrame + "], closedByServer = [" + closedByServer + "] websocket=[" + channel + "]");
        // Only closedByServer comes from the close itself. Code 0 and an empty reason are passed
        // in its place, and the close frames are only logged.
        ConnectionHelper.getInstance().onCloseConnect(0, "", closedByServer, "onDisconnected");
    }

    @Override
    public void onRequestStart(Channel channel, Packet request) {
        if (PatchProxy.proxy(new Object[]{channel, request}, this, changeQuickRedirect, false, 11740, new Class[]{Channel.class, Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.debug("onPongFrame ], frame = [" + request + "] websocket=[" + channel + "]");
        // onRequestStart is treated here as a pong: it logs, then calls onPong.
        ConnectionHelper.getInstance().onPong();
    }

    @Override
    public void onMessage(Channel channel, String message) {
        if (PatchProxy.proxy(new Object[]{channel, message}, this, changeQuickRedirect, false, 11741, new Class[]{Channel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text is handed on with a second argument of 1000, while binary data goes to
        // onBinaryMessage unchanged.
        ConnectionHelper.getInstance().onTextMessage(message, 1000);
    }

    @Override
    public void onData(Channel channel, byte[] data) {
        if (PatchProxy.proxy(new Object[]{channel, data}, this, changeQuickRedirect, false, 11742, new Class[]{Channel.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.debug("onFrameUnsent ], websocket=[" + channel + "]");
        ConnectionHelper.getInstance().onBinaryMessage(data);
    }

    @Override
    public void onRedirect(Channel channel, Message2 newState) {
        if (PatchProxy.proxy(new Object[]{channel, newState}, this, changeQuickRedirect, false, 11737, new Class[]{Channel.class, Message2.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("onStateChanged ], newState = [" + newState + "] websocket=[" + channel + "]");
        // The Message2 delivered to onRedirect reaches ConnectionHelper as the new state.
        ConnectionHelper.getInstance().onStateChanged(newState);
    }

    @Override
    public void onFrame(Channel channel, Packet frame) {
    }

    @Override
    public void onFrameError(Channel channel, ChannelException cause, Packet frame) {
    }

    @Override
    public void handleCallbackError(Channel channel, Throwable cause) {
    }

    @Override
    public void onSendError(Channel channel, ChannelException cause, Packet frame) {
    }

    @Override
    public void onTextMessageError(Channel channel, ChannelException cause, byte[] data) {
    }

    @Override
    public void onSendingFrame(Channel channel, Packet frame) {
    }

    @Override
    public void onConnectError(Channel channel, ChannelException cause) {
    }

    @Override
    public void onError(Channel channel, ChannelException cause) {
    }

    @Override
    public void onMessageDecompressionError(Channel channel, ChannelException cause, byte[] data) {
    }

    @Override
    public void onFrameSent(Channel channel, Packet frame) throws Exception {
    }

}
