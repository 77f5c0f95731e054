/*
 * Returns a new ShortcutInfo.Builder for the given context and shortcut id, leaving every other
 * shortcut field to the caller.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {

    public static ShortcutInfo.Builder createShortcutBuilder(
            final Context context, final String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
