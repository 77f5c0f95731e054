/*
 * Holds the list of lessons in progress, together with the text for its fold/expand control. It
 * has no request side and no logic, only public fields with non-null defaults.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NowLessonInfo implements Serializable {


    // 课程中
    public List<NowLessonListItem> nowLessonList = new ArrayList<NowLessonListItem>();
    public String foldText = ""; // 展开折叠的文案

    /**
     * One lesson entry. String fields default to empty and numeric fields to 0, so an item that
     * was never filled in reads as blank rather than null.
     */
    public static class NowLessonListItem implements Serializable {
        public long courseId = 0; // 课程id
        public long lessonId = 0;
        public String title = ""; // 标题
        public String subTitle = ""; // 副标题
        public int lessonStatus = 0;
        public String courseSubject = ""; // 课程科目
        public int startTime = 0; // 开始时间
        public int courseType = 0; // 课程类型
        public String enterClassText = "";
        public String aheadClassText = ""; // 提前按钮文案
        public int teacherAdvanceEnterSecond = 0; // 提前进入的时间秒数
        public String jumpUrl = "";
        public String jmpUrlForCourseIndex = ""; // 课程索引入口
        public int brandId = 0; // 品牌
        public int liveType = 0;
    }
}
