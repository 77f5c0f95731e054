/*
 * Table schema, at version 6, for downloaded playback lessons. It holds course, lesson, teacher
 * and jump-link data for each user and video. GuardScheduleModel.toOrangeModel builds instances of
 * it, and HasPlaybackSchedulePartListHelper reads videoPartList from queried rows.
 */
package com.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

import java.util.ArrayList;

@DatabaseCreator.Version(6)
public class PlaybackScheduleModel extends TableSchema {
    //回放表
    public long userid;
    public String videoId;
    public String videoName;
    public long expDate;
    //回放课下载占用总大小
    public long downloadVideoByte;
    public int expDateState;
    public long courseId;
    public String courseName;
    public int lessonIndex;
    public String courseTag;

    public String jmpUrlForPlayback;
    public String jmpUrlForCourseIndex;
    public String subTitle;
    public String teacherName1;
    public String teacherAvatar1;
    public String teacherName2;
    public String teacherAvatar2;
    public String teacherName3;
    public String teacherAvatar3;
    public String courseDateTitle;
    public int courseType;
    public int isRhLesson;// 0 -> 普通回放课； 1-> 老人课； 2->新人课
    /**
     * Filled from GuardScheduleModel's Base64 string. It stays null when that string was null, and
     * is empty when decoding failed.
     */
    public ArrayList<String> videoPartList;
    public String preJson;
    public String enterJson;
    public String teacherInfo;
}
