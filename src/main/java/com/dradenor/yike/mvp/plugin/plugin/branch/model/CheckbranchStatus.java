/*
 * Describes the branch-status check request and its reply. Input carries the course, lesson and
 * live-room ids, and records the response class, the request path and a method code in its
 * InputBase fields. It gives those ids both as a parameter map and as a full URL string. The reply
 * holds one BranchStatusContinue with picture, colour and video strings, two timing ints and three
 * integer type fields.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CheckbranchStatus implements Serializable {
    public BranchStatusContinue branchStatusContinue;

    public static class Input extends InputBase {
        public static final String URL = "/classme/student/classroom/checkbranch";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        public long liveRoomId;

        /**
         * Private, so instances come only from buildInput, whose patch check runs first.
         */
        private Input(long courseId, long lessonId, long liveRoomId) {
            __aClass = CheckbranchStatus.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 73757, new Class[]{long.class, long.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73755, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("liveRoomId", liveRoomId);
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73756, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder url = new StringBuilder();
            url.append(LiveCommonHelper.getHost5());
            url.append(URL);
            url.append("?");
            url.append("&").append("courseId").append("=").append(this.courseId);
            url.append("&").append("lessonId").append("=").append(this.lessonId);
            url.append("&").append("liveRoomId").append("=").append(this.liveRoomId);
            return url.toString();
        }
    }

    /**
     * The three strings start empty rather than null, and the ints start at zero.
     */
    public static class BranchStatusContinue {

        /**
         * 图片 url
         */
        public String picUrl = "";
        /**
         * 背景颜色
         */
        public String bgcolor = "";
        /**
         * 视频播放地址
         */
        public String videoUrl = "";

        public int startTime;

        public int endTimeDuration;

        public int opType;

        public int kouboType;

        public int sourceType;
    }
}
