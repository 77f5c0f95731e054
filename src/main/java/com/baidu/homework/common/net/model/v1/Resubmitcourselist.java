/*
 * Models a course list response, a title plus ListItem entries, and the Input that requests it by
 * a long courseId. Each ListItem carries course, teacher, pricing and registration fields with
 * nested AssistantInfo, StatusInfo, DiscountItem and TeacherInfoListItem objects. All of these are
 * initialised to empty strings, zeros, empty lists or fresh nested objects, so a default item has
 * no null members. Input is created through buildInput, which consults PatchProxy.proxy before the
 * private constructor. getParams and toString then read the same courseId, once as a boxed map
 * value and once appended unencoded to the query string.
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
 * title defaults to an empty string and list to an empty ArrayList, so an empty response reads as
 * no items rather than null.
 */
public class Resubmitcourselist implements Serializable {

    /**
     * title
     */
    public String title = "";

    /**
     * list
     */
    public List<Resubmitcourselist.ListItem> list = new ArrayList<Resubmitcourselist.ListItem>();

    /**
     * One course entry. Teacher data appears both as flat teacher* fields and as teacherInfoList,
     * and nothing here keeps the two in step, so each is filled on its own. price and originPrice
     * are ints while StatusInfo.price is a String. Likewise, registerStartTime and
     * registerStopTime are ints while registerToStartTime and registerToStopTime are strings, so
     * code reading both forms must handle each type.
     */
    public static class ListItem implements Serializable {

        /**
         * course id
         */
        public long courseId = 0L;

        /**
         * is high quality course
         */
        public int isHighquality = 0;

        /**
         * 是否上线
         */
        public int isOnline = 0;

        /**
         * course img
         */
        public String courseImg = "";

        /**
         * course name
         */
        public String courseName = "";

        /**
         * 年级
         */
        public String grade = "";

        /**
         * 学科
         */
        public String subject = "";

        /**
         * subjectOne
         */
        public String subjectOne = "";

        /**
         * stopViewTime
         */
        public int stopViewTime = 0;

        /**
         * assistantInfo
         */
        public Resubmitcourselist.ListItem.AssistantInfo assistantInfo = new Resubmitcourselist.ListItem.AssistantInfo();

        /**
         * tag name
         */
        public String tagName = "";

        /**
         * onlineTime
         */
        public String onlineTime = "";

        /**
         * teacher id
         */
        public long teacherId = 0L;

        /**
         * teacher uid
         */
        public long teacherUid = 0L;

        /**
         * teacher name
         */
        public String teacherName = "";

        /**
         * teacher avatar
         */
        public String teacherAvatar = "";

        /**
         * 老师头像PID
         */
        public String teacherAvatarPid = "";

        /**
         * teacher half avatar
         */
        public String teacherHalfavatar = "";

        /**
         * 老师扩展字段
         */
        public String teacherExt = "";

        /**
         * 老师学校
         */
        public String teacherSchool = "";

        /**
         * teacherInfoList
         */
        public List<Resubmitcourselist.ListItem.TeacherInfoListItem> teacherInfoList = new ArrayList<Resubmitcourselist.ListItem.TeacherInfoListItem>();

        /**
         * 剩余学生名额
         */
        public int leftStudentNum = 0;

        /**
         * price
         */
        public int price = 0;

        /**
         * origin price
         */
        public int originPrice = 0;

        /**
         * 剩余时间
         */
        public String leftTime = "";

        /**
         * 是否已经停止报名
         */
        public int registerStop = 0;

        /**
         * 是否已经报名
         */
        public int isReg = 0;

        /**
         * 共计多少节
         */
        public int lessonCnt = 0;

        /**
         * 课程难度等级
         */
        public int difficult = 0;

        /**
         * 已报名人数
         */
        public int registerStudentNum = 0;

        /**
         * 课程人数描述
         */
        public String studentCntDesc = "";

        /**
         * 课程类型
         */
        public int courseType = 0;

        /**
         * feature
         */
        public String feature = "";

        /**
         * 是否已满
         */
        public int ifFull = 0;

        /**
         * 是否已结束
         */
        public int isStop = 0;

        /**
         * 报名状态
         */
        public int registerStatus = 0;

        /**
         * 报名开始时间
         */
        public int registerStartTime = 0;

        /**
         * 报名结束时间
         */
        public int registerStopTime = 0;

        /**
         * 距报名开始时间
         */
        public String registerToStartTime = "";

        /**
         * 距报名结束时间
         */
        public String registerToStopTime = "";

        /**
         * 是否显示小班课
         */
        public int isShowSmallClass = 0;

        /**
         * 班主任
         */
        public String classTeacher = "";

        /**
         * 名额剩余
         */
        public int classLeftCnt = 0;

        /**
         * discount
         */
        public List<Resubmitcourselist.ListItem.DiscountItem> discount = new ArrayList<Resubmitcourselist.ListItem.DiscountItem>();

        /**
         * statusInfo
         */
        public Resubmitcourselist.ListItem.StatusInfo statusInfo = new Resubmitcourselist.ListItem.StatusInfo();

        /**
         * Four display strings for one discount badge, all defaulting to empty.
         */
        public static class DiscountItem implements Serializable {

            /**
             * iconTextColor
             */
            public String iconTextColor = "";

            /**
             * iconbgColor
             */
            public String iconbgColor = "";

            /**
             * iconText
             */
            public String iconText = "";

            /**
             * desc
             */
            public String desc = "";

        }

        /**
         * Status block nested in each ListItem; every text field defaults to empty, isShow to 0,
         * and countDowntime, the only long here, to 0L.
         */
        public static class StatusInfo implements Serializable {

            /**
             * 是否显示
             */
            public int isShow = 0;

            /**
             * 左侧文案
             */
            public String pretext = "";

            /**
             * 中间文案
             */
            public String midtext = "";

            /**
             * 状态
             */
            public String status = "";

            /**
             * price
             */
            public String price = "";

            /**
             * 状态文案
             */
            public String statusContent = "";

            /**
             * 时间
             */
            public String timeContent = "";

            /**
             * 倒计时
             */
            public long countDowntime = 0L;

        }

        /**
         * One teacher in teacherInfoList, with name, avatar and a long uid defaulting to empty
         * strings and 0L.
         */
        public static class TeacherInfoListItem implements Serializable {

            /**
             * teacher name
             */
            public String teacherName = "";

            /**
             * teacher avatar
             */
            public String teacherAvatar = "";

            /**
             * teacher uid
             */
            public long teacherUid = 0L;

        }

        /**
         * Assistant details; the count appears as the int assistantLeftCnt and separately as the
         * string assistantLeftCntDesc, with nothing here deriving one from the other.
         */
        public static class AssistantInfo implements Serializable {

            /**
             * is show assistant
             */
            public int isShow = 0;

            /**
             * assistant uid
             */
            public long assistantUid = 0L;

            /**
             * assistant name
             */
            public String assistantName = "";

            /**
             * assistant left count
             */
            public int assistantLeftCnt = 0;

            /**
             * assistant left count description
             */
            public String assistantLeftCntDesc = "";

        }

    }

    /**
     * Request for this list keyed by a primitive long courseId, so the id can never be null and is
     * whatever value buildInput receives.
     */
    public static class Input extends InputBase {

        /**
         * Static hook passed to every PatchProxy.proxy call in Input and shared by all instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/course/course/resubmitcourselist";

        /**
         * [输入字段] 课程id
         */
        public long courseId;

        /**
         * Private, so Input instances come from buildInput; it fixes Resubmitcourselist.class, the
         * path and __method 1 in the inherited fields.
         */
        private Input(final long courseId) {
            __aClass = Resubmitcourselist.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }

        public static Input buildInput(final long courseId) {
            // The long is boxed with new Long because proxy takes an Object array, while the Class
            // array still names the primitive long.class.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 7596, new Class[]{long.class}, Input.class);
            // A patch that reports isSupported supplies the returned Input, and the private
            // constructor is skipped.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7594, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // Each call builds a new map; courseId is autoboxed to Long, so for 42 the map
                // holds courseId mapped to 42L.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("courseId", this.courseId);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            // This is an instance method, so proxy receives this and false; a supported patch
            // result replaces the built URL.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7595, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                // The '?' is followed directly by '&', giving for courseId 42 a URL ending in
                // /course/course/resubmitcourselist?&courseId=42.
                sb.append('?');

                // A long is appended with StringBuilder.append rather than TextUtil.encode, so it
                // appears as plain digits, and a negative id keeps its minus sign.
                sb.append('&').append("courseId").append('=').append(courseId);
                return sb.toString();
            }
        }

    }
}
