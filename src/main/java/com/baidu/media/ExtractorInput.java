package com.baidu.media;

import java.io.IOException;

/**
 * The stream an extractor reads a media container from. Besides reading and skipping, it can peek:
 * peeked bytes are read ahead of the read position without consuming them, from a peek position that
 * starts at the read position and is reset to it by {@link #resetPeekPosition}. The "allowEndOfInput"
 * variants return false instead of throwing when the input ends before the first byte.
 */
public interface ExtractorInput extends ByteReader2 {

    /** Reads up to length bytes; returns the number read, or -1 at the end of the input. */
    @Override
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();

    /** Absolute position of the next peek. */
    long getPeekPosition();

    /** Absolute read position. */
    long getPosition();

    /** Total length of the input, or -1 (C.LENGTH_UNSET) when unknown. */
    long getLength();
}
