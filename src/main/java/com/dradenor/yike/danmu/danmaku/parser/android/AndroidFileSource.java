/*
 * Holds one open input stream as danmaku data. The path and File constructors open a buffered file
 * stream and throw FileNotFoundException when it can't be opened. release closes the stream,
 * ignoring close errors, and clears it, so data returns null afterwards and a second release does
 * nothing.
 */
package com.dradenor.yike.danmu.danmaku.parser.android;

import com.dradenor.yike.danmu.danmaku.parser.IDataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Danmaku data read as a stream, from a file path or from a stream given by the caller. */
public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream inStream;

    public AndroidFileSource(String filePath) throws FileNotFoundException {
        this(new File(filePath));
    }

    public AndroidFileSource(File file) throws FileNotFoundException {
        this(new BufferedInputStream(new FileInputStream(file)));
    }

    /**
     * Takes the stream as it is; release will close it.
     */
    public AndroidFileSource(InputStream stream) {
        this.inStream = stream;
    }

    @Override
    public InputStream data() {
        return inStream;
    }

    @Override
    public void release() {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException ignored) {
            }
        }
        inStream = null;
    }
}
