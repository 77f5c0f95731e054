/*
 * Describes the push-stream request in the same way as AudioMicHandsUpNet, but with four values
 * and no streamId. Input is created only through buildInput. The constructor sets __aClass to
 * PushStreamNet, __url to the relative URL and __method to 1. getParams returns the values as
 * request parameters, and toString shows them as a full URL on the LiveCommonHelper.getHost5()
 * host.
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

/**
 * 推流的请求
 */
public class PushStreamNet implements Serializable, INoProguard {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/interactui/v2/pushstream";

        long lessonId;
        long courseId;
        long interactId;
        int status;

        private Input(long lessonId, long courseId, long interactId, int status) {
            this.__aClass = PushStreamNet.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.interactId = interactId;
            this.status = status;
        }

        /**
         * Static factory. A Robust patch that reports isSupported supplies its own Input, and
         * otherwise the private constructor builds one.
         */
        public static Input buildInput(long lessonId, long courseId, long interactId, int status) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(interactId), new Integer(status)}, null, changeQuickRedirect, true, 70193, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, interactId, status);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70191, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh map is built on every call, holding lessonId, courseId and interactId as
            // Long and status as Integer.
            HashMap<String, Object> param = new HashMap<>();
            param.put("lessonId", lessonId);
            param.put("courseId", courseId);
            param.put("interactId", interactId);
            param.put("status", status);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70192, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Example: lessonId 5, courseId 7, interactId 9 and status 1 give host +
            // "/interactui/v2/pushstream?&lessonId=5&courseId=7&interactId=9&status=1".
            builder.append(LiveCommonHelper.getHost5()).append(URL);
            builder.append("?&lessonId=").append(this.lessonId).append("&courseId=").append(this.courseId).append("&interactId=").append(this.interactId).append("&status=").append(this.status);
            return builder.toString();
        }
    }
}
