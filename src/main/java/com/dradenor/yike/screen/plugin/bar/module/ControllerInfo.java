/*
 * Plain data holder of lesson and course settings. ScreenMoreBtnPlugin reads productType for
 * styling, clarityCdnList for clarity options, lessonId for statistics and conventionTxt for the
 * convention dialog.
 */
package com.dradenor.yike.screen.plugin.bar.module;

import com.baidu.media.LessonType;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.dradenor.DeleteAnno;

import java.util.List;

public class ControllerInfo {
    public long roomType;
    public long lessonId;
    public long courseId;
    public LessonType productType;
    public int splitScreenSwitch;
    public String videoTotalLength;
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;
    public int signSwitch;
    public String conventionTxt;
    public long start;
    public String lessonName;

    @DeleteAnno
    public int xengCourse = 0;
}
