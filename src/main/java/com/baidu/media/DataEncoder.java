package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes one kind of data to a file of the disk cache; {@link EncoderRegistry} keeps them by data class and
 * {@link DataWriter} runs one.
 *
 * @param <T> the type of data written
 */
public interface DataEncoder<T> {
    /** Writes {@code data} to {@code file}; returns whether the write succeeded. */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull RequestOptions options);
}
