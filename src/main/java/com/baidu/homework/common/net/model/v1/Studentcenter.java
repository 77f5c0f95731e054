/*
 * Holds student center data as plain fields and nested groups, plus an Input that requests
 * /course/student/studentcenter with no parameters. Every data field starts at 0, an empty string,
 * an empty list or a new nested object, so a freshly made instance has no null fields. Input can
 * only be created through buildInput; getParams returns an empty map, and toString returns the
 * host from ApiHost.getHost5 followed by the path and a lone question mark. Each Input method
 * first hands the call to PatchProxy and returns that result when it is marked supported.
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
 * Every nested type other than Input also implements Serializable, so an instance can be
 * serialized together with its nested objects and lists.
 */
public class Studentcenter implements Serializable {

    public int teacherinfoswitch = 0;
    /**
     * Nested objects are created eagerly, so reading nearCourse.zbList on a new instance gives an
     * empty list rather than null, until something replaces the object.
     */
    public NearCourse nearCourse = new NearCourse();
    public Order order = new Order();
    public Zbpet zbpet = new Zbpet();
    public ScoreShop scoreShop = new ScoreShop();
    /**
     * Starts as an empty ArrayList; each item carries its own needUpdate flag and taskId.
     */
    public java.util.List<AppUpdateInfoItem> appUpdateInfo = new java.util.ArrayList<AppUpdateInfoItem>();
    public ComplaintCenter complaintCenter = new ComplaintCenter();
    public MarqueeInfo marqueeInfo = new MarqueeInfo();
    public ResubmitInfo resubmitInfo = new ResubmitInfo();
    public int useFeCourseSheetPage = 0;
    public ExerciseNote exerciseNote = new ExerciseNote();
    public Raccoon raccoon = new Raccoon();
    public YikeButton yikeButton = new YikeButton();
    public String shoppingCartUrl = "";

    public static class NearCourse implements Serializable {
        public String contentText = "";
        public java.util.List<ZbListItem> zbList = new java.util.ArrayList<ZbListItem>();

        /**
         * Each item holds its course and lesson ids as longs, defaulting to 0.
         */
        public static class ZbListItem implements Serializable {
            public String courseName = "";
            public long courseId = 0;
            public long lessonId = 0;
        }
    }

    public static class Order implements Serializable {
        public String orderUrl = "";
        public int isShow = 0;
        public String desc = "";
    }

    public static class Zbpet implements Serializable {
        public int isShow = 0;
        public String jumpUrl = "";
        public String desc = "";
        public String icon = "";
    }

    /**
     * allScore is an int, while the three URLs and tipMessage default to empty strings.
     */
    public static class ScoreShop implements Serializable {
        public String coinScoreUrl = "";
        public String scoreShopUrl = "";
        public String scoreShopRuleUrl = "";
        public int allScore = 0;
        public String tipMessage = "";
        public int isShow = 0;
    }

    public static class AppUpdateInfoItem implements Serializable {
        public String updatePosition = "";
        public int needUpdate = 0;
        public String updateTitle = "";
        public String updateDesc = "";
        public String updateUrl = "";
        public int taskId = 0;
    }

    public static class ComplaintCenter implements Serializable {
        public String complaintCenterUrl = "";
        public int isShow = 0;
    }

    public static class MarqueeInfo implements Serializable {
        public int isShow = 0;
        public String marqueeTitle = "";
        public String marqueeUrl = "";
    }

    public static class ResubmitInfo implements Serializable {
        public int isShow = 0;
        public String resubmitImg = "";
        public String resubmitUrl = "";
    }

    public static class ExerciseNote implements Serializable {
        public int isShow = 0;
        public String url = "";
    }

    /**
     * isHorizontal, like isShow, is an int defaulting to 0.
     */
    public static class Raccoon implements Serializable {
        public int isShow = 0;

        public String jumpUrl = "";
        public String tips = "";
        public int isHorizontal = 0;
    }

    /**
     * This group names its flag show instead of isShow, and it adds an int jumpType.
     */
    public static class YikeButton implements Serializable {
        public int show = 0;
        public String desc = "";
        public String url = "";
        public String btnDesc = "";
        public int jumpType = 0;
    }

    /**
     * Carries no payload fields; only __aClass, __url and __method are set.
     */
    public static class Input extends InputBase {
        public static final String URL = "/course/student/studentcenter";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way to construct an Input.
         */
        private Input() {
            this.__aClass = com.baidu.homework.common.net.model.v1.Studentcenter.class;
            this.__url = URL;
            this.__method = 1;

        }

        /**
         * Returns a new Input on every call, unless the proxy result is marked supported.
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7728,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7726,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // No parameters are sent, so when built here the map is always empty, and each call
            // returns a new one.
            Map<String, Object> output = new HashMap<>();

            return output;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7727,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // For a host value h the result is h followed by /course/student/studentcenter?, with
            // nothing after the question mark.
            String url1 = ApiHost.getHost5();
            String pathParams = "";

            // Append Host Params
            pathParams += "?";

            String str = url1 + URL + pathParams;

            return str;
        }
    }

}
