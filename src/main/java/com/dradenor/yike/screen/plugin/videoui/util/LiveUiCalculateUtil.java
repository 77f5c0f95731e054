/*
 * Computes the sizes of the video stream area and the teacher avatar area for the current screen,
 * treated as landscape. getVideoAvatarProperty reads the screen size, turns it to landscape, takes
 * the avatar width off in split screen, then compares screen and video aspect ratios to choose a
 * full, wide or tall layout. The two private helpers scale server avatar sizes from a 1280-wide
 * base, and VideoProperty carries the result, with isSame comparing two results field by field.
 */
package com.dradenor.yike.screen.plugin.videoui.util;

import android.graphics.Point;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;

/**
 * 对视图计算之类的工具类
 */
public class LiveUiCalculateUtil {
    /**
     * 用于描述视频区域、老师头像区域的宽度、高度属性
     */
    public static class VideoProperty {
        public float videoStreamWidth;   //视频宽度
        public float videoStreamHeight;  //视频高度
        public float avatarViewWidth;    //老师宽度
        public float avatarViewHeight;   //老师高度
        public float fullStreamWidth;    //全屏状态下视频宽度
        public float fullStreamHeight;   //全屏状态下视频高度


        /**
         * Compares all six fields with exact float equality, so two results match only when every
         * computed size is identical; a null argument would throw.
         */
        public boolean isSame(VideoProperty property) {
            if (videoStreamWidth == property.videoStreamWidth && videoStreamHeight == property.videoStreamHeight) {
                if (avatarViewWidth == property.avatarViewWidth && avatarViewHeight == property.avatarViewHeight) {
                    if (fullStreamWidth == property.fullStreamWidth && fullStreamHeight == property.fullStreamHeight) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    /**
     * 结合老师裁剪头像后端图片实际size，得到在当前屏幕尺寸下的图片高度
     * 前提条件：base是1280基准，需要对所有都进行适配
     *
     * @param serverHeight
     * @param screenWidth
     */
    private static float getTeacherIconHeight(int serverHeight, int screenWidth) {
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty 老师头像高度  serverHeight " + serverHeight + " ScreenUtil.getScreenWidth() " + ScreenDensityUtil.getScreenWidth());
        // The product is computed in int before dividing by 1280f, so a 1920-wide screen and
        // serverHeight 240 give 360.0.
        float teacherHeight = screenWidth * serverHeight / 1280f; //以此为基准缩放
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty 老师头像高度  teacherHeight " + teacherHeight);
        return teacherHeight;
    }

    /**
     *
     * 分屏时，得到老师头像在当前屏幕尺寸下的宽度大小
     *
     * @param serverWidth
     * @param screenWidth
     */
    private static float getTeacherIconWidth(int serverWidth, int screenWidth) {
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty 老师头像宽度 serverWidth " + serverWidth + " ScreenUtil.getScreenWidth() " + ScreenDensityUtil.getScreenWidth());
        // Same 1280 base as the height: serverWidth 320 on a 1920-wide screen gives 480.0.
        float teacherWidth = screenWidth * serverWidth / 1280f;//以此为基准缩放
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty 老师头像宽度  teacherWidth " + teacherWidth);
        return teacherWidth;
    }
    /** 以下用于描述视频流的区域的各种情况，为了方便描述准备一些变量
     *
     * 屏幕属性：全屏宽度【fullScreenW】，全屏高度【fullScreenH】，目的是要获取【宽屏、全屏还是高屏】，然后在进行右上角老师头像区域大小调整和视频区域大小的调整
     * 视频属性：视频宽度【videoWidth】，视频高度【videoHeight】
     * 是否分屏：【isResetSplitScreen】
     * 老师图标宽度：【右上角头像区域的宽度，serverWidth】
     * 老师图标高度：【老师头像在右上角实际的高度，serverHeight】
     */
    public static VideoProperty getVideoAvatarProperty(boolean isResetSplitScreen, int videoWidth, int videoHeight, int
            serverWidth, int serverHeight) {
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty  videoWidth " + videoWidth + " videoHeight " + videoHeight + " isResetSplitScreen " + isResetSplitScreen);
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty  serverWidth " + serverWidth + " serverHeight " + serverHeight);
        VideoProperty property = new VideoProperty();
        int fullScreenW = ScreenDensityUtil.getScreenWidth();
        int fullScreenH = ScreenDensityUtil.getScreenHeight();
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH + " fullScreenW *0.9 " + fullScreenW * 0.9);
        // When height is at least 90% of width, as on some tablets or a portrait reading, the size
        // is read again from LiveHelper.getScreenSize; for 1920 wide, any height from 1728 up
        // triggers it.
        if (fullScreenH >= fullScreenW * 0.9) { //为了适配pad用
            Point point = LiveHelper.getScreenSize(AppContext2.getApplication());
            fullScreenW = point.x;
            fullScreenH = point.y;
            ChatLog2.log("setSplitScreen   getVideoAvatarProperty : 适配个别pad  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH);
        }
        // Swaps the sides so the width is always the longer one and the math below can assume
        // landscape.
        if (fullScreenW < fullScreenH) {
            ChatLog2.log("setSplitScreen   getVideoAvatarProperty  : 竖屏的错误状态，按照横屏计算  fullScreenW " + fullScreenH + "fullScreenH " + fullScreenW);
            int temp = fullScreenW;
            fullScreenW = fullScreenH;
            fullScreenH = temp;
        }
        int screenWidth = fullScreenW;
        // In split screen the avatar column is taken out of the width, e.g. 1920 minus 480 leaves
        // 1440 for the video.
        if (isResetSplitScreen) {
            screenWidth = fullScreenW - (int) getTeacherIconWidth(serverWidth, fullScreenW);
        }
        ChatLog2.log("setSplitScreen   getVideoAvatarProperty   screenWidth " + screenWidth + "screenHeight " + fullScreenH);
        double base = 1.0;
        double screenRatio = screenWidth * base / fullScreenH;  //小屏的时候并且分屏时，区域为：宽-老师宽度，高-全高
        // If both video sides are 0 this ratio is NaN, every comparison below fails and all six
        // fields come back as 0.
        double videoRatio = (videoWidth * base) / videoHeight;

        // Ratios within 0.025 count as a match: split screen on 1920x1080 gives 1440/1080 = 1.333,
        // equal to 4:3, so this branch returns every video size as -1, which the inline notes
        // treat as full size.
        if (Math.abs(screenRatio - videoRatio) < 0.025) { //全屏的情况，差值实际很小表示也算全屏了
            ChatLog2.log("setSplitScreen   getVideoAvatarProperty  :   全屏 ");
            //老师头像的宽高
            property.avatarViewWidth = getTeacherIconWidth(serverWidth, fullScreenW);
            property.avatarViewHeight = getTeacherIconHeight(serverHeight, fullScreenW);
            //不分屏的时候，视频宽高
            property.videoStreamHeight = -1;
            property.videoStreamWidth = -1;
            //全屏的情况，视频宽高
            property.fullStreamHeight = -1;
            property.fullStreamWidth = -1;
            return property;
        }

        if (screenRatio > (videoRatio)) { //宽屏：计算视频流的宽度，高度为全高
            ChatLog2.log("setSplitScreen   getVideoAvatarProperty   宽屏 ");
            //老师头像的宽高
            property.avatarViewWidth = getTeacherIconWidth(serverWidth, fullScreenW);
            property.avatarViewHeight = getTeacherIconHeight(serverHeight, fullScreenW);
            //不分屏的时候，视频宽高
            property.videoStreamHeight = -1;//full height
            // Integer math: a 4:3 video on a 1080-high screen gives 4*1080/3 = 1440 wide, with
            // height left at full.
            property.videoStreamWidth = videoWidth * fullScreenH / videoHeight; //full width
            //全屏的情况，视频宽高
            property.fullStreamHeight = -1;
            // Adds the avatar width back, so 1440 plus 480 fills the 1920 screen.
            property.fullStreamWidth = property.videoStreamWidth + property.avatarViewWidth;
        } else if (screenRatio < (videoRatio)) { //高屏
            ChatLog2.log("setSplitScreen   getVideoAvatarProperty   高屏 ");
            //老师头像的宽高
            property.avatarViewWidth = getTeacherIconWidth(serverWidth, fullScreenW);
            property.avatarViewHeight = getTeacherIconHeight(serverHeight, fullScreenW);
            //不分屏的时候，视频宽高
            property.videoStreamHeight = ((fullScreenW - property.avatarViewWidth) * videoHeight) / videoWidth;//full height
            property.videoStreamWidth = -1;// full width
            //全屏的情况，视频宽高
            property.fullStreamHeight = -1;
            property.fullStreamWidth = -1;
        }
        return property;
    }
}
