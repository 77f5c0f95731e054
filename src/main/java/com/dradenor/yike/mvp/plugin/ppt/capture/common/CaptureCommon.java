/*
 * Shared constants for capture: type codes, the placeholder for empty image data, the cache
 * directory and two timing values.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.common;

import com.baidu.homework.common.utils.DirectoryManager;

public class CaptureCommon {
    //两个都没有-1 只有课堂内白板0 课堂内有蒙层1 只有cocos2 cocos有蒙层3 只有feplayer4 有蒙层5
    public static final int CAPTURE_TYPE_ERROR_CANT = -1;
    public static final int CAPTURE_TYPE_YICLASS = 0;
    public static final int CAPTURE_TYPE_YICLASS_AND_PAINT = 1;
    public static final int CAPTURE_TYPE_COCOS = 2;
    public static final int CAPTURE_TYPE_COCOS_AND_PAINT = 3;
    public static final int CAPTURE_TYPE_FEPLAYER = 4;
    public static final int CAPTURE_TYPE_FEPLAYER_AND_PAINT = 5;
    //全屏拍照
    public static final int CAPTURE_TYPE_CAMERA_FULLSCREEN=6;
    public static final int CAPTURE_TYPE_CAMERA_FULLSCREEN_PLAYBACK=7;
    //图片数据为空时使用的占位值
    public static final String PICTURE_RETURN_NON = "PICTURE_RETURN_NON";

    /**
     * Computed once at class load; appending an empty string gives the directory's path text, or
     * the text null if the lookup returns null.
     */
    public static final String DIR_CACHE = DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE) + "";

    public static final long TIME_DELAY_GET_BITMAP=50L;
    public static final long TIME_OVER_GET_BITMAP=4000L;
}
