/*
 * Holds one teacher's avatar, name and numeric uid; strings default to empty and the uid to zero.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.model;

public class TeacherCardData {

    public String teacherAvatar = "";
    public String teacherName = "";
    public long teacherUid = 0;
}
