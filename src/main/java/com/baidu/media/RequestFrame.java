/*
 * Builds a binary request frame by encoding fixed-width fields with ByteCodec2 and concatenating
 * them in a fixed order into the byte content this class wraps. build prepares the Frame and the
 * BinaryPayload, then copies their type, flags and bytes between the header fields. createDefault
 * runs build with an "EX" header, a zero timestamp and timeout, and empty inputs.
 */
package com.baidu.media;

public class RequestFrame extends ByteContent {
    /**
     * With this constant true, every length check in build is skipped, so none of the
     * AssertionErrors can be thrown.
     */
    private static final boolean ASSERTIONS_OFF = true;

    public RequestFrame(byte[] data) {
        super(data);
    }

    public static RequestFrame createDefault() {
        try {
            // Any exception from build is swallowed, and null is returned in its place.
            return build("EX", 0L, new TextBytesSource(""), (short) 0, new ResettableBuffer());
        } catch (Exception e) {
            return null;
        }
    }

    public static RequestFrame build(String header, long time, Frame frame, short timeout, BinaryPayload payload) throws Exception {
        byte[] version = ByteCodec2.encodeByte((byte) 1);
        if (!ASSERTIONS_OFF && version.length != 1) {
            throw new AssertionError();
        }

        // The header needs at least two characters. "E" alone throws
        // StringIndexOutOfBoundsException, and characters after the second are ignored.
        byte[] head = ByteCodec2.encodeChars(header.charAt(0), header.charAt(1));
        if (!ASSERTIONS_OFF && head.length != 2) {
            throw new AssertionError();
        }

        byte[] timestamp = ByteCodec2.encodeLong(time);
        if (!ASSERTIONS_OFF && timestamp.length != 8) {
            throw new AssertionError();
        }

        byte[] separator = ByteCodec2.encodeZeroShort();
        if (!ASSERTIONS_OFF && separator.length != 2) {
            throw new AssertionError();
        }

        // execute runs before type, flags and data are read, just as recycle runs before the
        // payload's flags and bytes are read below.
        frame.execute();
        byte[] type = ByteCodec2.encodeByte(frame.type);
        if (!ASSERTIONS_OFF && type.length != 1) {
            throw new AssertionError();
        }

        byte[] flag = ByteCodec2.encodeByte(frame.flags);
        if (!ASSERTIONS_OFF && flag.length != 1) {
            throw new AssertionError();
        }

        byte[] data = frame.data.clone();
        // The disabled check expects the flags byte, read unsigned, to equal the data length, so
        // flags 0x80 would mean 128 data bytes.
        if (!ASSERTIONS_OFF && data.length != (frame.flags & 0xFF)) {
            throw new AssertionError();
        }

        byte[] connectionTimeout = ByteCodec2.encodeShort(timeout);
        if (!ASSERTIONS_OFF && connectionTimeout.length != 2) {
            throw new AssertionError();
        }

        byte[] timeoutReplacement = ByteCodec2.encodeZeroShort();
        if (!ASSERTIONS_OFF && timeoutReplacement.length != 2) {
            throw new AssertionError();
        }

        payload.recycle();
        byte[] messageFlag = ByteCodec2.encodeByte(payload.flags);
        if (!ASSERTIONS_OFF && messageFlag.length != 1) {
            throw new AssertionError();
        }

        byte[] messageBytes = payload.payload.clone();
        if (!ASSERTIONS_OFF && messageBytes.length != (payload.flags & 0xFF)) {
            throw new AssertionError();
        }

        byte[] bytes = ByteCodec2.encodeZeroInt();
        if (!ASSERTIONS_OFF && bytes.length != 4) {
            throw new AssertionError();
        }

        // Order and widths: version 1, head 2, timestamp 8, zero short 2, type 1, flag 1, data,
        // timeout 2, zero short 2, message flag 1, message bytes, zero int 4. That is 24 fixed
        // bytes plus the two variable parts.
        return new RequestFrame(ByteCodec2.assemble(version, head, timestamp, separator, type, flag, data, connectionTimeout, timeoutReplacement, messageFlag, messageBytes, bytes));
    }
}
