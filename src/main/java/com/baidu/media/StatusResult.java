/*
 * Immutable success flag and message; a message alone means failure, and no arguments means
 * success with "ok".
 */
package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * 回传状态类：成功标志与消息
 */
public class StatusResult {
    public final boolean success;
    public final String message;

    public StatusResult(@NonNull String message) {
        this(false, message);
    }

    public StatusResult(boolean success, @NonNull String message) {
        this.success = success;
        this.message = message;
    }

    public StatusResult() {
        this(true, "ok");
    }
}
