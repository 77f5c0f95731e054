package com.baidu.media;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A source of media bytes (file, network...). It is opened for one DataSpec2, read in chunks and
 * closed; listeners hear about the transfers it makes.
 */
public interface DataSource4 {

    /** Makes new data sources, one for each media period. */
    interface Factory {
        DataSource4 createDataSource();
    }

    /** Adds a listener told about the start, progress and end of each transfer. */
    void addTransferListener(TransferCallback2 transferListener);

    /**
     * Opens the source for the given range. Returns the number of bytes that can be read, or -1
     * when it is unknown.
     */
    long open(DataSpec2 dataSpec) throws IOException;

    /** Reads up to length bytes into buffer at offset; returns the count read or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The uri being read while open, otherwise null. */
    @Nullable
    Uri getUri();

    /** Closes the source; it may be opened again afterwards. */
    void close() throws IOException;
}
