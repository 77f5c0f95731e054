package com.baidu.media;

import android.content.Context;

/**
 * The push switch of the app, which is the system notification permission (see
 * {@link PushPermissionUtils}).
 */
public final class PushSwitchUtils {

    private PushSwitchUtils() {
    }

    /** True when notifications of this app are on. */
    public static boolean isOpened(Context context) {
        return PushPermissionUtils.isNotificationEnabled(context);
    }

    /** Opens the system page where the user switches the app's notifications. */
    public static void openSettings(Context context) {
        PushPermissionUtils.openNotificationSettings(context);
    }
}
