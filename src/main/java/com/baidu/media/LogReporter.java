/*
 * Contract for reporting a log entry: two required strings, followed by optional extra strings.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogReporter {
    void onLogReport(@NonNull String str, @NonNull String str2, @Nullable String... strArr);
}
