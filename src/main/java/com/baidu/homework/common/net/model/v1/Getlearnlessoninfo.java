/*
 * Fetches one lesson's learning record: playback and download data, expiry, star tasks and
 * split-screen settings. The request is built from course id, lesson id, lesson number and a from
 * value. Input stores all four and writes them in the same order in getParams and toString. Adding
 * a request field therefore means changing the constructor, both factories, the proxy argument and
 * type arrays, and both output methods. Every Input method calls PatchProxy first and uses its
 * result only when isSupported is true.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getlearnlessoninfo implements Serializable {

    public long lessonId = 0L;
    public String videoUrl = ""; // 视频播放地址
    public int isVideoEncrypt = 0; // 视频是否加密
    public int videoExpireFlag = 0; // 视频是否过期
    public long videoExpire = 0L; // 视频过期时间
    public String downloadVideo = ""; // 下载视频
    public String videoPlayKey = ""; // 播放key
    /**
     * A long here, so sizes beyond the int range fit.
     */
    public long downloadVideoByte = 0L; // 离线视频大小，单位为b为单位
    public int lessonNum = 0;
    public int isHomework = 0; // 是否有课后作业
    public int starNum = 0; // 星星数
    public int isFinish = 0; // 本次课程是否完成
    public long courseId = 0L; // 课程id
    public String lessonName = ""; // 标题
    public String studyTarget = ""; // 上课看点
    /**
     * Star task entries. Each entry has its own lit flag, button state and jump link, and the list
     * starts empty.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public ScreenConfig screenConfig = new ScreenConfig();

    public static class ScreenConfig implements Serializable {
        public int splitScreenSwitch = 0; // 是否支持分屏
        public int avatarWidth = 0; // 头像宽
        public int avatarHeight = 0; // 头像高
    }

    public static class ListItem implements Serializable {
        public int starType = 0; // 星星类型
        public String typeDesc = ""; // 任务类型描述
        public int islighten = 0; // 是否点亮
        public String starDesc = ""; // 任务描述内容
        public int buttonStatus = 0; // 按钮状态
        public String buttonDesc = "";
        public String awardScore = "";
        public String jmpUrlForCourseIndex = ""; // jump协议字段
    }

    /**
     * 学习课程-获取当次课程学习足迹基本信息
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Parameter order is courseId, lessonId, lessonNum, from, and both factories pass values
         * in that order.
         */
        private Input(long courseId, long lessonId, int lessonNum, int from) {
            __aClass = Getlearnlessoninfo.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.lessonNum = lessonNum;
            this.from = from;
        }
        public long courseId;
        public long lessonId;
        public int lessonNum;
        public int from;

        public static Input buildInput(long courseId, long lessonId, int lessonNum, int from) {
            // Each primitive is boxed in parameter order. The Class array below must list the
            // matching primitive types in the same order.
            Object[] argsValue = new Object[]{new Long(courseId), new Long(lessonId), new Integer(lessonNum), new Integer(from)};
            PatchProxyResult proxy = PatchProxy.proxy(argsValue, null, changeQuickRedirect, true, 7144, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId, lessonId, lessonNum, from);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7142, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // HashMap does not keep insertion order, so iterating the map need not follow the key
            // order used in toString.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", courseId);
            hashMap.put("lessonId", lessonId);
            hashMap.put("lessonNum", lessonNum);
            hashMap.put("from", from);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7143, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // With courseId 1, lessonId 2, lessonNum 3 and from 4, the result is host +
            // "/course/student/getlearnlessoninfo?&courseId=1&lessonId=2&lessonNum=3&from=4".
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("courseId");
            sb.append("=");
            sb.append(courseId);
            sb.append("&");
            sb.append("lessonId");
            sb.append("=");
            sb.append(lessonId);
            sb.append("&");
            sb.append("lessonNum");
            sb.append("=");
            sb.append(lessonNum);
            sb.append("&");
            sb.append("from");
            sb.append("=");
            sb.append(from);
            return sb.toString();
        }
        public static Input buildWebSocketInput(long courseId, long lessonId, int lessonNum, int from) {
            Object[] argsValue = new Object[]{new Long(courseId), new Long(lessonId), new Integer(lessonNum), new Integer(from)};
            // Packs arguments the same way as buildInput. Only the patch hook differs, and the
            // fallback object is identical.
            PatchProxyResult proxy = PatchProxy.proxy(argsValue, null, changeQuickRedirect, true, 7145, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId, lessonId, lessonNum, from);
        }
        public static final String URL = "/course/student/getlearnlessoninfo";
    }
}
