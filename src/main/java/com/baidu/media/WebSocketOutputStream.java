/*
 * Writes WebSocket frames to the wrapped stream in the masked client-to-server layout. Each frame
 * is written as a header byte, a length byte with the mask bit set, an optional extended length, a
 * four-byte masking key and the masked payload. writeFrame calls the helpers in that fixed order,
 * since each writes straight to the stream and the receiver reads the fields by position. Every
 * byte goes out one at a time through FilterOutputStream.write(int).
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocketFrame;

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

    private void writeExtendedLength(WebSocketFrame packet) throws IOException {
        if (!PatchProxy.proxy(new Object[] { packet }, this, changeQuickRedirect, false, 12064,
                new Class[] { WebSocketFrame.class }, void.class).isSupported) {
            // Lengths up to 125 fit in the length byte, so nothing is added; 126 to 65535 take two
            // big-endian bytes, where 300 gives 0x01 0x2C; larger lengths take eight bytes, the
            // top four zero because an int fits in the low four.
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

    private void writeLengthByte(WebSocketFrame packet) throws IOException {
        if (PatchProxy.proxy(new Object[] { packet }, this, changeQuickRedirect, false, 12063,
                new Class[] { WebSocketFrame.class }, void.class).isSupported) {
            return;
        }
        int mask = 1 << 7;
        int payloadLength = packet.getPayloadLength();
        int lengthByte = 0;
        // The 7-bit code is the length itself up to 125, 126 for a 16-bit extended length and 127
        // for a 64-bit one, matching writeExtendedLength's thresholds.
        if (payloadLength <= 125) {
            lengthByte |= payloadLength;
        } else if (payloadLength <= 65535) {
            lengthByte |= 126;
        } else {
            lengthByte |= 127;
        }
        // The mask bit is always set, because writeFrame masks every payload.
        write(lengthByte | mask);
    }

    private void writeFirstByte(WebSocketFrame packet) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 12062,
                new Class[] { WebSocketFrame.class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        // FIN and RSV1 to RSV3 fill the top four bits and the opcode the low four, so a final
        // frame with opcode 1 gives 0x81.
        int first = 0;
        if (packet.getFin()) {
            first |= 1 << 7;
        }
        if (packet.getRsv1()) {
            first |= 1 << 6;
        }
        if (packet.getRsv2()) {
            first |= 1 << 5;
        }
        if (packet.getRsv3()) {
            first |= 1 << 4;
        }
        first |= packet.getOpcode() & 0xF;
        write(first);

    }

    private void writeMaskedPayload(WebSocketFrame packet, byte[] mask) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet, mask}, this, changeQuickRedirect, false, 12065,
                new Class[] { WebSocketFrame.class, byte[].class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        byte[] data = packet.getPayload();
        if (null != data) {
            for (int i = 0; i < data.length; i++) {
                // Payload byte i is XORed with key byte i mod 4, and & 0xFF keeps the
                // sign-extended result to one unsigned byte; a null payload writes nothing.
                write((data[i] ^ mask[i % 4]) & 0xFF);
            }
        }
    }

    public void writeFrame(WebSocketFrame packet) throws IOException {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 12061,
                new Class[] { WebSocketFrame.class }, void.class);
        if (localResult.isSupported) {
            return;
        }

        writeFirstByte(packet);
        writeLengthByte(packet);
        writeExtendedLength(packet);
        // A new four-byte key is taken for each frame and sent right after the length fields,
        // where the receiver reads it before unmasking.
        byte[] mask = UrlHelper2.randomBytes(4);
        write(mask);
        writeMaskedPayload(packet, mask);
    }
}
