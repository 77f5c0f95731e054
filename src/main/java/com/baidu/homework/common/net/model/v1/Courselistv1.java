/*
 * Models the /course/course/list call: Input carries twelve paging and filter values, and the
 * outer class holds a banner image and link, a hasMore flag and a list of ListItem entries.
 * buildInput is the only way to obtain an Input; it runs the private constructor, which sets
 * __aClass, __url and __method along with the fields. getParams and toString both read those same
 * fields, one into a map and one into a query string behind LiveCommonHelper.getHost5(). Each of
 * the three methods yields to PatchProxy.proxy when its result reports isSupported.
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

/**
 * The class's own page-level fields are declared after the nested types, at the end of the class.
 */
public class Courselistv1 implements Serializable {

    public static class Input extends InputBase {

        /**
         * Takes twelve positional arguments (ten ints, one long and one String) in a fixed order,
         * so swapping any two int arguments compiles but sends each value under the wrong name;
         * buildInput forwards them unchanged.
         */
        private Input(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long j, String str, int i9, int i10) {
            this.__aClass = Courselistv1.class;
            this.__url = URL;
            this.__method = 1;
            this.pn = i;
            this.rn = i2;
            this.degree = i3;
            this.grade = i4;
            this.subject = i5;
            this.typeId = i6;
            this.smallTypeId = i7;
            this.unitType = i8;
            this.teacherUid = j;
            this.jumpFrom = str;
            this.attention = i9;
            this.seasonId = i10;
        }

        public static Input buildInput(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long j, String str, int i9, int i10) {
            // Hands PatchProxy the boxed arguments with their parameter types; a supported result
            // replaces the Input the constructor would build.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5), new Integer(i6), new Integer(i7), new Integer(i8), new Long(j), str, new Integer(i9), new Integer(i10)}, null, changeQuickRedirect, true, 6984, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(i, i2, i3, i4, i5, i6, i7, i8, j, str, i9, i10);
        }

        /**
         * Creates a new HashMap per call holding all twelve fields under their field names;
         * jumpFrom is the only reference-typed value and goes in as null if it was passed as null.
         */
        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6982, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("pn", this.pn);
            hashMap.put("rn", this.rn);
            hashMap.put("degree", this.degree);
            hashMap.put("grade", this.grade);
            hashMap.put("subject", this.subject);
            hashMap.put("typeId", this.typeId);
            hashMap.put("smallTypeId", this.smallTypeId);
            hashMap.put("unitType", this.unitType);
            hashMap.put("teacherUid", this.teacherUid);
            hashMap.put("jumpFrom", this.jumpFrom);
            hashMap.put("attention", this.attention);
            hashMap.put("seasonId", this.seasonId);
            return hashMap;
        }

        /**
         * Appends the same twelve values as getParams after host + URL + "?&", with only jumpFrom
         * passed through TextUtil.encode. Example: pn 1, rn 20, teacherUid 5 and every other int 0
         * give
         * .../course/course/list?&pn=1&rn=20&degree=0&grade=0&subject=0&typeId=0&smallTypeId=0&unitType=0&teacherUid=5&jumpFrom=…&attention=0&seasonId=0.
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6983, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return LiveCommonHelper.getHost5() + URL + "?&pn=" + this.pn + "&rn=" + this.rn + "&degree=" + this.degree + "&grade=" + this.grade + "&subject=" + this.subject + "&typeId=" + this.typeId + "&smallTypeId=" + this.smallTypeId + "&unitType=" + this.unitType + "&teacherUid=" + this.teacherUid + "&jumpFrom=" + TextUtil.encode(this.jumpFrom) + "&attention=" + this.attention + "&seasonId=" + this.seasonId;
        }

        /**
         * Shared by the constructor's __url and by toString.
         */
        public static final String URL = "/course/course/list";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int attention;
        public int degree;
        public int grade;
        public String jumpFrom;
        public int pn;
        public int rn;
        public int seasonId;
        public int smallTypeId;
        public int subject;
        public long teacherUid;
        public int typeId;
        public int unitType;
    }

    /**
     * ifFull and isStop have no initializer but are ints, so on a new item every field is either 0
     * or a non-null string, list or object.
     */
    public static class ListItem implements Serializable {
        public int ifFull;
        public int isStop;
        public long courseId = 0;
        public String courseDetailUrl = "";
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
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList();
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
        public int registerStatus = 0;
        public int registerStartTime = 0;
        public int registerStopTime = 0;
        public String registerToStartTime = "";
        public String registerToStopTime = "";
        /**
         * assistantInfo and statusInfo start as fresh objects and teacherInfoList and discount
         * start empty, so their contents can be read on a new item without null checks.
         */
        public AssistantInfo assistantInfo = new AssistantInfo();
        public long assistantUid = 0;
        public List<DiscountItem> discount = new ArrayList();
        public StatusInfo statusInfo = new StatusInfo();

        public static class DiscountItem implements Serializable {
            public String desc = "";
        }

        public static class AssistantInfo implements Serializable {
            public int isShow = 0;
            public long assistantUid = 0;
            public String assistantName = "";
            public int assistantLeftCnt = 0;
            public String assistantLeftCntDesc = "";
        }

        /**
         * Keeps price as a String, unlike the int price and originPrice on ListItem itself.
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

        public static class TeacherInfoListItem implements Serializable {
            public String teacherName = "";
            public String teacherAvatar = "";
            public String teacherDetailUrl = "";
            public long teacherUid = 0;
        }
    }

    /**
     * list holds the ListItem entries and starts as an empty ArrayList.
     */
    public String bannerImg = "";
    public String bannerUrl = "";
    public int hasMore = 0;
    public List<ListItem> list = new ArrayList();
}
