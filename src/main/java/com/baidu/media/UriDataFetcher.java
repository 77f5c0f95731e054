package com.baidu.media;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base fetcher for data opened from a local Uri through a ContentResolver. Subclasses say how to
 * open and close their data type; cleanup closes what the last load opened.
 *
 * @param <T> the type of data opened
 */
public abstract class UriDataFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "UriDataFetcher";
    private final Uri uri;
    private final ContentResolver contentResolver;
    private T data;

    public UriDataFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = open(uri, contentResolver);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException e) {
                // Ignored: nothing more can be done with a descriptor that fails to close.
            }
        }
    }

    @Override
    public void cancel() {
        // Opening is synchronous, so there is nothing to stop.
    }

    @NonNull
    @Override
    public DataSource3 getDataSource() {
        return DataSource3.LOCAL;
    }

    /** Opens the data for {@code uri}; throws FileNotFoundException when it cannot be opened. */
    protected abstract T open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    /** Closes data opened by {@link #open}. */
    protected abstract void close(T data) throws IOException;
}
