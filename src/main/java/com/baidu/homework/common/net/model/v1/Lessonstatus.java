/*
 * Holds a lesson status record and the Input that requests it by course id, lesson id and a
 * live-cache flag. The record covers chat limits, sign-in, red-envelope, exam, nobook,
 * live-switching, node and cached-page data, plus many URLs and integer flags. The fields are
 * declared without initializers, and the constructor assigns their defaults, so any change to a
 * default belongs in the constructor rather than on the declaration. The nested groups are created
 * in that constructor, and the two lists start empty. Input matches the other request classes
 * here: one factory, a private constructor, getParams with three values and a query-style
 * toString, each first offered to the Robust patch proxy.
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

public class Lessonstatus implements Serializable {
    /**
     * None of these fields has an initializer; the constructor below supplies the defaults.
     */
    public int canReceiveRedEnvelope;
    public int canReview;
    public int cantalk;
    public int castScreen;
    public int chatInterval;
    public int chatSwitch;
    public int chatWordCount;
    public String classCommonData;
    public int countDownSwitch;
    public int curRedEnvelopeSendTime;
    public int evulate;
    public ExamInfo examInfo;
    public String exercises;
    public String feedbackUrl;
    public String guideUrl;
    public int hasRecommend;
    /**
     * Assigned a new empty list in the constructor, so the list exists but holds no host entries
     * until filled.
     */
    public List<String> hostUrlList;
    public List<HtmlCachListItem> htmlCachList;
    public String inClassReportUrl;
    public String intelligentAttention;
    public int intelligentAttentionSwitch;
    public long interactPid;
    public int lessonStatus;
    public int liveCacheSwitch;
    public LiveSwitching liveSwitching;
    public int multiCorrectNum;
    public NobookInfo nobookInfo;
    public NodeData nodeData;
    public int popupStatus;
    public String ranklistUrl;
    public String recommendUrl;
    public String redEnvelopeTheme;
    public String restartTime;
    public int shoot;
    public int signStatus;
    public SigninData signinData;
    public String speedExamUrl;
    public int streamStatus;
    public String studentName;
    public int teacher;
    public String teacherAvatar;
    public String videoUrl;
    public int watermarkStatus;
    public int xengCourse;
    public int yesno;

    /**
     * Most defaults are zero or empty, but watermarkStatus starts at 1 and chatWordCount at 50.
     * chatSwitch and interactPid are never assigned and keep Java's zero, while inClassReportUrl
     * and ranklistUrl are never assigned and stay null, unlike the other strings.
     */
    public Lessonstatus() {
        this.xengCourse = 0;
        this.watermarkStatus = 1;
        this.hostUrlList = new ArrayList();
        this.evulate = 0;
        this.cantalk = 0;
        this.shoot = 0;
        this.teacher = 0;
        this.teacherAvatar = "";
        this.exercises = "";
        this.yesno = 0;
        this.studentName = "";
        this.chatWordCount = 50;
        this.chatInterval = 0;
        this.hasRecommend = 0;
        this.castScreen = 0;
        this.recommendUrl = "";
        this.lessonStatus = 0;
        this.canReview = 0;
        this.restartTime = "";
        this.videoUrl = "";
        this.examInfo = new ExamInfo();
        this.nobookInfo = new NobookInfo();
        this.speedExamUrl = "";
        this.countDownSwitch = 0;
        this.signStatus = 0;
        this.canReceiveRedEnvelope = 0;
        this.intelligentAttentionSwitch = 0;
        this.intelligentAttention = "";
        this.redEnvelopeTheme = "";
        this.curRedEnvelopeSendTime = 0;
        this.liveCacheSwitch = 0;
        // Like hostUrlList, this starts empty instead of null, so looping over cached-page items
        // needs no null check.
        this.htmlCachList = new ArrayList<>();
        this.streamStatus = 0;
        this.signinData = new SigninData();
        this.guideUrl = "";
        this.popupStatus = 0;
        this.liveSwitching = new LiveSwitching();
        this.multiCorrectNum = 0;
        this.feedbackUrl = "";
        this.nodeData = new NodeData();
        this.classCommonData = "";
    }

    /**
     * Every field has a zero or empty default, so nextCourseId and nextLessonId read 0 until
     * values are set.
     */
    public static class LiveSwitching implements Serializable {
        public long nextCourseId = 0;
        public long nextLessonId = 0;
        public String nextTeacherName = "";
        public long nextStartTime = 0;
        public int isLiveSwitch = 0;
    }

    public static class NodeData implements Serializable {
        public long isNode = 0;
        public String nodeName = "";
        public long nodeId = 0;
    }

    public static class SigninData implements Serializable {
        public int isFirst = 0;
        /**
         * style is the only field here without an initializer, so it starts at zero.
         */
        public int style;
        public String pageUrl = "";
        public int signinStatus = 0;
        public int studentLevel = 0;
    }

    public static class HtmlCachListItem implements Serializable {
        public int pid = 0;
        public String url = "";
    }

    public static class NobookInfo implements Serializable {
        public String nobookUrl = "";
        /**
         * Starts at 1001 instead of zero, so an unfilled NobookInfo does not read as 0 for this
         * field.
         */
        public int interactType = 1001;
        public String nobookName = "";
        public String nobookDesc = "";
        public int nobookPreloadType = 0;
        public int nobookStatus = 0;
        public String nobookLabEmptyUrl = "";
    }

    /**
     * This ExamInfo is separate from Lessondetail.ExamInfo and carries its own, larger set of
     * fields.
     */
    public static class ExamInfo implements Serializable {
        public int exerciseNum = 0;
        public String examId = "";
        public String examText = "";
        public long startTime = 0;
        public int newExamId = 0;
        public int status = 0;
        public int userInto = 0;
        public int userStatus = 0;
        public String classTestUrl = "";
        public String primaryMathsUrl = "";
        public String resultUrl = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/status";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public int openLiveCache;

        public static Input buildInput(long courseId, long lessonId, int openLiveCache) {
            // The two ids are boxed as Long and the flag as Integer, and the Class array lists
            // them as long, long and int to match the parameters.
            Object[] args = {new Long(courseId), new Long(lessonId), new Integer(openLiveCache)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7350, new Class[]{longClass, longClass, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, openLiveCache);
        }

        /**
         * @param courseId 课程id
         * @param lessonId 课节id
         * @param openLiveCache 是否开启直播缓存
         */
        private Input(long courseId, long lessonId, int openLiveCache) {
            // Links this request to Lessonstatus as its response type; the value of openLiveCache
            // is stored as given, with no range check.
            this.__aClass = Lessonstatus.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.openLiveCache = openLiveCache;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7348, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap params = new HashMap();
            params.put("courseId", Long.valueOf(this.courseId));
            params.put("lessonId", Long.valueOf(this.lessonId));
            // For courseId 5, lessonId 7 and openLiveCache 1, the map holds courseId=5, lessonId=7
            // and openLiveCache=1; the ids are Long and the flag is Integer.
            params.put("openLiveCache", Integer.valueOf(this.openLiveCache));
            return params;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7349, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For the same values, the result is host +
            // "/course/lesson/status?&courseId=5&lessonId=7&openLiveCache=1".
            return LiveCommonHelper.getHost5() + "/course/lesson/status?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&openLiveCache=" + this.openLiveCache;
        }
    }
}
