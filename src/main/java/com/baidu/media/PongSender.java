/*
 * Specializes PollingTimer for a WebSocket channel and a BytesProvider, overriding only how a byte
 * array becomes a frame.
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keeps PollingTimer's behaviour under the name "PongSender" and only decodes each response into a
 * WebSocketFrame.
 */
public class PongSender extends PollingTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the channel, the fixed name and the provider straight to PollingTimer.
     */
    public PongSender(WebSocket channel, BytesProvider provider) {
        super(channel, "PongSender", provider);
    }

    @Override // com.baidu.media.PollingTimer
    public WebSocketFrame parseResponse(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11814, new Class[]{byte[].class}, WebSocketFrame.class);
        if (proxy.isSupported) {
            return (WebSocketFrame) proxy.result;
        }
        // The bytes become the payload of a pong frame as they are, with no parsing or checking.
        return WebSocketFrame.createPongFrame(data);
    }
}
