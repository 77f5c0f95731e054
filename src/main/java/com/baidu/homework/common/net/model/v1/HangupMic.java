/*
 * Builds requests for the hangupmic endpoint. A caller gets an Input from buildWebSocketInput. The
 * network layer then reads the fields that InputBase declares (__aClass, __url, __method) and the
 * map from getParams, and toString renders the same call as a readable URL. Each public method
 * first asks the Robust PatchProxy whether a redirect is installed for it; if one is, that result
 * is returned and the body is skipped.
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
 * 挂断上麦接口
 */
public class HangupMic implements Serializable {

    /**
     * Carries one hang-up request. The constructor is private, so instances come only from
     * buildWebSocketInput.
     */
    public static class Input extends InputBase {
        public static final String URL = "/elive/interact/hangupmic";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;
        public String lessonId;
        public long classId;
        /**
         * Never taken from the caller: the constructor always sets it to 2.
         */
        public int role;
        public String toUid;
        public String reason;
        private Input(long courseId, String lessonId, long classId, String toUid, String reason) {
            __aClass = HangupMic.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.role = 2;
            this.toUid = toUid;
            this.reason = reason;
        }

        /**
         * The longs are boxed into the Object[] and listed as Long.TYPE so the Robust redirect can
         * match this static signature. With no redirect, it simply returns a new Input.
         */
        public static Input buildWebSocketInput(long courseId, String lessonId, long classId, String toUid, String reason) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), lessonId, new Long(classId), toUid, reason}, null, changeQuickRedirect, true, 7237, new Class[]{Long.TYPE, String.class, Long.TYPE, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, classId, toUid, reason);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Sends six keys, reason included. A new HashMap is built on every call, so changes to
            // one result never reach another.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("classId", classId);
            params.put("role", role);
            params.put("toUid", toUid);
            params.put("reason", reason);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only the five identifying fields appear here, reason is left out of the string, and
            // the values are appended without encoding.
            return ApiHost.getHost5() + URL
                    + "?&courseId=" + courseId
                    + "&lessonId=" + lessonId
                    + "&classId=" + classId
                    + "&role=" + role
                    + "&toUid=" + toUid;
        }
    }
}
