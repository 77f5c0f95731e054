/*
 * Serializable bundle of values for playing a lesson video, all filled in one constructor call.
 */
package com.baidu.homework.livecommon.model;

import java.io.Serializable;

public class PlayInfo implements Serializable {
    public int avatarHeight;
    public int avatarWidth;
    public long courseId;
    public String lessonId;
    public String lessonName;
    public String lessonVideo;
    public int splitScreenSwitch;
    public String videoId;
    public String videoPlayKey;

    public PlayInfo(long courseId, long lessonId, String videoPlayKey, String lessonName, String lessonVideo, int splitScreenSwitch, int avatarWidth, int avatarHeight) {
        // Every default here is overwritten below, so a null string argument still ends up null.
        this.videoId = "";
        this.lessonId = "";
        this.videoPlayKey = "";
        this.lessonName = "";
        this.lessonVideo = "";
        this.splitScreenSwitch = 0;
        this.avatarWidth = 0;
        this.avatarHeight = 0;
        this.courseId = courseId;
        // The long id is stored as its decimal string, and videoId below gets the same string:
        // lessonId 42 gives "42" for both.
        this.lessonId = "" + lessonId;
        this.videoPlayKey = videoPlayKey;
        this.lessonName = lessonName;
        this.lessonVideo = lessonVideo;
        this.splitScreenSwitch = splitScreenSwitch;
        this.avatarWidth = avatarWidth;
        this.avatarHeight = avatarHeight;
        this.videoId = "" + lessonId;
    }
}
