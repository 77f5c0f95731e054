/*
 * Holds the result of an interaction submit request (status, uname, avatar, content) and, in
 * Input, the request that produces it. Input is made only through buildInput and sets the
 * InputBase routing fields to a fixed endpoint path. Its six values are given to the request layer
 * as a map in getParams and also written as a query string in toString. Each Input method first
 * checks the Robust patch redirect and returns the patched result when one is present.
 */
package com.dradenor.yike.mvp.plugin.personalspeech.net;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersonalSpeechSubmit implements Serializable {

    public long status = 0;

    public String uname = "";
    public String avatar = "";
    public String content = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/interactproxy/api/submit";

        public long liveRoomId;
        public String pathInfo;
        public int interactId;
        public long lessonId;
        public long courseId;
        public String classCommonData;

        /**
         * Private, so buildInput is the only way to get an instance. It sets __aClass to
         * PersonalSpeechSubmit.class, __url to URL, __pid to "" and __method to 1 before copying
         * the six values.
         */
        private Input(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, String classCommonData) {
            __aClass = PersonalSpeechSubmit.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.interactId = interactId;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.classCommonData = classCommonData;
        }

        /**
         * When a patch handles the call, its returned object is used as the Input and no new one
         * is built.
         */
        public static Input buildInput(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, String classCommonData) {
            PatchProxyResult proxyInput = PatchProxy.proxy(new Object[]{liveRoomId, pathInfo, interactId, lessonId, courseId, classCommonData}, null,
                            changeQuickRedirect, true, 73370, new Class[]{long.class, String.class, int.class, long.class, long.class, String.class}, Input.class);
            if (proxyInput.isSupported) {
                return (Input) proxyInput.result;
            }
            return new Input(liveRoomId, pathInfo, interactId, lessonId, courseId, classCommonData);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult mapResult = PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 73368, new Class[0], Map.class);
            if (mapResult.isSupported) {
                return (Map) mapResult.result;
            }

            // The keys match the query names in toString, but here the values are raw boxed
            // numbers and unencoded strings, and a null pathInfo or classCommonData is stored as
            // null.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("liveRoomId", liveRoomId);
            map.put("pathInfo", pathInfo);
            map.put("interactId", interactId);
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("classCommonData", classCommonData);
            return map;
        }


        @Override
        public String toString() {
            PatchProxyResult strResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 73369, new Class[0], String.class);
            if (strResult.isSupported) {
                return (String) strResult.result;
            }

            // Only the two string fields go through TextUtil.encode; numbers are added as they
            // are. The query starts with "?&", so liveRoomId 5 and interactId 2 give
            // "…/interactproxy/api/submit?&liveRoomId=5&pathInfo=…&interactId=2…".
            return ApiHost.encrypt(__pid) + URL +
                    "?&liveRoomId=" + liveRoomId +
                    "&pathInfo=" + TextUtil.encode(pathInfo) +
                    "&interactId=" + interactId +
                    "&lessonId=" + lessonId +
                    "&courseId=" + courseId +
                    "&classCommonData=" + TextUtil.encode(classCommonData);
        }
    }
}
