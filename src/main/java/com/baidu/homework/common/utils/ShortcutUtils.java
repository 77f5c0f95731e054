package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Puts a launcher shortcut for an activity of the app on the home screen (pinned shortcut; the
 * launcher may ask the user to confirm). Without an icon id the app's own icon is used.
 */
public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    public static void addShortcut(Context context, String appName, Class appClass) {
        addShortcut(context, appName, appClass, context.getApplicationInfo().icon);
    }

    public static void addShortcut(Context context, String appName, Class appClass, int iconId) {
        if (context == null || appClass == null) {
            return;
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent launch = new Intent(context, appClass);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        String label = appName == null ? "" : appName;
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, appClass.getName())
                .setShortLabel(label.isEmpty() ? appClass.getSimpleName() : label)
                .setIcon(IconCompat.createWithResource(context, iconId))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
