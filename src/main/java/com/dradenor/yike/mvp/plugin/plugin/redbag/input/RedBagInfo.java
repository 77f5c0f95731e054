/*
 * Mutable holder of an Activity, the class, room, group, course and lesson ids, and a live type,
 * all set by the constructor. uname stays null until setUname is called.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.input;

import android.app.Activity;

public class RedBagInfo {

    public long classId, roomId, groupId, courseId, lessonId;
    public String uname;
    public int liveType;
    public Activity activity;

    public RedBagInfo(Activity activity, long classId
            , long roomId, long groupId
            , long courseId, long lessonId
            , int liveType){
        this.activity = activity;
        this.classId = classId;
        this.roomId = roomId;
        this.groupId = groupId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveType = liveType;
    }

    public void setUname(String userName){
        this.uname = userName;
    }
}
