/*
 * Table schema, at version 1, for teacher entries that belong to a resource. resourceId is
 * required; the other fields describe the teacher and their role.
 */
package com.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 * 老师信息 分离出来的老师信息表
 */

@DatabaseCreator.Version(1)
public class PlaybackMainTeacherModel extends TableSchema {

    @DatabaseCreator.NotNull
    public String resourceId;
    public long userid;

    public String teacherAvatar;
    public String teacherName;
    public String teacherDetailUrl;
    public int teacherType; // 1:主讲老师, 0：辅助讲师
    public long teacherUid;
    public String mainTeacherTitle;
    public String assistTeacherTitle;
}
