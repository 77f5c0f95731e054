/*
 * Pay-detail response for /course/trade/paydetail and the request that asks for it by order id.
 * Input stores the long orderId in its private constructor. getParams sends it as the single
 * parameter, and toString appends it to the getHost5 URL. The response lists the courses, lessons
 * and pack entries tied to the order plus three integer flags, and each list starts empty. Each
 * method returns a Robust patch's result when PatchProxy reports support.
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

public class Coursetradepaydetail implements Serializable{
    public List<CourseItem> course = new ArrayList<CourseItem>();
    public List<LessonItem> lesson = new ArrayList<LessonItem>();
    public List<PackListItem> packList = new ArrayList<PackListItem>();
    public int imGroupFlag =0;
    public int courseType =0;
    public int needRealName =0;

public static class Input extends InputBase{

    public static Input buildInput(long orderId ){
        // The primitive orderId is boxed into a Long so it can travel in PatchProxy's Object
        // array, with long.class recorded as its parameter type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(orderId)}, null, changeQuickRedirect, true, 7003, new Class[]{long.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(orderId);
    }    public static Input buildWebSocketInput(long orderId ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(orderId)}, null, changeQuickRedirect, true, 7004, new Class[]{long.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(orderId);
    }
    private Input(long orderId ){
        __aClass = Coursetradepaydetail.class;
        __url = URL;
        __method = 1;
        this.orderId = orderId;
    }
    public static final String URL = "/course/trade/paydetail";
    public long orderId;
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        // Autoboxing stores orderId in the map as a Long.
        p.put("orderId", orderId);
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7002, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: orderId 123 gives the getHost5 value followed by
        // "/course/trade/paydetail?&orderId=123"; a long needs no encoding, so it is concatenated
        // directly.
        return ApiHost.getHost5() + URL + "?" + "&orderId=" + orderId;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}

/**
 * Each pack entry carries only a course id.
 */
public static class PackListItem implements Serializable{
    public long courseId =0;
}
public static class LessonItem implements Serializable{
    public long lessonId =0;
    public String lessonName = "";
    public String lessonTime = "";
    public long startTime =0;
    public long stopTime =0;
}
/**
 * Per-course purchase details; all strings default to empty and all ints to 0.
 */
public static class CourseItem implements Serializable{
    public long courseId =0;
    public String courseDetailUrl = "";
    public int payType =0;
    public String courseName = "";
    public String teacherName = "";
    public int type =0;
    public String qq = "";
    public String qqKey = "";
    public String qqKeyI = "";
    public String uin = "";
    public String onlineTime = "";
    public int useAddress =0;
    public String jmpUrlForCourseIndex = "";
}
}
