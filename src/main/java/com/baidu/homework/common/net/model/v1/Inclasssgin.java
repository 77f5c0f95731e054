/*
 * Describes the in-class score request and its reply. The reply carries a ScoreInfo whose score
 * and comment default to 0 and the empty string. Input packages courseId and lessonId for the
 * request sent to URL, and both factories produce the same Input. getParams exposes the two ids as
 * a map, and toString renders them into a full query URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Inclasssgin implements Serializable {

    public ScoreInfo scoreInfo = new ScoreInfo();

    public static class ScoreInfo implements Serializable {
        public int score = 0;
        public String comment = "";
    }

    public static class Input extends InputBase {

        /**
         * The constructor is private, so instances come only from the two factories. It fills the
         * InputBase fields with the response class Inclasssgin, the path URL and method code 1.
         */
        private Input(long courseId, long lessonId) {
            this.__aClass = Inclasssgin.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 7287, new Class[]{long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(courseId, lessonId);
        }

        /**
         * Builds exactly what buildInput builds; only the patch id, 7288, differs.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 7288, new Class[]{long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(courseId, lessonId);
        }

        public static final String URL = "/course/score/inclasssgin";
        public long courseId;
        public long lessonId;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // The two longs are boxed as Long values under keys that match the query names used in
            // toString.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("courseId", this.courseId);
            map.put("lessonId", this.lessonId);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // Example: courseId 12 and lessonId 34 give the host followed by
            // /course/score/inclasssgin?&courseId=12&lessonId=34, with a leading & right after the
            // ?.
            return ApiHost.getHost5() + URL + "?" + "&courseId=" + this.courseId +
                    "&lessonId=" + this.lessonId;
        }
    }
}
