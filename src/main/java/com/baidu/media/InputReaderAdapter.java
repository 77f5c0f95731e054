package com.baidu.media;

import android.media.MediaParser.InputReader;

import java.io.IOException;

/** Wrapper for {@link InputReader}. */
public final class InputReaderAdapter {

    /**
     * Calls {@link InputReader#read(byte[], int, int)} on the given {@code inputReader}.
     */
    public static int read(
            InputReader inputReader, byte[] bytes, int offset, int readLength) throws IOException {
        // Passes the arguments through unchanged and returns the reader's result as is.
        return inputReader.read(bytes, offset, readLength);
    }
}
