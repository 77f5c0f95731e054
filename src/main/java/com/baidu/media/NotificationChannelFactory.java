/*
 * Wraps the NotificationChannel constructor so callers can build a channel from an id, a display
 * name and an importance in one static call.
 */
package com.baidu.media;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
