package com.baidu.media;

/**
 * Called before a notification channel is built (API 26 and later). The framework's channel classes need nothing
 * prepared, so it does nothing.
 */
public final class NotificationChannelSupport {
    private NotificationChannelSupport() {
    }

    public static void prepare() {
    }
}
