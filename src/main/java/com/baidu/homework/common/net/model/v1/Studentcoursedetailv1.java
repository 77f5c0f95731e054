/*
 * Holds course detail data: course-level fields and int switches, a list of lessons, and nested
 * groups for messaging, exams, ranking, recommendations and reports, plus an Input that requests
 * /course/student/coursedetailv1 for one course. Every data field starts at 0, an empty string, an
 * empty list or a new object, so a new instance has no null fields. Input receives courseId and
 * hasDeleted through buildInput; getParams sends both as map entries, and toString places both in
 * the query string it builds. The Input methods and TestPaper.toString each call PatchProxy first
 * and return its result when it is marked supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Every nested type other than Input implements Serializable, so the whole tree of lessons and
 * groups can be serialized with the outer object.
 */
public class Studentcoursedetailv1 implements Serializable {

    /**
     * Input has its own courseId field, and setting one never changes the other.
     */
    public long courseId = 0;
    public String courseDetailUrl = "";
    public int signSwitch = 0;
    public int reviewSwitch = 0;
    /**
     * A long like courseId, defaulting to 0.
     */
    public long jumpCourseId = 0;
    public int cacheListSwitch = 0;
    public int playerSwitch = 0;
    public int lessonMapSwitch = 0;
    public String courseName = "";
    public String teacherName = "";
    public String teacherAvatar = "";
    public int exercise = 0;
    public String assistant = "";
    public String assistantNew = "";
    public int update = 0;
    public int courseType = 0;
    public int orderStatus = 0;
    /**
     * endLessonIndex and toStartLessonIndex are strings, while nearStartLessonIndex and
     * nearStopLessonIndex below are ints, so the two pairs are read differently.
     */
    public String endLessonIndex = "";
    public String toStartLessonIndex = "";
    public int nearStartLessonIndex = 0;
    public int nearStopLessonIndex = 0;
    /**
     * An int, whereas LessonItem.lessonStopTime is a long.
     */
    public int firstStartTime = 0;
    public String expireText = "";
    public int showRenewalButton = 0;
    public String qqGroupUrl = "";
    public ImInfo imInfo = new ImInfo();
    public CompositionInfo compositionInfo = new CompositionInfo();
    public RankInfo rankInfo = new RankInfo();
    public QqInfo qqInfo = new QqInfo();
    public MentoringInfo mentoringInfo = new MentoringInfo();
    public BuyAfterExamInfo buyAfterExamInfo = new BuyAfterExamInfo();
    public TestExamInfo testExamInfo = new TestExamInfo();
    /**
     * Starts as an empty ArrayList; each LessonItem creates its own nested objects when it is
     * constructed.
     */
    public java.util.List<LessonItem> lesson = new java.util.ArrayList<LessonItem>();
    public int showStatus = 0;
    public String showStatusDesc = "";
    public ResubmitInfo resubmitInfo = new ResubmitInfo();
    public MyclassInfo myclassInfo = new MyclassInfo();
    public ConsultwechatInfo consultwechatInfo = new ConsultwechatInfo();
    public RecomCourseInfo recomCourseInfo = new RecomCourseInfo();
    public FinalExamInfo finalExamInfo = new FinalExamInfo();
    public StudyReport studyReport = new StudyReport();

    /**
     * groupId is a long, while imShowFlag is an int defaulting to 0.
     */
    public static class ImInfo implements Serializable {
        public int imShowFlag = 0;
        public long groupId = 0;
    }

    public static class CompositionInfo implements Serializable {
        public int hasComposition = 0;
    }

    public static class RankInfo implements Serializable {
        public int isOpen = 0;
    }

    public static class QqInfo implements Serializable {
        public String qqKey = "";
        public String qqKeyI = "";
        public String uin = "";
    }

    /**
     * Has its own courseId next to explainCourseId; both are longs defaulting to 0 and are
     * separate from the outer courseId.
     */
    public static class MentoringInfo implements Serializable {
        public int isOpen = 0;
        public int latestReplyTime = 0;
        public int hasExplain = 0;
        public long explainCourseId = 0;
        public long courseId = 0;
    }

    public static class BuyAfterExamInfo implements Serializable {
        public int isShowExam = 0;
        public int leftExamNum = 0;
        public String examUrl = "";
        public String examText = "";
    }

    public static class TestExamInfo implements Serializable {
        public int examSwitch = 0;
        public String examUrl = "";
        public String examDesc = "";
    }

    /**
     * Time fields differ in type: lessonStartTime is an int, lessonStopTime and videoExpire are
     * longs, and lessonTime and restartTime are strings.
     */
    public static class LessonItem implements Serializable {
        public long lessonId = 0;
        public int videoPlayStatus = 0;
        public String lessonName = "";
        public String lessonAttached = "";
        /**
         * Starts empty; each entry holds a single imgUrl string.
         */
        public java.util.List<LessonImgListItem> lessonImgList = new java.util.ArrayList<LessonImgListItem>();
        public String teacherName = "";
        public String lessonTime = "";
        public int lessonStartTime = 0;
        public long lessonStopTime = 0;
        public String lessonVideo = "";
        public String lessonNote = "";
        public String status = "";
        public int deleted = 0;
        public String report = "";
        public int hasReview = 0;
        public int canReview = 0;
        public String fbResponse = "";
        public String starInfo = "";
        public String homework = "";
        public HomeworkInfoNew homeworkInfoNew = new HomeworkInfoNew();
        public String restartTime = "";
        public String downloadVideo = "";
        public long videoExpire = 0;
        /**
         * An int, so it holds values up to 2,147,483,647.
         */
        public int downloadVideoByte = 0;
        public int lessonVideoEncode = 0;
        public String videoPlayKey = "";
        public int videoExpireFlag = 0;
        public int packType = 0;
        public ExamInfo examInfo = new ExamInfo();
        public ScreenConfig screenConfig = new ScreenConfig();
        public int useSdk = 0;
        /**
         * Created with the lesson, so its toString can be called on a new LessonItem without a
         * null check.
         */
        public TestPaper testPaper = new TestPaper();


        public static class LessonImgListItem implements Serializable {
            public String imgUrl = "";
        }

        public static class HomeworkInfoNew implements Serializable {
            public int homeworkType = 0;
            public String homeworkUrl = "";
        }

        public static class ExamInfo implements Serializable {
            public int status = 0;
            public String examUrl = "";
        }

        public static class ScreenConfig implements Serializable {
            public int splitScreenSwitch = 0;
            public int avatarWidth = 0;
            public int avatarHeight = 0;
        }

        /**
         * The only data type here with a changeQuickRedirect field; because that field is static,
         * it is not part of the serialized form.
         */
        public static class TestPaper implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int isAsh = 0;
            public String strTestPaper = ""; // 试卷内容

            /**
             * With the default values it returns TestPaper{isAsh=0, strTestPaper=''}, with the
             * paper text placed unchanged between the single quotes.
             */
            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7732,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "TestPaper{" +
                        "isAsh=" + isAsh +
                        ", strTestPaper='" + strTestPaper + '\'' +
                        '}';
            }
        }
    }

    /**
     * courseIds is a single string rather than a list of ids.
     */
    public static class ResubmitInfo implements Serializable {
        public int resubmitSwitch = 0;
        public int resubmitType = 0;
        public String courseIds = "";
        public String jumpUrl = "";
    }

    public static class MyclassInfo implements Serializable {
        public int myClassSwitch = 0;
        public String assistantName = "";
        public String assistantAvatar = "";
        /**
         * classId is an int, while most other ids in this file are longs.
         */
        public int classId = 0;
    }

    public static class ConsultwechatInfo implements Serializable {
        public int isShow = 0;
        public String wechatId = "";
        public String consultName = "";
    }

    public static class RecomCourseInfo implements Serializable {
        public int isShow = 0;
        public String showContent = "";
        /**
         * Starts empty; each item repeats many course fields along with its own teacher list,
         * discounts and status group.
         */
        public java.util.List<ChapterRecCourseListItem> chapterRecCourseList = new java.util.ArrayList<ChapterRecCourseListItem>();

        /**
         * price and originPrice are ints here, while StatusInfo.price is a string, so the same
         * name carries different types.
         */
        public static class ChapterRecCourseListItem implements Serializable {
            public long courseId = 0;
            public int isHighquality = 0;
            public int isOnline = 0;
            public String courseImg = "";
            public String courseName = "";
            public String grade = "";
            public String subject = "";
            public String subjectOne = "";
            public int stopViewTime = 0;
            public String tagName = "";
            public String onlineTime = "";
            public long teacherId = 0;
            public long teacherUid = 0;
            public String teacherName = "";
            public String teacherAvatar = "";
            public String teacherAvatarPid = "";
            public String teacherHalfavatar = "";
            public String teacherExt = "";
            public String teacherSchool = "";
            /**
             * Each entry holds a name, an avatar and a long teacherUid.
             */
            public java.util.List<TeacherInfoListItem> teacherInfoList = new java.util.ArrayList<TeacherInfoListItem>();
            public int leftStudentNum = 0;
            public int price = 0;
            public int originPrice = 0;
            public String leftTime = "";
            public int registerStop = 0;
            public int isReg = 0;
            public int lessonCnt = 0;
            public int difficult = 0;
            public int registerStudentNum = 0;
            public String studentCntDesc = "";
            public int courseType = 0;
            public String feature = "";
            public int ifFull = 0;
            public int isStop = 0;
            public int registerStatus = 0;
            public int registerStartTime = 0;
            public int registerStopTime = 0;
            public String registerToStartTime = "";
            public String registerToStopTime = "";
            public AssistantInfo assistantInfo = new AssistantInfo();
            /**
             * assistantUid appears both here and inside AssistantInfo, as two separate fields.
             */
            public long assistantUid = 0;
            public java.util.List<DiscountItem> discount = new java.util.ArrayList<DiscountItem>();
            public StatusInfo statusInfo = new StatusInfo();

            public static class TeacherInfoListItem implements Serializable {
                public String teacherName = "";
                public String teacherAvatar = "";
                public long teacherUid = 0;
            }

            public static class AssistantInfo implements Serializable {
                public int isShow = 0;
                public long assistantUid = 0;
                public String assistantName = "";
                public int assistantLeftCnt = 0;
                public String assistantLeftCntDesc = "";
            }

            /**
             * Display colors and texts are kept as strings, each defaulting to empty.
             */
            public static class DiscountItem implements Serializable {
                public String iconTextColor = "";
                public String iconbgColor = "";
                public String iconText = "";
                public String desc = "";
            }

            public static class StatusInfo implements Serializable {
                public int isShow = 0;
                public String pretext = "";
                public String midtext = "";
                public String status = "";
                public String price = "";
                public String statusContent = "";
                public String timeContent = "";
                /**
                 * countDowntime is a long, while the other StatusInfo fields are strings or the
                 * int isShow.
                 */
                public long countDowntime = 0;
            }
        }
    }

    /**
     * Holds its own long lessonId next to the exam URL.
     */
    public static class FinalExamInfo implements Serializable {
        public int isShow = 0;
        public String examUrl = "";
        public long lessonId = 0;
    }

    public static class StudyReport implements Serializable {
        public int isShow = 0;
        public String reportUrl = "";
        public String imageUrl = "";
        public String iconName = "";
    }

    /**
     * Carries courseId and hasDeleted, and points __aClass at the outer class.
     */
    public static class Input extends InputBase {
        public static final String URL = "/course/student/coursedetailv1";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way in.
         */
        private Input(long courseId, int hasDeleted) {
            this.__aClass = com.baidu.homework.common.net.model.v1.Studentcoursedetailv1.class;
            this.__url = URL;
            this.__method = 1;

            this.courseId = courseId;
            this.hasDeleted = hasDeleted;
        }

        /**
         * The proxy arrays list courseId and then hasDeleted, with long.class and int.class in
         * that order, and must stay in step with the parameter list.
         */
        public static Input buildInput(long courseId, int hasDeleted) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, hasDeleted}, null,
                    changeQuickRedirect, true, 7731, new Class[]{long.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(courseId, hasDeleted);
        }


        /**
         * 课程ID
         */
        public long courseId;

        /**
         * 是否查询已经删除的课程信息
         */
        public int hasDeleted;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7729,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // Holds two entries, with courseId boxed as a Long and hasDeleted as an Integer, in a
            // new map on each call.
            Map<String, Object> output = new HashMap<>();
            output.put("courseId", courseId);
            output.put("hasDeleted", hasDeleted);

            return output;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7730,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // For courseId 42 and hasDeleted 0 the result is the host followed by
            // /course/student/coursedetailv1?&courseId=42&hasDeleted=0.
            String url1 = ApiHost.getHost5();
            String pathParams = "";

            // Append Host Params
            pathParams += "?";

            // Append Query Params
            pathParams += "&" + "courseId=" + courseId;
            pathParams += "&" + "hasDeleted=" + hasDeleted;

            String str = url1 + URL + pathParams;

            return str;
        }
    }

}
