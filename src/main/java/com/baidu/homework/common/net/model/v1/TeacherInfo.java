/*
 * Plain data holder for two groups of teachers, each with its own title string and a list of
 * TeacherListItem entries carrying uid, name, avatar and detail link.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherInfo implements Serializable, INoProguard {

    public String mainTeacherTitle = "";
    public String assistTeacherTitle = "";
    /**
     * Lists start as empty ArrayLists, so iterating a fresh instance yields nothing instead of
     * failing.
     */
    public List<TeacherListItem> mainTeacherList = new ArrayList<>();
    public List<TeacherListItem> assistTeacherList = new ArrayList<>();

    public static class TeacherListItem implements Serializable {
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherDetailUrl = "";
        public long teacherUid = 0;
    }

}
