/*
 * Pairs a reply holder, an int result that starts at 0, with a nested Input describing a request
 * to /course/student/addattention for one teacher uid. Callers get an Input only through the
 * static builders, because the constructor is private. The Input then exposes the uid both as a
 * parameter map and as a full query URL. Each Input method first asks PatchProxy for a replacement
 * result and returns it when isSupported is set; otherwise it runs its own body.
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
 * 关注老师
 */
public class FocusTeacher implements Serializable {
    public int result = 0;

    public static class Input extends InputBase {
        public static final String URL = "/course/student/addattention";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long teacherUid;

        /**
         * Private, so every instance is created after a builder's PatchProxy check. It records the
         * enclosing class and the URL in the InputBase fields.
         */
        private Input(long teacherUid) {
            __aClass = FocusTeacher.class;
            __url = URL;
            __method = 1;
            this.teacherUid = teacherUid;
        }

        public static Input buildInput(long teacherUid){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{teacherUid}, null, changeQuickRedirect,true,7090, new Class[]{Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(teacherUid);
        }

        /**
         * Builds exactly what buildInput builds; the two differ only in the id handed to
         * PatchProxy, so one can be redirected without the other.
         */
        public static Input buildWebSocketInput(long teacherUid){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{teacherUid}, null, changeQuickRedirect,true,7091, new Class[]{Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(teacherUid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            HashMap hashMap = new HashMap();
            // The uid is boxed as a Long, and the key must match the query name used in toString
            // so that both forms describe the same request.
            hashMap.put("teacherUid", Long.valueOf(this.teacherUid));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7089, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For teacherUid 42 this gives the host5 prefix followed by
            // /course/student/addattention?&teacherUid=42.
            return ApiHost.getHost5() + URL + "?&teacherUid=" + this.teacherUid;
        }
    }
}
