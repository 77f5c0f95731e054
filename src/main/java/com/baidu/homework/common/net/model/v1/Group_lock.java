/*
 * Builds a lock request for a student group. The outer class declares no reply fields and serves
 * only as the response class that Input registers. Input stores lesson, course and room ids,
 * roomMode and a policy, and exposes them through getParams and toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Group_lock implements Serializable {
    /**
     * Like GroupAppearSubmit.Input, it sets __pid and builds its URL prefix from
     * ApiHost.encrypt(__pid) instead of a fixed host getter.
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/liveui/student/group/lock";
        public long lessonId;
        public long courseId;
        public long liveRoomId;
        public int roomMode;
        public String policy;

        /**
         * __pid is fixed here, so every lock request shares one prefix; among the arguments only
         * policy can be null.
         */
        private Input(long lessonId, long courseId, long liveRoomId, int roomMode, String policy) {

            __aClass = Group_lock.class;
            __url = URL;
            __pid = "";
            __method = 1;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
        }


        public static Input buildInput(long lessonId, long courseId, long liveRoomId, int roomMode, String policy) {

            // PatchProxy is consulted with the boxed arguments before any Input is built.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(liveRoomId), new Integer(roomMode), policy}, null, changeQuickRedirect, true, 7231, new Class[]{long.class, long.class, long.class, int.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(lessonId,
                    courseId, liveRoomId, roomMode, policy);
        }

        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7229, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Five keys, each matching a constructor argument; the numbers are boxed.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("lessonId", lessonId);

            mapParams.put("courseId", courseId);

            mapParams.put("liveRoomId", liveRoomId);

            mapParams.put("roomMode", roomMode);

            mapParams.put("policy", policy);

            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7230, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Numbers are written as digits and only policy is encoded, so lessonId 12 and
            // roomMode 1 give "...lock?&lessonId=12&courseId=...&roomMode=1&policy=...".
            return ApiHost.encrypt(__pid) + URL + "?" + "&lessonId=" + (lessonId) + "&courseId=" + (courseId) + "&liveRoomId=" + (liveRoomId) + "&roomMode=" + (roomMode) + "&policy=" + TextUtil.encode(policy);
        }
    }

}
