/*
 * Extends SeekMap with a data end position and a position-to-time lookup; Unseekable answers -1
 * and 0 for any position.
 */
package com.baidu.media;

public interface SeekMap2 extends SeekMap {

    public static class Unseekable extends SeekMap.BaseUnseekable implements SeekMap2 {
        public Unseekable() {
            super(-9223372036854775807L);
        }

        @Override
        public long getDataEndPosition() {
            return -1;
        }

        @Override
        public long getTimeUs(long position) {
            return 0;
        }
    }

    long getDataEndPosition();

    long getTimeUs(long position);
}
