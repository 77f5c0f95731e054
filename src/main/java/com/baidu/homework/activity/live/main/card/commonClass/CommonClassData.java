/*
 * Holds one course card's fields and turns two course-list responses into lists of them.
 * convertListFromIndexV1 and convertListFromMyCourse walk their lists in order and copy each entry
 * through getData's Gson round trip. Each then sets courseDetailUrl from the entry directly.
 * equals and hashCode identify a card by its course name and id, and equals also checks grade.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import com.baidu.media.TypeHolder;
import com.baidu.homework.common.net.model.v1.Courselistv1;
import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonClassData extends TypeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults matter. Gson builds the object with the no-argument constructor and by
     * default writes no null fields, so anything null or missing in the source keeps the value set
     * here.
     */
    public long courseId = 0;
    public String courseDetailUrl = "";
    public int isHighquality = 0;
    public int isOnline = 0;
    public String courseName = "";
    public String grade = "";
    public String subject = ""; //科目
    public String subjectOne = "";
    public int stopViewTime = 0;
    public String tagName = "";
    public String onlineTime = "";
    public long teacherId = 0;//老师id
    public long teacherUid = 0;

    public String teacherName = "";//老师名
    public String teacherAvatar = "";

    public String teacherHalfavatar = "";
    public String teacherExt = "";
    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

    public int price = 0;
    public int originPrice = 0;
    public String leftTime = "";
    public int registerStop = 0;
    public int isReg = 0;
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

    public String lastfrom = "";
    public String fr = "";
    public AssistantInfo assistantInfo = new AssistantInfo();
    public long assistantUid = 0;
    public List<DiscountItem> discount = new ArrayList<DiscountItem>();

    public StatusInfo statusInfo = new StatusInfo();

    public CommonClassData() {
        // Row type 1, the same value CommonClassControllerV4 sets for itself.
        mType = 1;
    }

    public static List<CommonClassData> convertListFromIndexV1(Courselistv1 courseList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseList}, null, changeQuickRedirect, true, 1873, new Class[]{Courselistv1.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommonClassData> list = new ArrayList<CommonClassData>();
        // Reads courseList.list in order; an empty list gives an empty result.
        Iterator<Courselistv1.ListItem> it = courseList.list.iterator();
        while (it.hasNext()) {
            Courselistv1.ListItem item = it.next();
            CommonClassData data = getData(item);
            // Set from the entry after the copy, so the entry's value is used even when it is
            // null.
            data.courseDetailUrl = item.courseDetailUrl;
            list.add(data);
        }
        return list;
    }

    /**
     * The nested types are Serializable and are filled by the same Gson copy as the outer fields.
     */
    public static class TeacherInfoListItem implements Serializable {
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherDetailUrl;
        public long teacherUid = 0;

    }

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

    public static List<CommonClassData> convertListFromMyCourse(Studentcourselistv1 courseList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseList}, null, changeQuickRedirect, true, 1877, new Class[]{Studentcourselistv1.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommonClassData> list = new ArrayList<CommonClassData>();
        // Same steps as convertListFromIndexV1, but over recommandList.
        Iterator<Studentcourselistv1.RecommandListItem> it = courseList.recommandList.iterator();
        while (it.hasNext()) {
            Studentcourselistv1.RecommandListItem item = it.next();
            CommonClassData data = getData(item);
            data.courseDetailUrl = item.courseDetailUrl;
            list.add(data);
        }
        return list;
    }

    public static CommonClassData getData(Object item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 1876, new Class[]{Object.class}, CommonClassData.class);
        if (result.isSupported) {
            return (CommonClassData) result.result;
        }
        // Serializes any object to JSON and parses it back as CommonClassData. Fields are matched
        // by name, including nested ones such as statusInfo, and names with no match are dropped.
        // A new Gson is created on each call.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(item), CommonClassData.class);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1878, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (o == null) {
            return false;
        }
        // A true super.equals returns at once. Otherwise two CommonClassData objects are equal
        // when courseName, courseId and grade all match.
        if (super.equals(o)) {
            return true;
        }
        if (o instanceof CommonClassData) {
            CommonClassData temp = (CommonClassData) o;
            if (temp.courseName.equals(courseName) && temp.courseId == courseId && grade.equals(temp.grade)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Leaving out grade stays consistent with equals, since equal cards share name and id.
        // Example: a name hash of 10 and courseId 5 give 375, and Long.hashCode of 375 is 375.
        long code = courseName.hashCode() * 37L + courseId;
        return Long.valueOf(code).hashCode();
    }
}
