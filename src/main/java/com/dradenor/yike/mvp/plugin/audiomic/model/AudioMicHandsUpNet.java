/*
 * Describes a request to the hands-up endpoint. Callers obtain an Input only through buildInput,
 * because the constructor is private. The constructor fills InputBase's __aClass with the outer
 * class, __url with the relative URL and __method with 1. getParams gives the lessonId, courseId,
 * interactId, status and streamId values as the request parameters, and toString renders the same
 * values as a full URL on LiveCommonHelper.getHost5().
 */
package com.dradenor.yike.mvp.plugin.audiomic.model;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AudioMicHandsUpNet implements Serializable, INoProguard {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is a relative path. toString prefixes it with the host from
         * LiveCommonHelper.getHost5().
         */
        public static final String URL = "/interactproxy/api/stuplatform";

        long lessonId;
        long courseId;
        long interactId;
        int status;
        String streamId;

        private Input(long lessonId, long courseId, long interactId, int status, String streamId) {
            this.__aClass = AudioMicHandsUpNet.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.interactId = interactId;
            this.status = status;
            this.streamId = streamId;
        }

        /**
         * This is a static method, so PatchProxy receives null as the receiver and true as the
         * static flag. A patch may return its own Input instead of the one built here.
         */
        public static Input buildInput(long lessonId, long courseId, long interactId, int status, String streamId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(interactId), new Integer(status), streamId}, null, changeQuickRedirect, true, 70187, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, interactId, status, streamId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70185, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a new map on each call with boxed values. A null streamId is stored as a null
            // value, which HashMap allows.
            HashMap<String, Object> param = new HashMap<>();
            param.put("lessonId", lessonId);
            param.put("courseId", courseId);
            param.put("interactId", interactId);
            param.put("status", status);
            param.put("streamId", streamId);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70186, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Example: lessonId 5, courseId 7, interactId 9, status 1 and streamId "s" give host +
            // "/interactproxy/api/stuplatform?&lessonId=5&courseId=7&interactId=9&status=1&streamId=s".
            builder.append(LiveCommonHelper.getHost5()).append(URL);
            builder.append("?&lessonId=").append(this.lessonId).append("&courseId=").append(this.courseId).append("&interactId=").append(this.interactId).append("&status=").append(this.status).append("&streamId=").append(this.streamId);
            return builder.toString();
        }
    }

}
