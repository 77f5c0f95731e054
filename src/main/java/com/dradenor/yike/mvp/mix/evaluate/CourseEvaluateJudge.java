/*
 * Response model and request builder for the stuattendancetime endpoint. Callers create an Input
 * through buildInput with course, lesson and live room ids. The constructor fills the InputBase
 * fields, with __aClass naming CourseEvaluateJudge as the result type. getParams supplies the
 * three ids as request parameters.
 */
package com.dradenor.yike.mvp.mix.evaluate;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseEvaluateJudge implements Serializable, INoProguard {
    //是否显示评课弹框
    public int isShowEvaluate;

    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/public/feedback/stuattendancetime";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        /**
         * Private, so instances come only from buildInput. __url repeats the URL constant as a
         * literal, and toString repeats the same path, so all three must change together.
         */
        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = CourseEvaluateJudge.class;
            this.__url = "/frontcourse/public/feedback/stuattendancetime";
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            // Static method, so PatchProxy receives null as the target and true as the static
            // flag. When a patch is supported, its result is returned instead of a new Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, (Object) null, changeQuickRedirect, true, 66929, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            return result.isSupported ? (Input) result.result : new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66927, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // Each long id is boxed into the map. For example, ids 12, 34 and 56 give
                // courseId=12, lessonId=34 and liveRoomId=56. A HashMap does not keep insertion
                // order.
                Map<String, Object> params = new HashMap();
                params.put("courseId", this.courseId);
                params.put("lessonId", this.lessonId);
                params.put("liveRoomId", this.liveRoomId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66928, new Class[0], String.class);
            // Builds encrypt(__pid) plus the path and query, for example
            // ...stuattendancetime?courseId=12&lessonId=34&liveRoomId=56. It lists the same three
            // parameters as getParams.
            return result.isSupported ? (String) result.result : ApiHost.encrypt(this.__pid) + "/frontcourse/public/feedback/stuattendancetime?courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId;
        }
    }
}
