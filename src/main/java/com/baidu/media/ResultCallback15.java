/*
 * Reports a success flag together with a non-null map of string config values.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ResultCallback15 {
    void onResult(boolean isSuccess, @NonNull Map<String, String> configData);
}
