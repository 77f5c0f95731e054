/*
 * Requests a filtered, paged course list and holds the reply. Input stores eight values: seven int
 * filters (page, size, type, grade, subject, season, order) and one filterData string. It sends
 * them as a params map and also renders them into a URL string. The response is a hasMore flag
 * plus a list of ListItem entries. Each entry nests assistant info, a discount list, status info
 * and a teacher list. Every nested object and list starts non-null with zero or empty defaults.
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

public class CourseGetCourseList implements Serializable {
    /**
     * hasMore is an int flag rather than a boolean.
     */
    public int hasMore = 0;
    public List<ListItem> list = new ArrayList();

    public static class ListItem implements Serializable {
        /**
         * assistantInfo has its own assistantUid, separate from ListItem.assistantUid. The two are
         * independent fields and are not kept in sync.
         */
        public AssistantInfo assistantInfo = new AssistantInfo();
        public long assistantUid = 0;
        public int courseType = 0;
        public long courseId = 0;
        public String courseImg = "";
        public String courseName = "";
        public int difficult = 0;
        public List<DiscountItem> discount = new ArrayList();
        public String feature = "";
        public String grade = "";
        public int ifFull = 0;
        public String leftTime = "";
        public int leftStudentNum = 0;
        public int isOnline = 0;
        public int isReg = 0;
        public int isStop = 0;
        public int isHighquality = 0;
        public int lessonCnt = 0;
        public String onlineTime = "";
        public int originPrice = 0;
        /**
         * originPrice and price are ints here, while StatusInfo.price is a String.
         */
        public int price = 0;
        /**
         * Some times are ints (registerStartTime, registerStopTime, stopViewTime) and others are
         * text (leftTime, onlineTime, registerToStartTime, registerToStopTime). Each must be read
         * in its own type.
         */
        public int registerStartTime = 0;
        public int registerStatus = 0;
        public String registerToStartTime = "";
        public String registerToStopTime = "";
        public int registerStudentNum = 0;
        public int registerStop = 0;
        public int registerStopTime = 0;
        public String studentCntDesc = "";
        public String subject = "";
        public String subjectOne = "";
        public int stopViewTime = 0;
        public StatusInfo statusInfo = new StatusInfo();
        public String tagName = "";
        public String teacherAvatar = "";
        public String teacherAvatarPid = "";
        public String teacherExt = "";
        public String teacherHalfavatar = "";
        public String teacherName = "";
        public String teacherSchool = "";
        public long teacherUid = 0;
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList();

        public static class AssistantInfo implements Serializable {
            public String assistantName = "";
            public String assistantLeftCntDesc = "";
            public int isShow = 0;
            public int assistantLeftCnt = 0;
            public long assistantUid = 0;
        }

        public static class DiscountItem implements Serializable {
            public String iconbgColor = "";
            public String iconText = "";
            public String iconTextColor = "";
            public String desc = "";
        }

        /**
         * Display state for one course. countDowntime is the only long; the rest are an int flag
         * and strings.
         */
        public static class StatusInfo implements Serializable {
            public int isShow = 0;
            public String pretext = "";
            public String midtext = "";
            public String status = "";
            public String price = "";
            public String statusContent = "";
            public String timeContent = "";
            public long countDowntime = 0;
        }

        /**
         * Per-teacher entries that sit alongside the single-teacher fields on ListItem.
         */
        public static class TeacherInfoListItem implements Serializable {
            public String teacherName = "";
            public String teacherAvatar = "";
            public long teacherUid = 0;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/course/getcourselist";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int grade;
        public String filterData;
        public int orderType;
        public int pn;
        public int rn;
        public int seasonId;
        public int subject;
        public int type;

        /**
         * Parameter order is pn, rn, type, grade, subject, seasonId, orderType, then filterData.
         * This differs from the field declaration order, and the seven ints are positional, so
         * swapped arguments compile silently.
         */
        private Input(int i, int i2, int i3, int i4, int i5, int i6, int i7, String str) {
            this.__aClass = CourseGetCourseList.class;
            this.__url = URL;
            this.__method = 1;
            this.pn = i;
            this.rn = i2;
            this.type = i3;
            this.grade = i4;
            this.subject = i5;
            this.seasonId = i6;
            this.orderType = i7;
            this.filterData = str;
        }

        public static Input buildInput(int i, int i2, int i3, int i4, int i5, int i6, int i7, String str) {
            // The argument array and the class array follow the same order as the parameters,
            // seven int.class entries then String.class, so the proxy sees the method's exact
            // signature.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Integer.valueOf(i7), str}, null, changeQuickRedirect, true, 6910, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(i, i2, i3, i4, i5, i6, i7, str);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys match the field names. The seven ints are boxed as Integer, and a new map is
            // built on each call.
            HashMap hashMap = new HashMap();
            hashMap.put("pn", Integer.valueOf(this.pn));
            hashMap.put("rn", Integer.valueOf(this.rn));
            hashMap.put("type", Integer.valueOf(this.type));
            hashMap.put("grade", Integer.valueOf(this.grade));
            hashMap.put("subject", Integer.valueOf(this.subject));
            hashMap.put("seasonId", Integer.valueOf(this.seasonId));
            hashMap.put("orderType", Integer.valueOf(this.orderType));
            // filterData goes into the map unencoded and may be null.
            hashMap.put("filterData", this.filterData);
            return hashMap;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase, java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // For pn=0, rn=10, type=1, grade=2, subject=3, seasonId=4 and orderType=5, the URL is
            // getHost5() +
            // "/course/course/getcourselist?&pn=0&rn=10&type=1&grade=2&subject=3&seasonId=4&orderType=5&filterData="
            // followed by TextUtil.encode(filterData).
            return LiveCommonHelper.getHost5() + URL + "?&pn=" + this.pn + "&rn=" + this.rn + "&type=" + this.type + "&grade=" + this.grade + "&subject=" + this.subject + "&seasonId=" + this.seasonId + "&orderType=" + this.orderType + "&filterData=" + TextUtil.encode(this.filterData);
        }
    }
}
