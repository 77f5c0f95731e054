package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebSocketOutputStream extends FilterOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebSocketOutputStream(OutputStream out) {
        super(out);
    }

    private void writeExtendedLength(Packet packet) throws IOException {
        if (!PatchProxy.proxy(new Object[] { packet }, this, changeQuickRedirect, false, 12064,
                new Class[] { Packet.class }, void.class).isSupported) {
            int length = packet.getPayloadLength();
            if (length <= 125) {
                return;
            } else if (length > 65535) {
                write(0);
                write(0);
                write(0);
                write(0);
                write((length >> 24) & 0xFF);
                write((length >> 16) & 0xFF);
                write((length >> 8) & 0xFF);
                write((length) & 0xFF);
            } else {
                write((length >> 8) & 0xFF);
                write((length) & 0xFF);
            }
        }
    }

    private void writeLengthByte(Packet packet) throws IOException {
        if (PatchProxy.proxy(new Object[] { packet }, this, changeQuickRedirect, false, 12063,
                new Class[] { Packet.class }, void.class).isSupported) {
            return;
        }
        int mask = 1 << 7;
        int payloadLength = packet.getPayloadLength();
        int lengthByte = 0;
        if (payloadLength <= 125) {
            lengthByte |= payloadLength;
        } else if (payloadLength <= 65535) {
            lengthByte |= 126;
        } else {
            lengthByte |= 127;
        }
        write(lengthByte | mask);
    }

    private void writeFirstByte(Packet packet) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 12062,
                new Class[] { Packet.class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        int first = 0;
        if (packet.isFin()) {
            first |= 1 << 7;
        }
        if (packet.isRsv1()) {
            first |= 1 << 6;
        }
        if (packet.isRsv2()) {
            first |= 1 << 5;
        }
        if (packet.isRsv3()) {
            first |= 1 << 4;
        }
        first |= packet.getOpcode() & 0xF;
        write(first);

    }

    private void writeMaskedPayload(Packet packet, byte[] mask) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet, mask}, this, changeQuickRedirect, false, 12065,
                new Class[] { Packet.class, byte[].class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        byte[] data = packet.getPayload();
        if (null != data) {
            for (int i = 0; i < data.length; i++) {
                write((data[i] ^ mask[i % 4]) & 0xFF);
            }
        }
    }

    public void writeFrame(Packet packet) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 12061,
                new Class[] { Packet.class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        writeFirstByte(packet);
        writeLengthByte(packet);
        writeExtendedLength(packet);
        byte[] mask = UrlHelper2.randomBytes(4);
        write(mask);
        writeMaskedPayload(packet, mask);
    }
}
