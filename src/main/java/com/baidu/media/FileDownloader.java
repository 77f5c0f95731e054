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
}
