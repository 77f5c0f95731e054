/*
 * Contract for loading a non-null T, possibly throwing IOException, plus a factory that builds one
 * fetcher per input value and reports the data class.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Fetcher2<T> {

    interface FetcherFactory<T> {
        @NonNull
        Fetcher2<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }

    void cleanup();

    @NonNull
    T loadData() throws IOException;
}
