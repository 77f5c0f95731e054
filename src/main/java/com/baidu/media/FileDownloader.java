package com.baidu.media;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Both methods report their outcome through callback instead of a return value.
 */
public interface FileDownloader {
    void saveFileToGalaxy(@Nullable Activity activity, @NonNull String savePath, @NonNull BooleanCallback callback);

    void systemDownload(@Nullable Context context, int flag, @Nullable String downloadUrl, @NonNull String fileName, @NonNull String mimeType, @NonNull BooleanCallback callback);

    /** The callback adapter under the downloader's name. */
    class DownloadCallback extends DownloadListener7.DownloadCallback {
    }

    /** One running download of Net's file downloader; cancel stops it and tells its listener. */
    abstract class Task {
        public abstract void cancel();

        public abstract boolean isCanceled();
    }
}
