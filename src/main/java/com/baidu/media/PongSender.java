package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keeps PollingTimer's behaviour under the name "PongSender" and only decodes each response into a
 * Packet.
 */
public class PongSender extends PollingTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PongSender(Channel channel, BytesProvider provider) {
        super(channel, "PongSender", provider);
    }

    @Override // com.baidu.media.PollingTimer
    public Packet parseResponse(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11814, new Class[]{byte[].class}, Packet.class);
        if (proxy.isSupported) {
            return (Packet) proxy.result;
        }
        return Packet.parse(data);
    }
}
