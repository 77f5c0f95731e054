/*
 * Builds a request to the submit endpoint and holds the object its reply fills. Input stores ten
 * string values, and callers can create one only through buildInput. getParams then turns the
 * fields into a key/value map, and toString turns them into a full query URL. The outer class
 * holds the reply fields status, credit, uname and comment, each starting at zero or empty text
 * rather than null.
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

public class GroupAppearSubmit implements Serializable {
    public int status = 0;
    public int credit = 0;
    public String uname = "";
    public String comment = "";

    /**
     * The constructor fixes the response class, path, __pid and __method, so every instance
     * targets the same endpoint with the same method code.
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/interactproxy/api/submit";
        public String classId;
        public String courseId;
        public String groupId;
        public String lessonId;
        public String interactId;
        public String liveRoomId;
        public String bizType;
        public String policy;
        public String extData;
        public String answers;

        /**
         * Private, so buildInput is the only way in from outside. The inherited settings are
         * written before the caller's values, and none of those values is checked for null.
         */
        private Input(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String policy, String extData, String answers) {

            __aClass = GroupAppearSubmit.class;
            __url = URL;
            __pid = "";
            __method = 1;

            this.classId = classId;
            this.courseId = courseId;
            this.groupId = groupId;
            this.lessonId = lessonId;
            this.interactId = interactId;
            this.liveRoomId = liveRoomId;
            this.bizType = bizType;
            this.policy = policy;
            this.extData = extData;
            this.answers = answers;
        }


        /**
         * Boxes the arguments into an array and asks PatchProxy first. When the result reports
         * isSupported, that object is returned in place of a new Input; otherwise the private
         * constructor runs with the arguments in the same order.
         */
        public static Input buildInput(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String policy, String extData, String answers) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, extData, answers}, null, changeQuickRedirect, true, 7219, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(classId,
                    courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, extData, answers);
        }

        @Override
        public Map<String, Object> getParams() {

            // Same PatchProxy check as in buildInput, but with no arguments and this as the
            // target.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A HashMap keeps no key order, so consumers must look values up by key. A null field
            // is stored as a null value, not skipped.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("classId", classId);

            mapParams.put("courseId", courseId);

            mapParams.put("groupId", groupId);

            mapParams.put("lessonId", lessonId);

            mapParams.put("interactId", interactId);

            mapParams.put("liveRoomId", liveRoomId);

            mapParams.put("bizType", bizType);

            mapParams.put("policy", policy);

            mapParams.put("extData", extData);

            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Each value passes through TextUtil.encode and is preceded by "&", so the string
            // reads "...submit?&classId=...". The prefix is ApiHost.encrypt applied to __pid,
            // which the constructor sets.
            return ApiHost.encrypt(__pid) + URL + "?" + "&classId=" + TextUtil.encode(classId) + "&courseId=" + TextUtil.encode(courseId) + "&groupId=" + TextUtil.encode(groupId) + "&lessonId=" + TextUtil.encode(lessonId) + "&answers=" + TextUtil.encode(answers) + "&interactId=" + TextUtil.encode(interactId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&bizType=" + TextUtil.encode(bizType) + "&policy=" + TextUtil.encode(policy) + "&extData=" + TextUtil.encode(extData);
        }
    }

}
