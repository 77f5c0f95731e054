/*
 * Builds the request that submits an action for one interaction in a course lesson; the outer
 * class has no fields, so only the request carries data. buildInput creates the Input, getParams
 * gives the five values as a map, and toString lists the same values as a query string after the
 * encrypted pid.
 */
package com.dradenor.yike.mvp.ssr.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SsrCallActionSubmit implements Serializable {

    /**
     * The fields are public and mutable, so values changed after buildInput show up in the next
     * getParams or toString call.
     */
    public static class Input extends InputBase {
        public static final String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public long interactId;
        public int bizType;
        public int action;

        /**
         * The only creator of Input, since the constructor is private; the three ids are longs and
         * bizType and action are ints, all boxed for the patch check.
         */
        public static Input buildInput(long courseId, long lessonId, long interactId, int bizType, int action) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(interactId), new Integer(bizType), new Integer(action)}, null, changeQuickRedirect2, true, 77730, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId, interactId, bizType, action);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77728, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys match the field names; the longs are boxed as Long and the ints as Integer,
            // giving five entries.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("interactId", Long.valueOf(this.interactId));
            hashMap.put("bizType", Integer.valueOf(this.bizType));
            hashMap.put("action", Integer.valueOf(this.action));
            return hashMap;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77729, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: courseId 1, lessonId 2, interactId 3, bizType 4 and action 5 give the
            // encrypted pid, then
            // /interactproxy/api/submit?&courseId=1&lessonId=2&interactId=3&bizType=4&action=5.
            String str = ApiHost.encrypt(this.__pid) + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&interactId=" + this.interactId + "&bizType=" + this.bizType + "&action=" + this.action;
            return str;
        }

        private Input(long courseId, long lessonId, long interactId, int bizType, int action) {
            // The result class is the field-less SsrCallActionSubmit, and __pid is set to empty
            // before toString reads it.
            this.__aClass = SsrCallActionSubmit.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.interactId = interactId;
            this.bizType = bizType;
            this.action = action;
        }
    }
}
