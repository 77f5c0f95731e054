/*
 * Models a request about a lesson's finish status, and a reply holding a single isShow int. The
 * nested Input carries lessonId, source, courseId and liveRoomId and is built only through
 * buildInput. Like the finishclass request, it sets __pid and prefixes its address with
 * ServiceFacade.encrypt of that value instead of a host getter. Every method returns the
 * PatchProxy.proxy result when isSupported is set.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Finishclassstatus implements Serializable {
    public int isShow = 0;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public int source;
        /**
         * The parameter order lessonId, source, courseId, liveRoomId is the order used in the map
         * and in the query string.
         */
        private Input(long lessonId, int source, long courseId, long liveRoomId) {
            this.__aClass = Finishclassstatus.class;
            this.__url = URL;
            // Set here so that toString can pass __pid to ServiceFacade.encrypt.
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.source = source;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
        }
        public static Input buildInput(long lessonId, int source, long courseId, long liveRoomId) {
            // The Class array lists Long, Integer, Long, Long primitive types, matching the boxed
            // arguments one for one.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(source), new Long(courseId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 7087, new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, source, courseId, liveRoomId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Three longs and one int are autoboxed; the keys match the query parameter names in
            // toString.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("source", this.source);
            hashMap.put("courseId", this.courseId);
            hashMap.put("liveRoomId", this.liveRoomId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7086, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // ServiceFacade.encrypt of __pid forms the prefix, and the four numeric values follow
            // unencoded, e.g. "&liveRoomId=9" for a liveRoomId of 9.
            sb.append(ServiceFacade.encrypt(this.__pid));
            sb.append(URL).append("?");
            sb.append("&lessonId=").append(this.lessonId);
            sb.append("&source=").append(this.source);
            sb.append("&courseId=").append(this.courseId);
            sb.append("&liveRoomId=").append(this.liveRoomId);
            return sb.toString();
        }
        
        /**
         * A compile-time constant that the constructor copies into the inherited URL field.
         */
        public static final String URL = "/liveme/student/classroom/finishclassstatus";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
