/*
 * Holds a lesson sync status, made of a timestamp, a rotation time, a status code and a restart
 * time string, together with the request that names it. The nested Input pairs a course id with a
 * lesson id, both longs, records syncstatus in __aClass and the path URL in __url, and renders the
 * ids as a parameter map or a query string. Every method first offers PatchProxy the chance to
 * return its result.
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

public class syncstatus implements Serializable {
    /**
     * Shared by all instances and passed to PatchProxy.proxy before toString runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long timeStamp = 0;
    public int rotationTime = 0;
    public int lessonStatus = 0;
    public String restartTime = "";

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8020, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Single-line dump of all four fields, for example syncstatus{timeStamp=0, rotationTime=0,
        // lessonStatus=0, restartTime=''} for a fresh instance.
        return "syncstatus{timeStamp=" + this.timeStamp + ", rotationTime=" + this.rotationTime + ", lessonStatus=" + this.lessonStatus + ", restartTime='" + this.restartTime + "'}";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public static final String URL = "/course/lesson/syncstatus";
        public long courseId;
        public long lessonId;

        /**
         * Private, so instances come only from the two static builders below.
         */
        private Input(long courseId, long lessonId) {
            this.__aClass = syncstatus.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 8023, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId);
        }

        /**
         * Produces the same Input as buildInput, through the same private constructor, once
         * PatchProxy declines.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 8024, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Boxes both ids as Long under courseId and lessonId in a new map per call, so
            // changing the returned map leaves this Input untouched.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Query string with courseId first and then lessonId, so courseId 12 and lessonId 34
            // give getHost5() followed by /course/lesson/syncstatus?&courseId=12&lessonId=34.
            return LiveCommonHelper.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
