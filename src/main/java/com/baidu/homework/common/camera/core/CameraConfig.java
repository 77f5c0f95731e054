/*
 * Holds process-wide, mutable static camera settings: orientation mode (auto by default), the
 * flash value plus a copy of its initial state, JPEG quality taken from the photo compression
 * setting, and shutter-sound and full-screen-preview flags, both off by default.
 */
package com.baidu.homework.common.camera.core;

import com.baidu.homework.common.photo.core.PhotoConfig;

public class CameraConfig {
    // 横屏
    public static final int ORITATION_HORIZONTAL = 0;
    // 竖屏
    public static final int ORITATION_VERTAL = 1;
    // 自动
    public static final int ORITATION_AUTO = 2;

    // 默认使用自动
    static int sCameraOritation = ORITATION_AUTO;
    // 默认闪光灯value，保留最初的状态
    public static String sDefaultFlashValue = "flash_off";
    // 默认闪光灯value
    public static String sFlashValue = "flash_off";
    // jepg图片压缩质量
    public static int sJepgQuality = PhotoConfig.COMPRESS_QUALITY;
    // 是否播放拍照音效
    public static boolean sIsShutterSound = false;
    // 是否铺满全屏预览
    public static boolean sIsFullPreView = false;
}
