/*
 * Holds the tuning values for photo capture: compression, crop-frame geometry and zoom limits.
 * Four of them are read from preferences once, in the static initializer, when the class first
 * loads. Preference changes made after that are not seen until the process restarts.
 */
package com.dradenor.fusesearch;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.fusesearch.base.CommonPreference;

public class PhotoConfig {
    /**
     * 800 squared gives a maximum of 640000 pixels of area when compressing.
     */
    public static final int COMPRESS_MAX_AREA = ((int) Math.pow(800.0d, 2.0d));
    public static final int COMPRESS_QUALITY = 70;
    public static final int CROP_CORNER_LENGTH = 15;
    public static final int CROP_TYPED_WIDTH = 100;
    public static final int CROP_TYPED_X_SPACE = 15;
    public static final int CROP_TYPED_Y_SPACE = 50;
    public static final int CROP_X_SPACE = 0;
    public static final int CROP_Y_SPACE = 0;
    public static final int EQUAL_RATIO_SIZE = 310;
    /**
     * Zoom stays between MIN_SCALE (1x, no zoom) and this upper bound.
     */
    public static final float MAX_SCALE = 5.0f;
    public static final int MAX_ORAL_UPLAOD_IMAGE_WIDTH;
    public static final int MAX_SEARCH_UPLAOD_IMAGE_WIDTH;
    public static final int MIN_CROP_LENGTH = 30;
    public static final int MIN_CROP_WIDTH = 80;
    public static final float MIN_SCALE = 1.0f;
    public static final int PHOTO_COMPRESS_QUALITY;
    public static final int PICSEARCH_PHOTO_COMPRESS_QUALITY;

    static {
        // These are static finals, so each preference value is read only once for the life of the
        // process.
        int photoQuality = PreferenceUtils.getInt(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY);
        PHOTO_COMPRESS_QUALITY = photoQuality;
        PICSEARCH_PHOTO_COMPRESS_QUALITY = PreferenceUtils.getInt(CommonPreference.PICSEARCH_PHOTO_QUALITY);
        MAX_ORAL_UPLAOD_IMAGE_WIDTH = PreferenceUtils.getInt(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH);
        MAX_SEARCH_UPLAOD_IMAGE_WIDTH = PreferenceUtils.getInt(CommonPreference.PICSEARCH_PHOTO_WIDTH);
    }
}
