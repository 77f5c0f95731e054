/*
 * Builds the request for the signalrestore endpoint from lesson, course and live-room ids, a room
 * mode, six strings and a caller id. buildInput returns a PatchProxy result when one is supported
 * and otherwise the private constructor's object. That constructor sets SignalRecoverResp as the
 * response class, the URL, an empty __pid and __method 1. getParams exposes all eleven values by
 * field name, and toString renders them as a query string for logging or inspection.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SignalRecoverReq implements Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/liveui/student/classroom/signalrestore";
        public long lessonId;
        public long courseId;
        public long liveRoomId;
        public int roomMode;
        public String policy;
        public String liveStage;
        public String classCommonData;
        public String pathInfo;
        public String streamRoomId;
        public String pageId;
        public int callerId;

        /**
         * Argument order matches buildInput exactly: three longs, then roomMode, six strings and
         * callerId. Swapping two arguments of the same type still compiles, so call sites must
         * keep this order.
         */
        private Input(long lessonId, long courseId,
                      long liveRoomId, int roomMode, String policy, String liveStage,
                      String classCommonData, String pathInfo, String streamRoomId, String pageId, int callerId) {
            this.__aClass = SignalRecoverResp.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.pathInfo = pathInfo;
            this.streamRoomId = streamRoomId;
            this.pageId = pageId;
            this.callerId = callerId;
        }

        public static Input buildInput(long lessonId, long courseId,
                                       long liveRoomId, int roomMode, String policy, String liveStage,
                                       String classCommonData, String pathInfo, String streamRoomId,
                                       String pageId, int callerId) {
            // Primitive arguments are boxed into the Object array, and Long.TYPE and Integer.TYPE
            // describe their primitive parameter types to PatchProxy.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId,
                    courseId, liveRoomId, roomMode, policy, liveStage,
                    classCommonData, pathInfo, streamRoomId, pageId,
                    callerId},
                    null, changeQuickRedirect, true, 65001, new Class[]{
                            Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE,
                            String.class, String.class, String.class,
                            String.class, String.class, String.class,
                            Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }

            return new Input(lessonId, courseId, liveRoomId, roomMode, policy, liveStage,
                    classCommonData, pathInfo, streamRoomId,
                    pageId, callerId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 64999, new Class[0],
                    Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Longs and ints go in autoboxed as Long and Integer, and strings go in as given, null
            // included; keys are the field names, e.g. lessonId 12 maps "lessonId" to 12L.
            Map<String, Object> params = new HashMap();
            params.put("lessonId", this.lessonId);
            params.put("courseId", this.courseId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("roomMode", this.roomMode);
            params.put("policy", this.policy);
            params.put("liveStage", this.liveStage);
            params.put("classCommonData", this.classCommonData);
            params.put("pathInfo", this.pathInfo);
            params.put("streamRoomId", this.streamRoomId);
            params.put("pageId", this.pageId);
            params.put("callerId", this.callerId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 65000, new Class[0],
                    String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // Starts with ServiceFacade.encrypt applied to __pid, the value the constructor set,
            // rather than with a host as SignalDiffReq does.
            sb.append(ServiceFacade.encrypt(this.__pid));
            sb.append(URL);
            sb.append("?");
            // Numeric fields are appended raw and strings through TextUtil.encode; e.g. lessonId
            // 12 and courseId 34 give "?&lessonId=12&courseId=34" after the URL.
            sb.append("&lessonId=" + this.lessonId);
            sb.append("&courseId=" + this.courseId);
            sb.append("&liveRoomId=" + this.liveRoomId);
            sb.append("&roomMode=" + this.roomMode);
            sb.append("&policy=" + TextUtil.encode(this.policy));
            sb.append("&liveStage=" + TextUtil.encode(this.liveStage));
            sb.append("&classCommonData=" + TextUtil.encode(this.classCommonData));
            sb.append("&pathInfo=" + TextUtil.encode(this.pathInfo));
            sb.append("&streamRoomId=" + TextUtil.encode(this.streamRoomId));
            sb.append("&pageId=" + TextUtil.encode(this.pageId));
            sb.append("&callerId=" + this.callerId);
            return sb.toString();
        }
    }
}
