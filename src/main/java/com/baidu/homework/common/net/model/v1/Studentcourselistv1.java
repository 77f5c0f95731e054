/*
 * Describes one student course-list request and the shape of its reply. Input holds six int query
 * values: buildInput or buildWebSocketInput create it, getParams turns the values into a
 * name-to-value map, and toString renders them into a full URL on the ApiHost.getHost5() host. The
 * outer class and its nested item classes are Serializable holders for the reply: subject and
 * course-type filter options, the student's own courses in list, recommended courses in
 * recommandList, and paging and order fields. Both builders and both overrides first ask
 * PatchProxy.proxy for a replacement result and return it when isSupported is true.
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

/**
 * Reply model. Collections start empty and scalars start at 0 or "", so code reading a fresh
 * instance meets no null in these fields.
 */
public class Studentcourselistv1 implements Serializable {

    public List<SubjectListItem> subjectList = new ArrayList<>();

    public List<CourseTypeListItem> courseTypeList = new ArrayList<>();

    public int hasMore = 0;

    public int isRecommend = 0;

    public String orderUrl = "";

    /**
     * The student's own courses and the recommended courses are kept in separate lists with
     * different item types, so a row from one cannot be put in the other.
     */
    public List<ListItem> list = new ArrayList<>();

    public List<RecommandListItem> recommandList = new ArrayList<>();

    public static class SubjectListItem implements Serializable{
        public int subjectId = 0;
        public String subjectName = "";
    }

    public static class CourseTypeListItem implements Serializable{
        public String typeName = "";
        public int typeId = 0;
    }

    /**
     * One course row in list. courseId and lessonId are long and the counts are int, while times
     * such as lessonTime and leftTime are kept as text and are not parsed here.
     */
    public static class ListItem implements Serializable{
        public long courseId = 0;
        public String courseName = "";
        public String seasonName = "";
        public String courseType = "";
        public String subjectOne = "";
        public int type = 0;
        public long lessonId = 0;
        public String lessonName = "";
        public int lessonCnt = 0;
        public int videoCnt = 0;
        public String teacherName = "";
        public String teacherAvatar = "";
        public String lessonTime = "";
        public String nextLessonTime = "";
        public String status = "";
        public String leftTime = "";
        public String lessonAttached = "";
        public String lessonVideo = "";
        public String lessonNote = "";
        public int exercise = 0;
        public String assistant = "";
        public int exerciseStatus = 0;
        public int hideExerciseNotice = 0;
        public String report = "";
    }

    /**
     * One recommended course. assistantInfo and statusInfo start as new objects, and discount and
     * teacherInfoList start as empty lists, so none of them is null by default. price and
     * originPrice are int here, but StatusInfo.price is a String.
     */
    public static class RecommandListItem implements Serializable{
        public long courseId = 0;
        public int isHighquality = 0;
        public int isOnline = 0;
        public String courseImg = "";
        public String courseName = "";
        public AssistantInfo assistantInfo = new AssistantInfo();
        public String grade = "";
        public String subject = "";
        public String subjectOne = "";
        public String tagName = "";
        public int stopViewTime = 0;
        public String onlineTime = "";
        public long teacherId = 0;
        public long teacherUid = 0;
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherAvatarPid = "";
        public String teacherHalfavatar = "";
        public String teacherExt = "";
        public String teacherSchool = "";
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<>();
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

        /**
         * courseDetailUrl has no initializer, so unlike the other strings it is null until it is
         * set, and readers must allow for that.
         */
        public String courseDetailUrl;

        public List<DiscountItem> discount = new ArrayList<>();

        public StatusInfo statusInfo = new StatusInfo();

        /**
         * countDowntime is the only long in StatusInfo. The other members are text, apart from the
         * int isShow.
         */
        public static class StatusInfo implements Serializable{
            public int isShow = 0;
            public String pretext = "";
            public String midtext = "";
            public String status = "";
            public String price = "";
            public String statusContent = "";
            public String timeContent = "";
            public long countDowntime = 0;
        }

        public static class DiscountItem implements Serializable{
            public String iconTextColor = "";
            public String iconbgColor = "";
            public String iconText = "";
            public String desc = "";
        }

        public static class TeacherInfoListItem implements Serializable{
            public long teacherUid = 0;
            public String teacherName = "";
            public String teacherAvatar = "";
        }

        public static class AssistantInfo implements Serializable{
            public int isShow = 0;
            public long assistantUid = 0;
            public String assistantName = "";
            public int assistantLeftCnt = 0;
            public String assistantLeftCntDesc = "";
        }
    }

    /**
     * Request for the path in URL. The constructor is private, so instances come only from the two
     * static builders.
     */
    public static class Input extends InputBase {
        /**
         * The constructor repeats this path as a literal instead of reading URL, so a change to
         * the path has to be made in both places.
         */
        public static final String URL = "/course/student/courselistv1";
        public int pn;
        public int rn;
        public int type;
        public int status;
        public int subject;
        public int courseType;
        /**
         * Sets the InputBase fields: __aClass names Studentcourselistv1 as the reply type, __url
         * holds the path, and __method is 1 as in every model in this package. It then copies the
         * six ints without a range check, so a pn of 0 or a negative rn reaches the request
         * unchanged.
         */
        private Input(int pn, int rn, int type, int status, int subject, int courseType) {
            __aClass = Studentcourselistv1.class;
            __url = "/course/student/courselistv1";
            __method = 1;
            this.pn = pn;
            this.rn = rn;
            this.type = type;
            this.status = status;
            this.subject = subject;
            this.courseType = courseType;
        }

        public static Input buildInput(int pn, int rn, int type, int status, int subject, int courseType) {
            {
                // Boxes the six ints in parameter order. parameterTypes lists Integer.TYPE six
                // times so that it matches the int signature.
                Object[] objs = new Object[]{new Integer(pn), new Integer(rn), new Integer(type), new Integer(status), new Integer(subject), new Integer(courseType)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                // The receiver is null and the flag is true because this method is static. The ids
                // in this class run from 7733 to 7736, one per method.
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7735, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            // When there is no patch result, returns a fresh Input holding the arguments.
            return new Input(pn, rn, type, status, subject, courseType);
        }

        /**
         * Builds the same Input as buildInput from the same arguments. Only the PatchProxy id
         * differs (7736), so a patch can replace one builder without affecting the other.
         */
        public static Input buildWebSocketInput(int pn, int rn, int type, int status, int subject, int courseType) {
            {
                Object[] objs = new Object[]{new Integer(pn), new Integer(rn), new Integer(type), new Integer(status), new Integer(subject), new Integer(courseType)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7736, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(pn, rn, type, status, subject, courseType);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                // Passes this as the receiver and false as the flag, because getParams is an
                // instance method.
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7733, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            // Creates a new map on each call, so a caller that changes it does not alter the
            // Input. The keys match the names in the toString query, and the values are autoboxed
            // to Integer.
            Map<String, Object> params = new HashMap<>();
            params.put("pn", pn);
            params.put("rn", rn);
            params.put("type", type);
            params.put("status", status);
            params.put("subject", subject);
            params.put("courseType", courseType);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7734, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The host comes from ApiHost.getHost5(), and the ints are appended as decimal
            // text. Example: pn=1, rn=20 and the rest 0 gives
            // ...courselistv1?&pn=1&rn=20&type=0&status=0&subject=0&courseType=0.
            return ApiHost.getHost5() + "/course/student/courselistv1?&pn=" + pn + "&rn=" + rn + "&type=" + type + "&status=" + status + "&subject=" + subject + "&courseType=" + courseType;
        }

        /**
         * Static, so it is shared by every Input and by both builders. Nothing in this file
         * assigns it, and its value is what each PatchProxy.proxy call receives.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
