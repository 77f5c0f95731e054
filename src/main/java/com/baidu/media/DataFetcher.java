package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads the data of one image model (bytes, a stream, a file, or the model itself) for a load stage
 * ({@link FetcherGenerator}). loadData may run on a background thread and reports through its
 * {@link DataCallback}; cleanup releases what the last load opened, cancel stops a load in progress.
 *
 * @param <T> the type of data loaded
 */
public interface DataFetcher<T> {

    /** Receives the outcome of {@link #loadData}. */
    interface DataCallback<T> {
        /** The data loaded, or null when there is none. */
        void onDataReady(@Nullable T data);

        void onLoadFailed(@NonNull Exception e);
    }

    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    @NonNull
    Class<T> getDataClass();

    /** Where the data comes from. */
    @NonNull
    DataSource3 getDataSource();
}
