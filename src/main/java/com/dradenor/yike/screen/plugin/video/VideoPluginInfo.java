/*
 * Plain mutable holder for one lesson's video playback settings: course and lesson ids, the
 * clarity CDN list, integer switch flags, the avatar video size and the lesson type. It has no
 * logic, and callers read and write the public fields directly.
 */
package com.dradenor.yike.screen.plugin.video;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.media.LessonType;

import java.util.List;

public class VideoPluginInfo {

    /**
     * cdn打点开关
     */
    public int cdnDotSwitch = 0;

    public long courseId = -1;
    public long lessonId = -1;

    /**
     * 多清晰度
     */
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;

    /**
     * 硬解开关
     */
    public int hardDecodeSwitch = 0;

    /**
     * 分屏开关
     */
    public int splitScreenSwitch;
    /**
     * avatar视频的尺寸
     */
    public int avatarWidth,avatarHeight;
    /**
     * 直播相关的信息
     */
    public LessonType type;
}
