/*
 * Contract for submitting a photo, or for opening image fetching over a startIndex to endIndex
 * range. Results come back through a PhotoResultCallback, and the activity may be null.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PhotoSubmitter {

    void submitPhoto(@Nullable Activity activity, @NonNull DownloadStats stats, @NonNull PhotoResultCallback callback);

    void jumpToFetchImg(@Nullable Activity activity, int startIndex, int endIndex, @NonNull DownloadStats stats, @NonNull PhotoResultCallback callback);

}
