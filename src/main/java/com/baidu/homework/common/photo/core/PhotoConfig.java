/*
 * Holds fixed sizes, scale limits and compression settings for photo cropping and compression;
 * three of them are read from preferences once, when the class is loaded.
 */
package com.baidu.homework.common.photo.core;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.PreferenceUtils;

public class PhotoConfig {
    public static final int COMPRESS_MAX_AREA;
    public static final int COMPRESS_MAX_AREA_LOW_VERSION = 1000000;
    public static final int COMPRESS_QUALITY;
    public static final int CROP_CORNER_LENGHT = 15;
    public static final int CROP_CORNER_LENGTH = 22;
    public static final int CROP_SPACE = 20;
    public static final int DEFAULT_CROP_HEIGHT = 228;
    public static final int EQUAL_RATIO_SIZE = 310;
    public static final float MAX_SCALE = 5.0f;
    public static final int MAX_WIDTH;
    public static final int MIN_CROP_LENGHT = 30;
    public static final int MIN_CROP_LENGTH = 32;
    public static final float MIN_SCALE = 1.0f;

    static {
        COMPRESS_QUALITY = PreferenceUtils.getInt(CommonPreference.PHOTO_QUALITY);
        // The area limit is the configured width squared, e.g. a width of 1280 gives 1,638,400;
        // preference changes after class load are not seen by any of these three values.
        COMPRESS_MAX_AREA = (int) Math.pow(PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH), 2.0d);
        MAX_WIDTH = PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH);
    }
}
