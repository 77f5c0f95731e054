/*
 * Requests a brief course list and holds a two-part reply. myCourseInfo carries a page of
 * CourseListItem entries, each with its own LessonInfo and banner buttons. nowLessonInfo carries a
 * single OneNowLesson with fold text and a more-link. Input sends needDataTypes as its only
 * parameter. Every class except BannerBtnListItem overrides toString, and each override first
 * consults PatchProxy and then builds a readable dump by concatenating its fields. Because
 * concatenation calls each nested object's toString, the top-level dump includes the whole tree.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBriefCourseList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both branches start as new objects, so toString prints their contents instead of "null"
     * unless a parser replaces them with null.
     */
    public MyCourseInfo myCourseInfo = new MyCourseInfo();
    public NowLessonInfo nowLessonInfo = new NowLessonInfo();

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6899, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Concatenation calls MyCourseInfo.toString and NowLessonInfo.toString, so the result
        // contains the full nested dump of both branches.
        return "CourseBriefCourseList{myCourseInfo=" + this.myCourseInfo + ", nowLessonInfo=" + this.nowLessonInfo + '}';
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/stuinclass/na/course/briefcourselist";
        /**
         * Put into the params map unchanged, but passed through TextUtil.encode when building the
         * URL string.
         */
        public String needDataTypes;

        private Input(String str) {
            this.__aClass = CourseBriefCourseList.class;
            this.__url = URL;
            // __method is 1 here, while the coin requests use 0.
            this.__method = 1;
            this.needDataTypes = str;
        }

        public static Input buildInput(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6902, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6900, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // A null needDataTypes is stored as a null value, which HashMap accepts.
            hashMap.put("needDataTypes", this.needDataTypes);
            return hashMap;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase, java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6901, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The host comes from LiveCommonHelper.getHost5 rather than HostConfig2. Only the
            // string parameter goes through TextUtil.encode.
            return LiveCommonHelper.getHost5() + URL + "?&needDataTypes=" + TextUtil.encode(this.needDataTypes);
        }
    }

    public static class MyCourseInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * cacheTTL is a long. hasMore is an int flag rather than a boolean, and defaults to 0.
         */
        public long cacheTTL = 0;
        public int hasMore = 0;
        public String jmpUrlForMore = "";
        /**
         * Starts as an empty list, so the list's toString prints "[]" until the list is filled.
         */
        public List<CourseListItem> photoSearchCourseList = new ArrayList();

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6903, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The list is printed through the list's own toString, which calls
            // CourseListItem.toString on each element. String fields are wrapped in single quotes.
            return "MyCourseInfo{photoSearchCourseList=" + this.photoSearchCourseList + ", cacheTTL=" + this.cacheTTL + ", hasMore=" + this.hasMore + ", jmpUrlForMore='" + this.jmpUrlForMore + '\'' + '}';
        }

        public static class CourseListItem implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public List<BannerBtnListItem> bannerBtnList = new ArrayList();
            public long brandId = 0;
            public String courseName = "";
            public long courseId = 0;
            public int courseType = 0;
            public String jmpUrlForCourseIndex = "";
            public long lastTaskEndTime = 0;
            /**
             * Starts as an empty LessonInfo, so the nested dump never shows null by default.
             */
            public LessonInfo lessonInfo = new LessonInfo();
            public String subject = "";
            public String taskSummaryTitle = "";

            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6904, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // bannerBtnList elements have no toString override, so each prints as the default
                // Object form of class name and hash code rather than its field values.
                return "CourseListItem{courseId=" + this.courseId + ", brandId=" + this.brandId + ", courseName='" + this.courseName + '\'' + ", subject='" + this.subject + '\'' + ", jmpUrlForCourseIndex='" + this.jmpUrlForCourseIndex + '\'' + ", courseType=" + this.courseType + ", lessonInfo=" + this.lessonInfo + ", taskSummaryTitle='" + this.taskSummaryTitle + '\'' + ", lastTaskEndTime=" + this.lastTaskEndTime + ", bannerBtnList=" + this.bannerBtnList + '}';
            }

            public static class LessonInfo implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * isNowLesson is an int flag with a default of 0.
                 */
                public int isNowLesson = 0;
                public String lessonText = "";

                public String toString() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6905, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String) proxy.result;
                    }
                    return "LessonInfo{lessonText='" + this.lessonText + '\'' + ", isNowLesson=" + this.isNowLesson + '}';
                }
            }

            /**
             * Has no changeQuickRedirect and no toString, unlike its sibling classes. Its fields
             * appear in dumps only through the default Object form.
             */
            public static class BannerBtnListItem implements Serializable {
                public String text = "";
                public String icon = "";
                public String url = "";
                /**
                 * A list of strings, starting as an empty ArrayList.
                 */
                public List<String> nloginfo = new ArrayList();
            }
        }
    }

    public static class NowLessonInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String foldText = "";
        public String jumpUrlToMore = "";
        /**
         * Starts as an empty OneNowLesson, so the dump always includes its fields.
         */
        public OneNowLesson oneNowLesson = new OneNowLesson();

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6906, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "NowLessonInfo{oneNowLesson=" + this.oneNowLesson + ", jumpUrlToMore='" + this.jumpUrlToMore + '\'' + ", foldText='" + this.foldText + '\'' + '}';
        }

        /**
         * Ids are longs, but brandId and startTime are ints here, while CourseListItem declares
         * brandId as a long. Copying a brand id from a list item into this class therefore needs a
         * narrowing cast.
         */
        public static class OneNowLesson implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String aheadClassText = "";
            public long courseId = 0;
            public long lessonId = 0;
            public int courseType = 0;
            public String enterClassText = "";
            public int startTime = 0;
            public String jmpUrlForCourseIndex = "";
            public String jumpUrl = "";
            public int liveType = 0;
            public String courseName = "";
            public int brandId = 0;
            public int lessonStatus = 0;
            public String courseSubject = "";
            public String subTitle = "";
            public String title = "";
            public String thirdTitle = "";

            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Fields are printed in a different order from their declaration order, starting
                // with the ids and titles.
                return "OneNowLesson{courseId=" + this.courseId + ", lessonId=" + this.lessonId + ", title='" + this.title + '\'' + ", subTitle='" + this.subTitle + '\'' + ", thirdTitle='" + this.thirdTitle + '\'' + ", lessonStatus=" + this.lessonStatus + ", startTime=" + this.startTime + ", enterClassText='" + this.enterClassText + '\'' + ", aheadClassText='" + this.aheadClassText + '\'' + ", jumpUrl='" + this.jumpUrl + '\'' + ", brandId=" + this.brandId + ", liveType=" + this.liveType + ", courseSubject='" + this.courseSubject + '\'' + ", courseType=" + this.courseType + ", jmpUrlForCourseIndex='" + this.jmpUrlForCourseIndex + '\'' + '}';
            }
        }
    }
}
