/*
 * Turns the current-lesson response into banner rows, one LessonBannerInfo per lesson with fields
 * copied across, capped at two lessons when the banner is folded. A toggle row may be appended
 * after the lessons. The static convert method is the only entry point, and it keeps no state
 * beyond the Robust redirect field.
 */
package com.dradenor.yike.senior.course.lessonbanner.model;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.NowLessonInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.base.model.BaseCourseCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前课程横幅的数据
 */
public class LessonBannerInfo extends BaseCourseCardInfo {
    /**
     * Robust redirect hook: when PatchProxy reports a call as handled, its result is returned
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The lesson count must exceed this before the toggle row is appended.
     */
    private static final int FOLD_UP_MAX_COUNT = 2;

    /**
     * 把当前课程列表转换为横幅数据，收起时最多取两条
     * @param nowLessonInfo 当前课程信息
     * @param isFold 是否收起
     * @return 横幅数据列表
     */
    public static List<LessonBannerInfo> convert(NowLessonInfo nowLessonInfo, boolean isFold) {
        // The boolean argument is boxed as a Byte for PatchProxy, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nowLessonInfo, new Byte(isFold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 79866, new Class[]{NowLessonInfo.class, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null input yields an empty list, not null, so callers can iterate the result without
        // checking.
        if (nowLessonInfo == null) {
            return new ArrayList();
        }
        List<LessonBannerInfo> lessonBannerInfos = new ArrayList<>();
        List<NowLessonInfo.NowLessonListItem> nowLessonList = nowLessonInfo.nowLessonList;
        // With no lessons the method returns early, which also skips the toggle row.
        if (nowLessonList == null || nowLessonList.size() == 0) {
            return lessonBannerInfos;
        }
        //列表数据
        int position = 0;
        // position counts only rows already added, so when folded the third and later lessons are
        // skipped; five lessons give two rows folded and five rows unfolded.
        for (NowLessonInfo.NowLessonListItem nowLesson : nowLessonList) {
            if (!isFold || position < 2) {
                position++;
                LessonBannerInfo lessonInfo = new LessonBannerInfo();
                lessonInfo.courseId = nowLesson.courseId;
                lessonInfo.lessonId = nowLesson.lessonId;
                lessonInfo.lessonName = nowLesson.title;
                lessonInfo.lessonTypeDesc = nowLesson.subTitle;
                lessonInfo.lessonType = nowLesson.lessonStatus;
                lessonInfo.startTime = nowLesson.startTime;
                lessonInfo.enterClassTitle = nowLesson.enterClassText;
                lessonInfo.aheadClassTitle = nowLesson.aheadClassText;
                lessonInfo.teacherAdvanceEnterSecond = nowLesson.teacherAdvanceEnterSecond;
                lessonInfo.jmpUrlForLive = nowLesson.jumpUrl;
                lessonInfo.lessonBannerHasCourseType = 0;
                lessonInfo.brandId = nowLesson.brandId;
                lessonInfo.liveType = nowLesson.liveType;
                lessonInfo.courseType = nowLesson.courseType;
                lessonInfo.courseSubject = nowLesson.courseSubject;
                lessonInfo.jmpUrlForCourseIndex = nowLesson.jmpUrlForCourseIndex;
                lessonBannerInfos.add(lessonInfo);
            }
        }
        //加上收起的数据
        if (!TextUtils.isEmpty(nowLessonInfo.foldText) && nowLessonList.size() > FOLD_UP_MAX_COUNT) {
            LessonBannerInfo lessonBannerInfo = new LessonBannerInfo();
            lessonBannerInfo.lessonBannerHasCourseType = 0;
            // The toggle row carries no course or lesson ids, only lessonType 6 and a label.
            lessonBannerInfo.lessonType = 6;
            // Folded shows the server's foldText, and expanded shows a fixed collapse label.
            if (isFold) {
                lessonBannerInfo.lessonName = nowLessonInfo.foldText;
            } else {
                lessonBannerInfo.lessonName = "收起";
            }
            lessonBannerInfos.add(lessonBannerInfo);
        }
        return lessonBannerInfos;
    }
}
