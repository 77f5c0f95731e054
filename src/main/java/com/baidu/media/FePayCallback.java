/*
 * Callback contract for a payment action and for the activity result it later receives; either
 * activity argument may be null.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FePayCallback {
    void onFePayAction(@Nullable Activity activity, @NonNull PlaybackInfo3 action, @NonNull PayCallback callback);

    void onFePayActivityResult(@Nullable Activity activity, int requestCode, int resultCode, @Nullable Intent data);
}
