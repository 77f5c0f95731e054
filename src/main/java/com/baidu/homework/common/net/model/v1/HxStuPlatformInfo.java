/*
 * Describes one request to the stuplatform endpoint: the outer class is the response type and
 * declares no fields, while the nested Input carries the request values. Callers obtain an Input
 * from buildInput. getParams then exposes the values as a map, and toString exposes them as a full
 * URL string. Each of these three methods first asks Robust whether a loaded patch supplies its
 * result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HxStuPlatformInfo implements Serializable {


    public static class Input extends InputBase {
        /**
         * Stored as the request path in the constructor and also joined after the host in
         * toString.
         */
        public static final String URL = "/interactproxy/api/stuplatform";
        public static ChangeQuickRedirect changeQuickRedirect;
        int bizType;
        long courseId;
        long interactId;
        /**
         * A String, unlike the other ids, so it may be null; getParams then maps liveRoomId to
         * null, and toString prints the word null.
         */
        String liveRoomId;
        long lessonId;
        int status;
        long studentUid;

        /**
         * Private, so instances come from buildInput. It records the response class, the path and
         * method code 1 on the inherited InputBase fields before copying the values.
         */
        private Input(long lessonId, long courseId, int bizType, String liveRoomId, long interactId, int status, long studentUid) {
            this.__aClass = HxStuPlatformInfo.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.bizType = bizType;
            this.liveRoomId = liveRoomId;
            this.interactId = interactId;
            this.status = status;
            this.studentUid = studentUid;
        }

        public static Input buildInput(long lessonId, long courseId, int bizType, String liveRoomId, long interactId, int status, long studentUid) {
            // Robust hot-fix hook: an installed patch may supply the result
            Class[] clsArr = new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE, Long.TYPE};
            // The primitives are boxed and their types listed in clsArr because the proxy call
            // takes an Object array; no instance is passed since the method is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Integer(bizType), liveRoomId, new Long(interactId), new Integer(status), new Long(studentUid)}, null, changeQuickRedirect, true, 7263, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, bizType, liveRoomId, interactId, status, studentUid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call, keyed by the field names with boxed values; a
            // HashMap keeps no key order, unlike the fixed order in toString.
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("bizType", Integer.valueOf(this.bizType));
            hashMap.put("liveRoomId", this.liveRoomId);
            hashMap.put("interactId", Long.valueOf(this.interactId));
            hashMap.put("status", Integer.valueOf(this.status));
            hashMap.put("studentUid", Long.valueOf(this.studentUid));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7262, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(LiveCommonHelper.getHost5());
            stringBuilder.append(URL);
            // The question mark is followed directly by an ampersand, so lessonId 12 and courseId
            // 3 give host + /interactproxy/api/stuplatform?&lessonId=12&courseId=3 and so on. All
            // values are appended as they stand.
            stringBuilder.append("?");
            stringBuilder.append("&lessonId=");
            stringBuilder.append(this.lessonId);
            stringBuilder.append("&courseId=");
            stringBuilder.append(this.courseId);
            stringBuilder.append("&bizType=");
            stringBuilder.append(this.bizType);
            stringBuilder.append("&liveRoomId=");
            stringBuilder.append(this.liveRoomId);
            stringBuilder.append("&interactId=");
            stringBuilder.append(this.interactId);
            stringBuilder.append("&status=");
            stringBuilder.append(this.status);
            stringBuilder.append("&studentUid=");
            stringBuilder.append(this.studentUid);
            return stringBuilder.toString();
        }
    }


}
