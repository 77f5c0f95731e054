/*
 * applyDelegate takes a Flutter platform plugin delegate and a flag, and does nothing.
 */
package com.baidu.media;

import io.flutter.plugin.platform.PlatformPlugin;

public final class PlatformPluginUtil {

    public static void applyDelegate(PlatformPlugin.PlatformPluginDelegate delegate, boolean shouldOverrideSettings) {
    }
}
