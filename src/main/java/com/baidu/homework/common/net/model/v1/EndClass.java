/*
 * Describes the /exciteme/reward/finishclass request, sent with a lesson, a live room and a course
 * identifier. The reply carries boxScore and receiveStatus, both starting at 0. getParams and
 * toString expose the three identifiers in the same order, as map entries and as an encoded query
 * string. Input objects come only from buildInput, and the constructor sets the InputBase routing
 * fields, leaving __pid as an empty string that toString still passes to ApiHost.encrypt.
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

public class EndClass implements Serializable {

    /**
     * 宝箱总分
     */
    public int boxScore = 0;
    /**
     * 领取状态
     */
    public int receiveStatus = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/exciteme/reward/finishclass";
        /**
         * 课程id
         */
        public String lessonId;
        /**
         * 直播间id
         */
        public String liveRoomId;
        /**
         * 科目id
         */
        public String courseId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Every key is added even when its value is null, so the map always has three entries;
            // a new map is made on each call.
            Map<String, Object> param = new HashMap<>();
            param.put("lessonId", lessonId);
            param.put("liveRoomId", liveRoomId);
            param.put("courseId", courseId);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Each identifier goes through TextUtil.encode separately; for lessonId "1",
            // liveRoomId "2" and courseId "3", the path reads
            // /exciteme/reward/finishclass?&lessonId=, then encode("1"), &liveRoomId=,
            // encode("2"), &courseId= and encode("3").
            return ApiHost.encrypt(__pid) + URL + "?&lessonId=" + TextUtil.encode(lessonId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&courseId=" + TextUtil.encode(courseId);
        }

        public static Input buildInput(String lessonId, String liveRoomId, String courseId) {
            // All three arguments are Strings, so they go to PatchProxy without boxing, and the
            // Class array lists them in signature order.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId, liveRoomId, courseId}, null, changeQuickRedirect, true, 7040, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(lessonId, liveRoomId, courseId);
        }

        private Input(String lessonId, String liveRoomId, String courseId) {
            __aClass = EndClass.class;
            __url = URL;
            __pid = "";
            __method = 1;

            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.courseId = courseId;
        }

    }

}
