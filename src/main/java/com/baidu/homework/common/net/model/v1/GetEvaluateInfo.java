/*
 * Sends a course id to /icourse/main/evaluate and holds a lesson id from the reply, defaulting to
 * 0. The Input's constructor is private, so buildInput is the only way to create one. getParams
 * and toString expose the single courseId as a map entry and as a host5 query string. Each Input
 * method yields a PatchProxy result instead of its own body when that result is supported.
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
 * 获取评估信息
 */
public class GetEvaluateInfo implements Serializable {
		public long lessonId = 0;

    public static class Input extends InputBase {
        public static final String URL = "/icourse/main/evaluate";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        /**
         * The request is keyed by course even though the reply type carries only a lesson id.
         */
        private Input(long courseId) {
            __aClass = GetEvaluateInfo.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect,true,7110, new Class[]{Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For course 7 the path becomes /icourse/main/evaluate?&courseId=7 after the host5
            // prefix.
            return ApiHost.getHost5() + URL + "?&courseId=" + this.courseId;
        }
    }
}
