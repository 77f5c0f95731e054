/*
 * Declares one blocking call that turns a URL into an HttpResponse2, or fails with IOException.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface Fetcher {
    @NonNull
    @WorkerThread
    HttpResponse2 fetch(@NonNull String url) throws IOException;
}
