/*
 * Builds the request for the rangepackids endpoint from four string ids: a lesson, a course, and a
 * start and stop pack id. Callers go through buildInput, which returns a PatchProxy result when
 * one is supported and otherwise the private constructor's object. That constructor sets
 * SignalDiffResp as the InputBase response class, the URL, and __method to 0. getParams supplies
 * the four values keyed by their field names, and toString renders the same values as a query
 * string after the host from ServiceFacade.getHost4().
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：Diff接口
 */
public class SignalDiffReq {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/liveui/student/classroom/rangepackids";
        public String lessonId;
        public String courseId;
        public String startPackId;
        public String stopPackId;

        /**
         * Private, so within this code every instance passes through buildInput and its PatchProxy
         * check.
         */
        private Input(String lessonId, String courseId,
                      String startPackId, String stopPackId) {
            this.__aClass = SignalDiffResp.class;
            this.__url = URL;
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.startPackId = startPackId;
            this.stopPackId = stopPackId;
        }

        public static Input buildInput(String lessonId, String courseId,
                                       String startPackId, String stopPackId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId,
                    courseId, startPackId, stopPackId}, null,
                    changeQuickRedirect, true, 64997, new Class[]{String.class,
                            String.class, String.class, String.class},
                    Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(lessonId, courseId, startPackId, stopPackId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 64995, new Class[0],
                    Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Values are stored as given, including null; HashMap accepts null values, so a
            // missing id reaches the caller as a null entry rather than being left out.
            Map<String, Object> params = new HashMap();
            params.put("lessonId", this.lessonId);
            params.put("courseId", this.courseId);
            params.put("startPackId", this.startPackId);
            params.put("stopPackId", this.stopPackId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 64996, new Class[0],
                    String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(ServiceFacade.getHost4());
            sb.append(URL);
            // The query begins "?&" because every parameter, the first included, is appended with
            // a leading ampersand, as in host + URL + "?&lessonId=" + the encoded lesson id.
            sb.append("?");
            sb.append("&lessonId=" + TextUtil.encode(this.lessonId));
            sb.append("&courseId=" + TextUtil.encode(this.courseId));
            sb.append("&startPackId=" + TextUtil.encode(this.startPackId));
            sb.append("&stopPackId=" + TextUtil.encode(this.stopPackId));
            return sb.toString();
        }
    }
}
