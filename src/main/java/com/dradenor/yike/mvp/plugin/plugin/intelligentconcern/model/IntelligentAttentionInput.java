/*
 * Carries the base plugin input plus the teacher info for the intelligent-attention plugin.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class IntelligentAttentionInput extends BaseInfo {

    public TeachingInitroom.StudentInfo.TeacherInfo teacherInfo;

    /**
     * Context, ids and type go to BaseInfo; only teacherInfo is stored here.
     */
    public IntelligentAttentionInput(LiveBaseActivity context, long lessonId, long courseId, PluginType type, TeachingInitroom.StudentInfo.TeacherInfo teacherInfo) {
        super(context, lessonId, courseId, type);
        this.teacherInfo = teacherInfo;
    }
}
