/*
 * Builds the cancel-mic request for a class session. The only factory, buildWebSocketInput, takes
 * courseId, lessonId and classId as longs. The constructor also sets role to 2, which the factory
 * has no parameter for. getParams and toString both send all four values; toString does so as a
 * query string on the AppContext2 host without encoding, since every value is numeric. PatchProxy
 * may replace any of the methods.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CancelApplyMic implements Serializable {
    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long classId;
        /**
         * Not a constructor argument: the constructor sets it to 2, and it is sent with every
         * request unless changed on the object afterwards.
         */
        public int role;
        public final static String URL = "/elive/interact/cancelmic";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(long courseId, long lessonId, long classId) {
            this.__aClass = CancelApplyMic.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            role = 2;
        }

        /**
         * 取消上麦
         *
         * @param courseId 课程id
         * @param lessonId 课节id
         * @param classId   班级ID
         */
        public static com.baidu.homework.common.net.model.v1.CancelApplyMic.Input buildWebSocketInput(long courseId, long lessonId, long classId) {
            // There is no buildInput here; this is the sole public way to obtain an Input.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId, classId}, null, changeQuickRedirect, true, 6859, new Class[]{long.class, long.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (com.baidu.homework.common.net.model.v1.CancelApplyMic.Input) proxyResult.result;
            }
            return new com.baidu.homework.common.net.model.v1.CancelApplyMic.Input(courseId, lessonId, classId);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6857, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // All four values are boxed: the ids to Long and role to Integer.
                Map<String, Object> params = new HashMap<>();
                params.put("courseId", courseId);
                params.put("lessonId", lessonId);
                params.put("classId", classId);
                params.put("role", role);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6858, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: ids 1, 2 and 3 give host +
                // "/elive/interact/cancelmic?&courseId=1&lessonId=2&classId=3&role=2".
                return AppContext2.getHost() + URL + "?&courseId=" + courseId + "&lessonId=" + lessonId
                        + "&classId=" + classId + "&role=" + role;
            }
        }

    }


}
