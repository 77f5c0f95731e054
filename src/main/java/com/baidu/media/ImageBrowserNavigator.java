/*
 * Contract taking a possibly null activity, a non-null image array, a position and an option.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageBrowserNavigator {
    void JumpToImageBrowser(@Nullable Activity activity, @NonNull String[] images, int position, int option);
}
