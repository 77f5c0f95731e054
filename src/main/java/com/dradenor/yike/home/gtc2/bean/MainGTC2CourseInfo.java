/*
 * Holds the course-info response and adapts it to the MainGTCCourseInfo shape. Input requests the
 * path with one courseIds parameter, and the parsed response fills ciCourseList, ciOutlineInfo and
 * serverTime. dataTransfer then reads only the first list item and puts its course, lesson, card
 * and teacher parts on a new MainGTCCourseInfo. It reuses the same objects and lists rather than
 * copying them. The nested Ci types mirror MainGTCCourseInfo's Cl types, and several fields use
 * those Cl types directly.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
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

public class MainGTC2CourseInfo implements Serializable{
    /**
     * Patch hook for the static dataTransfer; Input has its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as a non-null empty list. dataTransfer still checks it for null and for zero size.
     */
    public List<CiCourseListItem> ciCourseList = new ArrayList<>();

    public CiOutlineInfo ciOutlineInfo = new CiOutlineInfo();

    public long serverTime = 0;

    public static class CiOutlineInfo implements Serializable{
        public GTC2Outline.OlScoreInfo ciScoreInfo = new GTC2Outline.OlScoreInfo();

    }

    public static class CiCourseListItem implements Serializable{
        /**
         * These fields are the MainGTCCourseInfo types themselves, so dataTransfer assigns them
         * without conversion.
         */
        public MainGTCCourseInfo.ClCourseInfo ciCourseInfo = new MainGTCCourseInfo.ClCourseInfo();

        public MainGTCCourseInfo.ClLessonInfo ciLessonInfo = new MainGTCCourseInfo.ClLessonInfo();

        public CiCardInfo ciCardInfo = new CiCardInfo();

        public static class CiCardInfo implements Serializable{
            /**
             * Typed with MainGTCCourseInfo's label and status item types, so dataTransfer can hand
             * these lists over directly.
             */
            public List<MainGTCCourseInfo.ClCardInfo.ClLableListItem> ciLabelList = new ArrayList<>();

            public String title = "";

            public String subTitle = "";

            public CiTeacherInfo ciTeacherInfo = new CiTeacherInfo();

            public List<MainGTCCourseInfo.ClCardInfo.ClStatusListItem> ciStatusList = new ArrayList<>();


            public static class CiTeacherInfo implements Serializable{
                public String mainTeacherTitle = "";

                public String assistTeacherTitle = "";

                public List<MainGTCTeacherInfo> ciMainTeacherList = new ArrayList<>();

                public List<MainGTCTeacherInfo> ciAssistTeacherList = new ArrayList<>();
            }

            public static class CiStatusListItem implements Serializable{
                public String text = "";

                public long type = 0;
            }
        }
    }

    /**
     * Returns null when data is null, when its list is null or empty, or when the first item's
     * courseId is 0. Any later items are never read. Example: items with courseIds 0 and 5 give
     * null, because only the first is checked. The nl* fields of the result keep their defaults.
     */
    public static MainGTCCourseInfo dataTransfer(MainGTC2CourseInfo data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 59489,
                new Class[]{MainGTC2CourseInfo.class}, MainGTCCourseInfo.class);
        if (result.isSupported) {
            return (MainGTCCourseInfo) result.result;
        }
        if (data == null || data.ciCourseList == null || data.ciCourseList.size() == 0) {
            return null;
        } else {
            MainGTCCourseInfo mainGTCCourseInfo = new MainGTCCourseInfo();
            CiCourseListItem item = data.ciCourseList.get(0);
            // A courseId of 0 is treated as no course, so no result is built for it.
            if (item.ciCourseInfo.courseId == 0) {
                return null;
            }
            mainGTCCourseInfo.clCourseInfo = item.ciCourseInfo;
            mainGTCCourseInfo.clLessonInfo = item.ciLessonInfo;
            // The card is always replaced by a fresh ClCardInfo. So when item.ciCardInfo is null,
            // the result still has a non-null card with empty title, subtitle and lists.
            mainGTCCourseInfo.clCardInfo = new MainGTCCourseInfo.ClCardInfo();
            if (item.ciCardInfo != null){
                // Lists are assigned by reference, so later changes through the result also show
                // in the source item.
                mainGTCCourseInfo.clCardInfo.clLabelList = item.ciCardInfo.ciLabelList;
                mainGTCCourseInfo.clCardInfo.title = item.ciCardInfo.title;
                mainGTCCourseInfo.clCardInfo.subTitle = item.ciCardInfo.subTitle;
                // Teacher info is also fresh. If ciTeacherInfo is null, it keeps its empty titles
                // and empty teacher lists.
                mainGTCCourseInfo.clCardInfo.clTeacherInfo = new MainGTCCourseInfo.ClCardInfo.ClTeacherInfo();
                mainGTCCourseInfo.clCardInfo.clStatusList = item.ciCardInfo.ciStatusList;
                if (item.ciCardInfo.ciTeacherInfo != null){
                    mainGTCCourseInfo.clCardInfo.clTeacherInfo.mainTeacherTitle = item.ciCardInfo.ciTeacherInfo.mainTeacherTitle;
                    mainGTCCourseInfo.clCardInfo.clTeacherInfo.assistTeacherTitle = item.ciCardInfo.ciTeacherInfo.assistTeacherTitle;
                    mainGTCCourseInfo.clCardInfo.clTeacherInfo.clMainTeacherList = item.ciCardInfo.ciTeacherInfo.ciMainTeacherList;
                    mainGTCCourseInfo.clCardInfo.clTeacherInfo.clAssistTeacherList = item.ciCardInfo.ciTeacherInfo.ciAssistTeacherList;
                }
            }
            return mainGTCCourseInfo;
        }
    }

    public static class Input extends InputBase {
        public final static String URL = "/teachcourse/index/courseinfo";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String courseIds;

        /**
         * Private, so requests come only through buildInput. courseIds is stored as the single
         * string it is given.
         */
        private Input(String courseIds) {
            __aClass = MainGTC2CourseInfo.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.courseIds = courseIds;
        }

        public static Input buildInput(String courseIds) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseIds}, null, changeQuickRedirect, true, 59492,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseIds);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59490,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            final Map<String, Object> map = new HashMap<String, Object>();
            // The only parameter; it uses the same key as the query string in toString.
            map.put("courseIds", courseIds);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59491,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Gives "?&courseIds=" followed by the TextUtil.encode form of the value.
            return ApiHost.encrypt(__pid) + URL + "?&courseIds=" +
                    TextUtil.encode(courseIds);
        }
    }
}
