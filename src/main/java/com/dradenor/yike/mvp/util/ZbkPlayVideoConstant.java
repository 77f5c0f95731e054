/*
 * Constants for a video player: a handler message code and a delay for hiding it, plus the string
 * keys named for video action parameters such as URL, title and lesson id.
 */
package com.dradenor.yike.mvp.util;

public class ZbkPlayVideoConstant {

    /**
     * 延迟隐藏播放器
     */
    public static final int ZBK_MSG_HANDLE_HIDE = 502;

    /**
     * 延时隐藏的时间
     */
    public static final int ZBK_DELAY_HANDLE_HIDE = 3000;

    public static final String ACTION_VIDEO_PARAM_URL = "appFileUrl";
    public static final String ACTION_VIDEO_PARAM_TITLE = "title";
    public static final String ACTION_VIDEO_PARAM_FILETYPE = "fileType";
    public static final String ACTION_VIDEO_PARAM_COURSEID = "courseId";
    public static final String ACTION_VIDEO_PARAM_LESSONID = "lessonId";
}
