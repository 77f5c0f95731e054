/*
 * Serializable holder for a course's main and assistant teachers, each group a title plus a list
 * of TeacherListItem. Strings default to "", lists to empty ArrayLists and uid to 0, so unset
 * fields read as empty rather than null.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTeacherInfo implements INoProguard, Serializable {
    public String mainTeacherTitle = "";
    public List<TeacherListItem> mainTeacherList = new ArrayList<>();
    public String assistTeacherTitle = "";
    public List<TeacherListItem> assistTeacherList = new ArrayList<>();

    public static class TeacherListItem implements INoProguard, Serializable {
        public String teacherName = "";
        public String teacherAvatar = "";
        public long teacherUid = 0;
        public String teacherDetailUrl = "";
    }

}
