/*
 * Computes where an avatar and a video sit on a landscape screen and returns their sizes and edges
 * in a VideoAvatarRect. computeVideoAvatarProperty reads the screen size, forces landscape and
 * scales the avatar from server units using the two private helpers. It then compares the screen
 * and video aspect ratios to pick one of three layouts. Every static method first offers its
 * arguments to PatchProxy and returns the patched result instead when isSupported is set.
 */
package com.baidu.media;

import android.graphics.Point;

import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoAvatarLayoutHelper {
    // Hot-patch redirect hook.
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class VideoAvatarRect {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float videoWidth;
        public float videoTop;
        public float videoBottom;
        public float videoRight;
        public float avatarWidth;
        public float avatarHeight;

        /**
         * Compares all six fields with exact float equality, so -1 markers match each other; a
         * null argument throws NullPointerException.
         */
        public boolean isSameAs(VideoAvatarRect other) {
            return this.videoWidth == other.videoWidth && this.videoTop == other.videoTop
                    && this.avatarWidth == other.avatarWidth && this.avatarHeight == other.avatarHeight
                    && this.videoRight == other.videoRight && this.videoBottom == other.videoBottom;
        }
    }

    public static VideoAvatarRect computeVideoAvatarProperty(boolean isResetSplitScreen, int videoWidth, int videoHeight, int serverWidth, int serverHeight) {
        Object[] args = {new Byte(isResetSplitScreen ? (byte) 1 : (byte) 0), new Integer(videoWidth), new Integer(videoHeight),
                new Integer(serverWidth), new Integer(serverHeight)};
        Class[] paramTypes = {boolean.class, int.class, int.class, int.class, int.class};
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13937, paramTypes, VideoAvatarRect.class);
        if (patchResult.isSupported) {
            return (VideoAvatarRect) patchResult.result;
        }
        Logger11.info("setSplitScreen   getVideoAvatarProperty  videoWidth " + videoWidth + " videoHeight " + videoHeight + " isResetSplitScreen " + isResetSplitScreen);
        Logger11.info("setSplitScreen   getVideoAvatarProperty  serverWidth " + serverWidth + " serverHeight " + serverHeight);
        VideoAvatarRect videoAvatarRect = new VideoAvatarRect();
        int fullScreenW = ScreenDensityUtil.getScreenWidth();
        int fullScreenH = ScreenDensityUtil.getScreenHeight();
        Logger11.info("setSplitScreen   getVideoAvatarProperty  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH + " fullScreenW *0.9 " + (fullScreenW * 0.9));
        // When height is at least 0.9 of width, LiveHelper.getScreenSize replaces the
        // density-based size. For 1600x1500 the check 1500 >= 1440 passes, while 2000x1200 fails
        // 1200 >= 1800 and keeps its values.
        if (fullScreenH >= fullScreenW * 0.9) {
            Point p = LiveHelper.getScreenSize(LiveCommonHelper.getApplication());
            fullScreenW = p.x;
            fullScreenH = p.y;
            Logger11.info("setSplitScreen   getVideoAvatarProperty : 适配个别pad  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH);
        }
        // Swaps the two sides if the screen still reads as portrait, so later code can assume
        // width is at least height.
        if (fullScreenW < fullScreenH) {
            Logger11.info("setSplitScreen   getVideoAvatarProperty  : 竖屏的错误状态，按照横屏计算  fullScreenW " + fullScreenH + "fullScreenH " + fullScreenW);
            int temp = fullScreenH;
            fullScreenH = fullScreenW;
            fullScreenW = temp;
        }
        // With isResetSplitScreen, the usable width loses one avatar width. The avatar sizes below
        // are still scaled from the full width fullScreenW.
        int screenWidth = isResetSplitScreen ? fullScreenW - ((int) getTeacherAvatarWidth(serverWidth, fullScreenW)) : fullScreenW;
        int screenHeight = fullScreenH;
        Logger11.info("setSplitScreen   getVideoAvatarProperty   screenWidth " + screenWidth + "screenHeight " + screenHeight);
        double screenDio = (screenWidth * 1.0d) / (screenHeight * 1.0d);
        double videoDio = (videoWidth * 1.0d) / (videoHeight * 1.0d);
        // Ratios within 0.025 of each other count as a match: the avatar sizes are set and all
        // four video fields get -1.
        boolean isEqual = Math.abs(screenDio - videoDio) < 0.025d;
        if (isEqual) {
            Logger11.info("setSplitScreen   getVideoAvatarProperty  :   全屏 ");
            videoAvatarRect.avatarWidth = getTeacherAvatarWidth(serverWidth, fullScreenW);
            videoAvatarRect.avatarHeight = getTeacherAvatarHeight(serverHeight, fullScreenW);
            videoAvatarRect.videoTop = -1.0f;
            videoAvatarRect.videoWidth = -1.0f;
            videoAvatarRect.videoBottom = -1.0f;
            videoAvatarRect.videoRight = -1.0f;
        } else {
            // Example on 2000x1200 with isResetSplitScreen false and serverWidth 256: avatarWidth
            // is 2000 * 256 / 1280 = 400. A 1200x900 video (ratio 1.333, below 1.667) takes this
            // branch, giving videoWidth = 1200 * 1200 / 900 = 1600 and videoRight = 400 + 1600 =
            // 2000.
            boolean isWidthBigScreen = screenDio > videoDio;
            if (isWidthBigScreen) {
                Logger11.info("setSplitScreen   getVideoAvatarProperty   宽屏 ");
                videoAvatarRect.avatarWidth = getTeacherAvatarWidth(serverWidth, fullScreenW);
                videoAvatarRect.avatarHeight = getTeacherAvatarHeight(serverHeight, fullScreenW);
                videoAvatarRect.videoTop = -1.0f;
                // The product and quotient are computed in int arithmetic, so the width is
                // truncated before it becomes a float.
                videoAvatarRect.videoWidth = (videoWidth * fullScreenH) / videoHeight;               //就是screenheight
                videoAvatarRect.videoBottom = -1.0f;
                videoAvatarRect.videoRight = videoAvatarRect.avatarWidth + videoAvatarRect.videoWidth;
            } else if (screenDio < videoDio) {
                Logger11.info("setSplitScreen   getVideoAvatarProperty   高屏 ");
                videoAvatarRect.avatarWidth = getTeacherAvatarWidth(serverWidth, fullScreenW);
                videoAvatarRect.avatarHeight = getTeacherAvatarHeight(serverHeight, fullScreenW);
                videoAvatarRect.videoWidth = -1.0f;
                videoAvatarRect.videoTop = ((fullScreenW - videoAvatarRect.avatarWidth) * videoHeight) / videoWidth;
                videoAvatarRect.videoBottom = -1.0f;
                videoAvatarRect.videoRight = -1.0f;
            }
        }
        return videoAvatarRect;
    }

    /**
     * Scales serverHeight by screenWidth / 1280, the same factor the width helper uses, so both
     * avatar dimensions depend on screen width alone. For example, serverHeight 192 on a 2000-wide
     * screen gives 300.
     */
    private static float getTeacherAvatarHeight(int serverHeight, int screenWidth) {
        Object[] args = {new Integer(serverHeight), new Integer(screenWidth)};
        Class[] paramTypes = {int.class, int.class};
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13939, paramTypes, float.class);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }
        Logger11.info("setSplitScreen   getVideoAvatarProperty 老师头像高度  serverHeight " + serverHeight + " ScreenUtil.getScreenWidth() " + ScreenDensityUtil.getScreenWidth());
        float teacherHeight = (screenWidth * serverHeight) / 1280.0f;
        Logger11.info("setSplitScreen   getVideoAvatarProperty 老师头像高度  teacherHeight " + teacherHeight);
        return teacherHeight;
    }

    /**
     * Returns screenWidth * serverWidth / 1280, with the multiplication done in int before the
     * float division.
     */
    private static float getTeacherAvatarWidth(int serverWidth, int screenWidth) {
        Object[] args = {new Integer(serverWidth), new Integer(screenWidth)};
        Class[] paramTypes = {int.class, int.class};
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13938, paramTypes, float.class);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }
        Logger11.info("setSplitScreen   getVideoAvatarProperty 老师头像宽度 serverWidth " + serverWidth + " ScreenUtil.getScreenWidth() " + ScreenDensityUtil.getScreenWidth());
        float teacherWidth = (screenWidth * serverWidth) / 1280.0f;
        Logger11.info("setSplitScreen   getVideoAvatarProperty 老师头像宽度  teacherWidth " + teacherWidth);
        return teacherWidth;
    }

    /**
     * Holds no instance state; every method here is static.
     */
    public VideoAvatarLayoutHelper() {
    }
}
