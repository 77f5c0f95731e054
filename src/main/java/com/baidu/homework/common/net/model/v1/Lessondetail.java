/*
 * Holds the flat detail record for one lesson, together with the Input that requests it by course
 * id and lesson id. The record covers course and lesson identity, timing, teacher, video and
 * download data, homework, tests, knowledge-map items and many jump URLs. Nearly every field
 * defaults to zero, an empty string, an empty list or a new nested object, so a record with no
 * data reads as empty instead of null. The exceptions are xDetailDescription and the fields of
 * XengLessonDataItem, which start as null or zero. The nested classes are small Serializable
 * groups, each with a no-argument constructor, and Input follows the package pattern of factory,
 * private constructor, getParams and toString, each guarded by the Robust patch proxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lessondetail implements Serializable {
    /**
     * Each nested group is created here, so code reading afterClass, examInfo, screenConfig and
     * the others gets a non-null holder unless the field is later replaced.
     */
    public AfterClass afterClass = new AfterClass();
    public int canReview = 0;
    public long courseId = 0;
    public String courseName = "";
    public String courseTag = "";
    public int courseType = 0;
    public int downloadVideoByte = 0;
    public String downloadVideo = "";
    public ExamInfo examInfo = new ExamInfo();
    public ExamSurver examSurver = new ExamSurver();
    public String fbResponse = "";
    public String finishLecturePdf = "";
    public int gradeSwitch = 0;
    public int hasExplain = 0;
    public int hasReview = 0;
    public String homeworkContent = "";
    public HomeworkInfoNew homeworkInfoNew = new HomeworkInfoNew();
    public String homeworkRateDesc = "";
    public String homeworkRate = "";
    public String homework = "";
    public int isAttendStatus = 0;
    public int isWord = 0;
    public String jmpUrlForCourseIndex = "";
    public String jmpUrlForHomeworkTest = "";
    public String jmpUrlForLiveTest = "";
    public String jmpUrlForLive = "";
    public String jmpUrlForPhasedTest = "";
    public String jmpUrlForPlayback = "";
    public String jmpUrlForPreClssTest = "";
    public int knowledgeMapNum = 0;
    public int knowledgeMapSwitch = 0;
    /**
     * Starts empty; knowledgeMapNum is a separate field and is not computed from this list's size
     * anywhere in this class.
     */
    public List<KnowledgeMapItem> knowledgeMap = new ArrayList();
    public String lessonAttached = "";
    public int lessonIndex = 0;
    public long lessonId = 0;
    public String lessonName = "";
    public String lessonNote = "";
    public String lessonReport = "";
    public int lessonStartTime = 0;
    public long lessonStopTime = 0;
    public String lessonTime = "";
    public String lessonVideo = "";
    public int lessonVideoEncode = 0;
    public int newHomeworkStatus = 0;
    public int xengCourse = 0;
    /**
     * The list starts empty, but any item put into it has null strings unless they are assigned,
     * because XengLessonDataItem has no initializers.
     */
    public List<XengLessonDataItem> xengLessonData = new ArrayList();
    public PracticeEntryList practiceEntryList = new PracticeEntryList();
    public String report = "";
    public String restartTime = "";
    public int reviewSwitch = 0;
    public PreClass preClass = new PreClass();
    public ScreenConfig screenConfig = new ScreenConfig();
    public String starInfo = "";
    public String status = "";
    /**
     * The only top-level field without an initializer, so it stays null until it is assigned,
     * unlike the empty-string defaults around it.
     */
    public String xDetailDescription;
    public String teacherAvatar = "";
    public String teacherDetailUrl = "";
    public long teacherUid = 0;
    public String teacherName = "";
    public int surverSwitch = 0;
    public TestPaper testPaper = new TestPaper();
    public int useSdk = 0;
    public int videoExpireFlag = 0;
    public long videoExpire = 0;
    public String videoPlayKey = "";
    public int videoPlayStatus = 0;
    public String xStatus = "";
    /**
     * Element type of knowledgeMap; all three fields default to an empty string or zero.
     */
    public static class KnowledgeMapItem implements Serializable{
        public String pid = "";
        public int t = 0;
        public String title = "";
    }
    public static class TestPaper implements Serializable {
        public int isAsh = 0;
        public String strTestName = "";
        public String strTestPaper = "";

        public TestPaper() {
        }
    }

    public static class ExamSurver implements Serializable {
        public int isAsh = 0;
        public int isShowPlayBack = 0;
        public String playbackStr = "";
        public String strTestName = "";
        public String strTestPaper = "";

        public ExamSurver() {
        }
    }

    public static class ExamInfo implements Serializable {
        public String examUrl = "";
        public int status = 0;

        public ExamInfo() {
        }
    }

    /**
     * All three values default to zero; nothing in this class checks their range.
     */
    public static class ScreenConfig implements Serializable {
        public int avatarHeight = 0;
        public int avatarWidth = 0;
        public int splitScreenSwitch = 0;

        public ScreenConfig() {
        }
    }

    public static class AfterClass implements Serializable {
        public int isRecord = 0;
        public int isShow = 0;

        public AfterClass() {
        }
    }

    public static class HomeworkInfoNew implements Serializable {
        public int homeworkType = 0;
        public String homeworkUrl = "";

        public HomeworkInfoNew() {
        }
    }

    public static class PreClass implements Serializable {
        public int isRecord = 0;
        public int isShow = 0;

        public PreClass() {
        }
    }

    public static class PracticeEntryList implements Serializable {
        public String NavigationTitle = "";
        public String practiceEntry = "";
        public int isGray = 0;
        public String alertTitle = "";

        public PracticeEntryList() {
        }
    }

    /**
     * Unlike the other nested classes, these fields have no initializers, so the strings start as
     * null and the numbers start at zero.
     */
    public static class XengLessonDataItem implements Serializable {
        public long activeTime;
        public String description;
        public String pcText;
        public String toastInfo;
        public String jumpText;
        public String jumpUrl;
        public String jumpKey;
        public int activeStatus;
        public long nowTime;

        public XengLessonDataItem() {
        }
    }
    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/detail";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;

        public static Input buildInput(long courseId, long lessonId) {
            // The two ids are boxed into the Object array that the patch proxy expects, and the
            // matching Class array lists both as primitive long.
            Object[] args = {new Long(courseId), new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7343, new Class[]{longClass, longClass}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        private Input(long courseId, long lessonId) {
            // Links this request to Lessondetail as its response type; unlike LessonNow.Input,
            // this constructor leaves __pid unassigned.
            this.__aClass = Lessondetail.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7341, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // For courseId 3 and lessonId 9, the map holds courseId=3 and lessonId=9 as Long
            // values, and it is rebuilt on every call.
            HashMap params = new HashMap();
            params.put("courseId", Long.valueOf(this.courseId));
            params.put("lessonId", Long.valueOf(this.lessonId));
            return params;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7342, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For ids 3 and 9, the result is host +
            // "/course/lesson/detail?&courseId=3&lessonId=9", with the host read from getHost5
            // each time.
            return LiveCommonHelper.getHost5() + "/course/lesson/detail?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
