/*
 * Sets a Configuration's colorMode field to the given value, unchecked.
 */
package com.baidu.media;

import android.content.res.Configuration;

public final class ConfigurationHelper {

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

}
