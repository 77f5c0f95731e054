/*
 * Finds the payload ranges of NAL units in an Annex-B byte array and checks them for an H.264 IDR
 * slice. findNalUnits records the index just after every start code, then makes each start into a
 * span that ends before the next start code; containsIdrSlice reads the first byte of each span.
 */
package com.baidu.media;

import java.util.ArrayList;

/**
 * Scans Annex-B (start-code delimited) byte streams for NAL units.
 */
public abstract class NalUnitParser {

    /** Returns true if the Annex-B buffer contains an h264 NAL unit of type 5 (IDR slice). */
    public static boolean containsIdrSlice(byte[] buf) {
        ArrayList<NalUnitSpan> spans = findNalUnits(buf);
        if (spans.isEmpty()) {
            return false;
        }
        int size = spans.size();
        int i = 0;
        while (i < size) {
            NalUnitSpan span = spans.get(i);
            i++;
            int header = buf[span.start];
            // The low five bits of the first payload byte are the H.264 nal_unit_type; masking
            // works even when the byte is negative.
            int nalType = header & 0x1F;
            if (nalType == 5) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<NalUnitSpan> findNalUnits(byte[] buf) {
        ArrayList<NalUnitSpan> spans = new ArrayList<>(4);
        int n = buf.length;
        ArrayList<Integer> starts = new ArrayList<>(4);
        int i = 0;
        // After 00 00 01 or 00 00 00 01 the index just past the code is recorded and scanning
        // resumes there; a three-byte code ending at the last byte is not found.
        while (i + 3 < n) {
            if (buf[i] == 0 && buf[i + 1] == 0) {
                byte b2 = buf[i + 2];
                if (b2 == 1) {
                    starts.add(i + 3);
                    i += 3;
                    continue;
                }
                if (b2 == 0 && i + 3 < n && buf[i + 3] == 1) {
                    i += 4;
                    starts.add(i);
                    continue;
                }
            }
            i++;
        }
        // Example: 00 00 00 01 65 AA 00 00 01 41 BB gives starts [4, 9]; the first span is [4, 6)
        // since byte 5 is not zero, the second is [9, 11), and 0x65 & 0x1F = 5.
        int count = starts.size();
        int k = 0;
        while (k < count) {
            int begin = starts.get(k);
            k++;
            int end;
            if (k < starts.size()) {
                int nextStart = starts.get(k);
                int next = nextStart - 3;
                // a 4-byte start code has one more leading zero to trim
                int fourByteNext = nextStart - 4;
                if (fourByteNext >= 0 && buf[fourByteNext] == 0) {
                    next = fourByteNext;
                }
                end = kotlin.ranges.RangesKt.coerceAtLeast(next, 0);
            } else {
                end = n;
            }
            // Drops empty spans, such as two start codes back to back or a start code that ends
            // the buffer.
            if (begin >= 0 && begin < end) {
                spans.add(new NalUnitSpan(begin, end));
            }
        }
        return spans;
    }
}
