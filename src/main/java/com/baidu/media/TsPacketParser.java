/*
 * Helpers for MPEG transport stream packets: one finds the next sync byte, the other reads the
 * clock reference base from a packet's adaptation field for a given PID.
 */
package com.baidu.media;

public final class TsPacketParser {
    // 71 (0x47) is the transport stream sync byte
    public static int findSyncByte(byte[] buffer, int startOffset, int limit) {
        int i = startOffset;
        while (i < limit && buffer[i] != 71) {
            i++;
        }
        // Returns limit when no sync byte lies in the scanned range.
        return i;
    }

    public static long readPcr(ParsableByteArray2 buffer, int position, int pid) {
        buffer.setPosition(position);
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int tsPacketHeader = buffer.readInt();
        // Rejects packets with the error bit set, or whose 13-bit PID in header bits 8 to 20
        // differs from pid.
        if ((8388608 & tsPacketHeader) != 0 || ((2096896 & tsPacketHeader) >> 8) != pid) {
            return -9223372036854775807L;
        }
        // Needs the adaptation flag, a field length of at least 7, seven bytes left and the PCR
        // flag.
        if ((tsPacketHeader & 32) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            buffer.readBytes(pcrBytes, 0, 6);
            return parsePcrValue(pcrBytes);
        }
        return -9223372036854775807L;
    }

    // 33-bit PCR base from the first five bytes
    private static long parsePcrValue(byte[] pcrBytes) {
        return ((((long) pcrBytes[0]) & 255) << 25) | ((((long) pcrBytes[1]) & 255) << 17) | ((((long) pcrBytes[2]) & 255) << 9) | ((((long) pcrBytes[3]) & 255) << 1) | ((((long) pcrBytes[4]) & 255) >> 7);
    }
}
