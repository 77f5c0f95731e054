/*
 * Defines the cart-list response for /course/student/cartlist and the request that fetches it.
 * Input's constructor is private, so instances come only from its static builders. The constructor
 * ties the request to this response class, path and method code. getParams supplies an empty
 * parameter map, and toString renders the request as a URL on ApiHost.getHost5(). The response
 * holds a list of ListItem entries, one shared DiscountInfo and per-course CourseDiscountInfoItem
 * entries, each nested in its own static class. Every public method first offers the call to the
 * Robust PatchProxy and returns the patch's result when it reports support.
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

public class Coursestudentcartlist implements Serializable{
    /**
     * Each response field starts as an empty list or a fresh object, so a newly constructed
     * instance carries no nulls in these three fields.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public DiscountInfo discountInfo = new DiscountInfo();
    public List<CourseDiscountInfoItem> courseDiscountInfo = new ArrayList<CourseDiscountInfoItem>();

public static class Input extends InputBase{

    /**
     * On the unpatched path both builders return a fresh Input with no arguments and behave the
     * same.
     */
    public static Input buildInput(){
        // PatchProxy is asked first; if isSupported is true the patched result is cast and
        // returned, and the constructor is not reached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6996, new Class[0], Input.class);
        if(proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input();
    }
    public static Input buildWebSocketInput(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6997, new Class[0], Input.class);
        if(proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input();
    }
    /**
     * Private, so only the builders can create instances; it sets the InputBase fields that link
     * this request to its response class Coursestudentcartlist and to the URL path below.
     */
    private Input(){
        __aClass = Coursestudentcartlist.class;
        __url = URL;
        __method = 1;
    }
    public static final String URL = "/course/student/cartlist";
    @Override
    public Map<String,Object>getParams(){
        // No query parameters are sent: on the unpatched path a new, empty HashMap is returned on
        // each call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6994, new Class[0], Map.class);
        if(proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6995, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With no parameters the result is the getHost5 value followed by
        // "/course/student/cartlist?", ending in a bare question mark.
        return ApiHost.getHost5() + URL + "?";
    }
    /**
     * Holds the Robust redirect passed to every PatchProxy.proxy call in this class; being static,
     * it is shared by all instances and is also read by the static builders.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

/**
 * One cart entry: course identity, teacher and assistant data, pricing and registration state,
 * plus the courses bound to it in boundCourse; numeric flags default to 0 and strings to empty.
 */
public static class ListItem implements Serializable{
    public int isOnline =0;
    public String springCourseDetailUrl = "";
    public double boundDiscount =0.0;
    public String boundCourseDesc = "";
    public List<BoundCourseItem> boundCourse = new ArrayList<BoundCourseItem>();
    public int type =0;
    public int stopViewTime =0;
    public long courseId =0;
    /**
     * Resolves to ListItem.AssistantInfo declared further down, not to the same-named class inside
     * BoundCourseItem.
     */
    public AssistantInfo assistantInfo = new AssistantInfo();
    public long assistantUid =0;
    public int isHighquality =0;
    public String courseName = "";
    public String grade = "";
    public String subject = "";
    public String subjectOne = "";
    public String tagName = "";
    public String onlineTime = "";
    public long teacherUid =0;
    public String teacherName = "";
    public String teacherAvatar = "";
    public String teacherAvatarPid = "";
    public String teacherHalfavatar = "";
    public String teacherExt = "";
    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
    public int leftStudentNum =0;
    public int price =0;
    public int originalPrice =0;
    public String leftTime = "";
    public String service = "";
    public int registerStop =0;
    public int isReg =0;
    public int hasSubjectRecommend =0;
    public int lessonCnt =0;
    public int difficult =0;
    public int registerStudentNum =0;
    public String studentCntDesc = "";
    public int courseType =0;
    public String feature = "";
    public int isFull =0;
    public int isStop =0;
    public int canBuy =0;
    public int isChecked =0;
    public int registerStatus =0;
    public int registerStartTime =0;
    public int registerStopTime =0;
    public String registerToStartTime = "";
    public String registerToStopTime = "";
    public List<DiscountItem> discount = new ArrayList<DiscountItem>();
/**
 * BoundCourseItem declares its own AssistantInfo, DiscountItem and TeacherInfoListItem, and inside
 * it those names resolve to these inner classes. Its assistantInfo, teacherInfoList and discount
 * fields therefore use different types from ListItem's, even though the fields match. A change to
 * one set of classes is not mirrored in the other.
 */
public static class BoundCourseItem implements Serializable{
        public int isOnline =0;
        public String boundDeleteToast = "";
        public int type =0;
        public int role =0;
        public int stopViewTime =0;
        public long courseId =0;
        public int isHighquality =0;
        public String courseName = "";
        public AssistantInfo assistantInfo = new AssistantInfo();
        public long assistantUid =0;
        public String grade = "";
        public String subject = "";
        public String subjectOne = "";
        public String tagName = "";
        public String onlineTime = "";
        public long teacherUid =0;
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherAvatarPid = "";
        public String teacherHalfavatar = "";
        public String teacherExt = "";
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
        public int leftStudentNum =0;
        public int price =0;
        public int originalPrice =0;
        public String leftTime = "";
        public String service = "";
        public int registerStop =0;
        public int isReg =0;
        public int lessonCnt =0;
        public int difficult =0;
        public int registerStudentNum =0;
        public String studentCntDesc = "";
        public int courseType =0;
        public String feature = "";
        public int isFull =0;
        public int isStop =0;
        public int canBuy =0;
        public int isChecked =0;
        public int registerStatus =0;
        public int registerStartTime =0;
        public int registerStopTime =0;
        public String registerToStartTime = "";
        public String registerToStopTime = "";
        public List<DiscountItem> discount = new ArrayList<DiscountItem>();
public static class AssistantInfo implements Serializable{
        public int isShow =0;
        public long assistantUid =0;
        public String assistantName = "";
        public int assistantLeftCnt =0;
        public String assistantLeftCntDesc = "";
    }
public static class DiscountItem implements Serializable{
        public String iconTextColor = "";
        public String iconbgColor = "";
        public String iconText = "";
        public String desc = "";
    }
public static class TeacherInfoListItem implements Serializable{
        public String teacherName = "";
        public String teacherAvatar = "";
        public long teacherUid =0;
    }
}
/**
 * Sibling of BoundCourseItem.AssistantInfo with identical fields; this is the type behind
 * ListItem.assistantInfo.
 */
public static class AssistantInfo implements Serializable{
        public int isShow =0;
        public long assistantUid =0;
        public String assistantName = "";
        public int assistantLeftCnt =0;
        public String assistantLeftCntDesc = "";
    }
public static class DiscountItem implements Serializable{
        public String iconTextColor = "";
        public String iconbgColor = "";
        public String iconText = "";
        public String desc = "";
    }
public static class TeacherInfoListItem implements Serializable{
        public String teacherName = "";
        public String teacherAvatar = "";
        public long teacherUid =0;
    }
}public static class DiscountInfo implements Serializable{
    public String tag = "";
    public String summerUrl = "";
    public DiscountDesc discountDesc = new DiscountDesc();
    public DiscountPrice discountPrice = new DiscountPrice();
public static class DiscountPrice implements Serializable{
        public int basic =0;
        public int further =0;
    }
public static class DiscountDesc implements Serializable{
        public String basic = "";
        public String further = "";
        public String furtherMore = "";
    }
}public static class CourseDiscountInfoItem implements Serializable{
    public long courseId =0;
    public DiscountPrice discountPrice = new DiscountPrice();
public static class DiscountPrice implements Serializable{
        public int basic =0;
        public int further =0;
    }
}
}
