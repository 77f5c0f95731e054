package com.baidu.media;

import androidx.camera.core.impl.ImageInputConfig;

/**
 * A class that returns the image format information.
 */
public final class ImageFormatUtil {
    /**
     * Returns the input format.
     */
    public static int getInputFormat(ImageInputConfig config) {
        // The one-argument retrieveOption has no default, so the format option must be set.
        return config.retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT);
    }
}
