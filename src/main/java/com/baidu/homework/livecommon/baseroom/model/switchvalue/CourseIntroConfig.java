/*
 * Carries one URL string, which starts empty rather than null.
 */
package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe:课程介绍卡
 */
public class CourseIntroConfig {
    public String url = "";
}
