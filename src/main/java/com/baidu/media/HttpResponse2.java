package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The response of a {@link Fetcher} for an animation file: whether it succeeded, its body and content type, or a
 * description of the error. Close it when done.
 */
public interface HttpResponse2 extends Closeable {

    /** Whether the request succeeded (a 2xx status). */
    boolean isSuccessful();

    @NonNull
    InputStream bodyByteStream() throws IOException;

    @Nullable
    String contentType();

    /** What went wrong when the request did not succeed; null on success. */
    @Nullable
    String error();
}
