/*
 * Models the course detail call: Input sends a course id and a hasDeleted flag, and the outer
 * class is the result tree. Top-level fields describe the course and its teachers. Small holder
 * classes each group one feature's flags and links: mentoring, sign-in, resubmission, ranking,
 * pop-up picture, live status, class, group chat and rewards. CourseDetail carries the lesson
 * schedule, and each LessonListItem holds its own playback, report, practice and enhanced-entry
 * data. Every field starts with a non-null default; only Input's methods consult a Robust patch
 * first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stuinclassdetailv2 implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/detailv2";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * hasDeleted gets no default here, so the 0 named in its comment must be passed explicitly
         * to buildInput.
         */
        private Input(long courseId, int hasDeleted) {
            __aClass = Stuinclassdetailv2.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.hasDeleted = hasDeleted;
        }

        /**
         * Static factory and the only way to create an Input, since the constructor is private; a
         * patch that reports isSupported supplies the instance instead.
         */
        public static Input buildInput(long courseId, int hasDeleted) {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Integer(hasDeleted)}, null, _patch, true, 7772, new Class[]{long.class, int.class}, Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input(courseId, hasDeleted);
        }

        // [课程id]
        public long courseId;

        // [是否包含删除的课 0否1是默认0]
        public int hasDeleted;

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7770, new Class[0], Map.class);
            if (_proxy.isSupported) {
                return (Map<String, Object>) _proxy.result;
            }
            // courseId is boxed to Long and hasDeleted to Integer, in a new map on each call.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", this.courseId);
            params.put("hasDeleted", this.hasDeleted);
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7771, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: courseId 1001 and hasDeleted 0 give getHost5() +
            // /stuinclass/na/course/detailv2?&courseId=1001&hasDeleted=0; both values are numbers,
            // so nothing is encoded.
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&courseId=");
            sb.append(this.courseId);
            sb.append("&hasDeleted=");
            sb.append(this.hasDeleted);
            return sb.toString();
        }
    }

    /**
     * Element type of courseTeacherList; teacherUid is a long and the other three fields are
     * strings that default to empty.
     */
    public static class CourseTeacherListItem implements Serializable {
        // [老师uid]
        public long teacherUid = 0;
        // [老师姓名]
        public String teacherName = "";
        // [老师头像]
        public String teacherAvatar = "";
        // [老师详情链接]
        public String teacherDetailUrl = "";
    }

    /**
     * The two-hour display rule named in latestReplyTime's comment is not applied in this class;
     * the value is kept as plain text for the reader to interpret.
     */
    public static class MentoringInfo implements Serializable {
        // [是否开通（0不开通，1开通，2完结）]
        public int isOpen = 0;
        // [上次提问的时间（过了两个小时的展示逻辑）]
        public String latestReplyTime = "";
        // [是否点评（0未点评，1已点评）]
        public int hasExplain = 0;
        // [最新一节点评的课程Id]
        public int explainCourseId = 0;
        // [课程Id]
        public long courseId = 0;
    }

    public static class VideoSign implements Serializable {
        // [签到标识0:不展示1:展示]
        public int signSwitch = 0;
    }

    /**
     * courseIds packs several ids into one string, as the 1,2,3 sample in its comment shows;
     * splitting it is up to whoever reads this object.
     */
    public static class ResubmitInfo implements Serializable {
        // [是否展示重交按钮]
        public int resubmitSwitch = 0;
        // [1:首次重交2:二次重交]
        public int resubmitType = 0;
        // [需要重交的课堂牛人（1,2,3）]
        public String courseIds = "";
        // [跳转地址]
        public String jumpUrl = "";
    }

    public static class RankInfo implements Serializable {
        // [是否打开排名0代表关闭1代表开启]
        public int isOpen = 0;
    }

    /**
     * duration is a bare int with no unit stated; a default instance has showStatus 0 (the closed
     * value) with empty picture and jump fields.
     */
    public static class PopPicInfo implements Serializable {
        // [0 关闭 1打开]
        public int showStatus = 0;
        // [封面]
        public String picAid = "";
        // [弹窗时长]
        public int duration = 0;
        // [废弃 不要使用]
        public String picUrl = "";
        // [跳转地址]
        public String jumpUrl = "";
    }

    /**
     * showStatusDesc is the text that goes with showStatus; no mapping between the two is kept
     * here.
     */
    public static class LectureInfo implements Serializable {
        // [展示类型]
        public int showStatus = 0;
        // [展示类型的对应描述信息]
        public String showStatusDesc = "";
    }

    /**
     * classId 0 is both the default and, by its comment, the value when no class is found, so 0
     * alone does not tell the two cases apart.
     */
    public static class MyclassInfo implements Serializable {
        // [是否有我的班级tab(false:不展示 true:展示)]
        public int myClassSwitch = 0;
        // [助教姓名]
        public String assistantName = "";
        // [助教头像]
        public String assistantAvatar = "";
        // [助教班级id（未找到班级为0）]
        public int classId = 0;
    }

    public static class ImInfo implements Serializable {
        // [是否展示交流群]
        public int imShowFlag = 0;
        // [聊天群群号]
        public int groupId = 0;
    }

    /**
     * Container for the schedule: its lists start empty rather than null, so iterating a default
     * instance runs zero times.
     */
    public static class CourseDetail implements Serializable {
        /**
         * A single object, not a list; its index numbers it in the same way as the list items
         * below.
         */
        public static class PlacementTestInfo implements Serializable {
            // [测验唯一编号]
            public int index = 0;
            // [定级测试开关]
            public int placementTestSwitch = 0;
            // [定级测试名称]
            public String placementTestName = "";
            // [定级测试时间]
            public String placementTestTime = "";
            // [定级测试类型 0语音 1口语]
            public int placementTestType = 0;
            // [课前口语定级的跳转地址]
            public String jmpUrlForPlacementTest = "";
        }

        /**
         * Elements of phasedTestList, each tied to one lesson through lessonId.
         */
        public static class PhasedTestListItem implements Serializable {
            // [阶段测试唯一编号]
            public int index = 0;
            // [阶段测试名称]
            public String phasedTestName = "";
            // [阶段测试时间]
            public String phasedTestTime = "";
            // [开关0无状态，1跳转考试，2跳转精问，3跳转添加微信号(仅用于阶段测试)]
            public int phasedTestStatus = 0;
            // [阶段测试lessonID]
            public int lessonId = 0;
            // [阶段测试的跳转url]
            public String jmpUrlForPhasedTest = "";
        }

        /**
         * Elements of reportList; reportUrl is the target used when reportStatus is 1.
         */
        public static class ReportListItem implements Serializable {
            // [报告唯一编号]
            public int index = 0;
            // [测试名称报告简报]
            public String reportName = "";
            // [测试简介]
            public String reportBrief = "";
            // [开关 0无入口 1跳转报告查看页]
            public int reportStatus = 0;
            // [跳转报告查看页的url]
            public String reportUrl = "";
        }

        /**
         * One row of lessonList. It creates three nested objects with itself (playbackInfo,
         * lessonReport and practiceEntryList) plus an empty xengJumInfo list, so none of them is
         * null on a fresh row.
         */
        public static class LessonListItem implements Serializable {
            /**
             * When lessonVideoEncode is 0, lessonVideo can be used directly, by its comment.
             * videoExpire and videoExpireFlag are both stored, and neither is computed from the
             * other here.
             */
            public static class PlaybackInfo implements Serializable {
                // [课节回放地址]
                public String lessonVideo = "";
                // [课节视频播放key 为加密key]
                public String videoPlayKey = "";
                // [课节回放是否加密 0-标识 未加密(课节回放链接lesson_video可直接使用)]
                public int lessonVideoEncode = 0;
                // [加密后到期时间]
                public long videoExpire = 0;
                // [是否过期 0-标识未过期]
                public int videoExpireFlag = 0;
            }

            public static class LessonReport implements Serializable {
                // [课程报告开关(true-有课程报告false-无课程报告)]
                public int lessonReportSwitch = 0;
                // [课程报告查看状态(true-已确认查看)]
                public int lessonReportStatus = 0;
                // [课程报告页面地址]
                public String lessonReportUrl = "";
            }

            /**
             * Despite its name, this is one object per lesson, not a list; nextLesson holds an int
             * id.
             */
            public static class PracticeEntryList implements Serializable {
                public int isGray = 0;
                // [作业按钮详情]
                public String practiceEntry = "";
                // [弹窗文本内容]
                public String alertTitle = "";
                // [下一课ID]
                public int nextLesson = 0;
            }

            /**
             * Elements of xengJumInfo; descriptionIos and pcText sit beside description and
             * jumpText, so one item carries text for several platforms.
             */
            public static class XengJumInfoItem implements Serializable {
                // [跳转子入口类型]
                public String jumpKey = "";
                // [提示文案]
                public String description = "";
                // [跳转文案]
                public String jumpText = "";
                // [pc按钮文案]
                public String pcText = "";
                // [按钮状态：1-点亮 0-置灰]
                public int activeStatus = 0;
                // [按钮点亮时间：单位s]
                public int activeTime = 0;
                // [跳转链接]
                public String jumpUrl = "";
                // [ios 提示文案]
                public String descriptionIos = "";
                // [toast提示]
                public String toastInfo = "";
            }

            // [课节唯一编号]
            public int index = 0;
            // [课节主键id]
            public int id = 0;
            // [课节字符串类型id]
            public String strNewId = "";
            // [课时id]
            public int lessonId = 0;
            // [课节名称]
            public String lessonName = "";
            // [老师姓名]
            public String teacherName = "";
            // [课程时间描述]
            public String lessonTime = "";
            // [开课时间戳]
            public long lessonStartTime = 0;
            // [结束时间戳]
            public long lessonStopTime = 0;
            // [课节状态]
            public int lessonStatus = 0;
            // [学生到课状态， 0未到课 1 到课]
            public int isAttendStatus = 0;
            // [课节是否被删除]
            public int deleted = 0;
            // [是否为赠课]
            public int isGift = 0;
            // [课节回放信息]
            public PlaybackInfo playbackInfo = new PlaybackInfo();
            // [课节回放url, 如果没有回放为空]
            public String playbackStr = "";
            // [回放开关: 0无状态,1为空显示审核中,2才有回放url]
            public int isShowPlayBack = 0;
            // [跳转考试开关... 1 跳转精问 2 微信]
            public int testPaperSwitch = 0;
            // [课程报告相关]
            public LessonReport lessonReport = new LessonReport();
            // [作业内容]
            public String homeworkContent = "";
            // [作业一期状态 0:未知 1:待查阅 2:已查阅]
            public int newHomeworkStatus = 0;
            // [作业二期状态 0:未知 1:待查阅 2:已查阅]
            public int homeworkStatus = 0;
            // [直播链接跳转地址]
            public String jmpUrlForLive = "";
            // [回放链接跳转地址]
            public String jmpUrlForPlayback = "";
            // [作业入口跳转链接]
            public String jmpUrlForHomeworkTest = "";
            // [主讲入口跳转链接]
            public String jmpUrlForLiveTest = "";
            // [课时详情的跳转url]
            public String jmpUrlForChapterDetail = "";
            /**
             * Int status with default 0, kept alongside xengLesson and xengJumInfo.
             */
            public int xengLylStatus = 0;
            // [是否增强型课程 1：是 0：否]
            public int xengLesson = 0;
            // [增强型入口列表数据]
            public List<XengJumInfoItem> xengJumInfo = new ArrayList<XengJumInfoItem>();
            /**
             * Created with the row, so practiceEntryList is non-null on a freshly built item.
             */
            public PracticeEntryList practiceEntryList = new PracticeEntryList();
        }

        // [上课状态]
        public int status = 0;
        // [课节数]
        public String lessonCntFen = "";
        // [课前口语定级测试简介]
        public PlacementTestInfo placementTestInfo = new PlacementTestInfo();
        // [阶段测试列表]
        public List<PhasedTestListItem> phasedTestList = new ArrayList<PhasedTestListItem>();
        // [课程报告列表]
        public List<ReportListItem> reportList = new ArrayList<ReportListItem>();
        // [课节列表]
        public List<LessonListItem> lessonList = new ArrayList<LessonListItem>();
    }

    /**
     * Despite its name, a single object, created together with the outer class.
     */
    public static class ExcitationList implements Serializable {
        // [是否展示 0不展示 1展示]
        public int isExhibition = 0;
        // [课时奖励收件地址]
        public String locationUrl = "";
    }

    // [课程id]
    public long courseId = 0;

    // [课程名]
    public String courseName = "";

    // [课程时间]
    public String courseTime = "";

    // [0录播,1直播,6VIP]
    public int courseType = 0;

    // [课程详情页跳转链接]
    public String courseDetailUrl = "";

    // [老师列表]
    public List<CourseTeacherListItem> courseTeacherList = new ArrayList<CourseTeacherListItem>();

    /**
     * Like every holder field below, starts as an empty instance, so mentoringInfo.isOpen can be
     * read on a fresh object without a null check.
     */
    public MentoringInfo mentoringInfo = new MentoringInfo();

    /**
     * showLocation and nearLessonLocation are plain ints defaulting to 0; nothing in this class
     * computes or bounds them.
     */
    public int showLocation = 0;

    public int nearLessonLocation = 0;

    // ["距离体验课过期还有5天"]
    public String expireText = "";

    // [是否展示续费按钮 0否1是默认0]
    public int showRenewalButton = 0;

    // [是否可以调整上课时间 true调整上课时间false不调整上课时间]
    public int canAdjustCourse = 0;

    // [是否需要去填写物流信息页 true填写物流信息false不需要填写物流信息]
    public int hasLogistics = 0;

    // [物流页链接]
    public String logisticsUrl = "";

    /**
     * Holds only signSwitch, which is still wrapped in its own object.
     */
    public VideoSign videoSign = new VideoSign();

    // [课堂牛人重交信息]
    public ResubmitInfo resubmitInfo = new ResubmitInfo();

    public RankInfo rankInfo = new RankInfo();

    public PopPicInfo popPicInfo = new PopPicInfo();

    // [直播状态展示信息]
    public LectureInfo lectureInfo = new LectureInfo();

    // [班级信息]
    public MyclassInfo myclassInfo = new MyclassInfo();

    // [显示交流群]
    public ImInfo imInfo = new ImInfo();

    // [qqUrl]
    public String qqGroupUrl = "";

    // [回放缓存开关]
    public int playbackCacheSwitch = 0;

    // [课程详情]
    public CourseDetail courseDetail = new CourseDetail();

    // [是否是增强型课程 1是 0否]
    public int xengCourse = 0;

    /**
     * Last field of the result; its object starts with isExhibition 0 and an empty locationUrl.
     */
    public ExcitationList excitationList = new ExcitationList();
}
