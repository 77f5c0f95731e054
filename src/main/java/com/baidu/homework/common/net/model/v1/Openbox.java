/*
 * Describes the reply to an open-box reward request, with boxFish and boxScore counters that start
 * at 0. Its Input carries the lesson, group, live room, course and islbk values for that request.
 * Input is made only through buildInput, which hands off to PatchProxy when it answers and
 * otherwise calls the private constructor. The same five values then feed both getParams, as a
 * map, and toString, as an encoded query string appended to a host taken from __pid.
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

public class Openbox implements Serializable {
    public int boxFish = 0;
    public int boxScore = 0;

    public static class Input extends InputBase {
        public static final String URL = "/exciteme/reward/openbox";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String courseId;
        public String groupId;
        public String islbk;
        public String liveRoomId;
        public String lessonId;

        private Input(String lessonId, String groupId, String liveRoomId, String courseId, String islbk) {
            this.__aClass = Openbox.class;
            this.__url = URL;
            // __pid is an empty string here, and toString passes it to ApiHost.encrypt to get the
            // host prefix, so changing it changes the host part of the URL.
            this.__pid = "";
            this.__method = 0;
            this.lessonId = lessonId;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.courseId = courseId;
            this.islbk = islbk;
        }

        /**
         * The proxy call gets the arguments and their types so that an installed patch can return
         * its own Input; otherwise the constructor runs with the arguments in the same order.
         */
        public static Input buildInput(String lessonId, String groupId, String liveRoomId, String courseId, String islbk) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId, groupId, liveRoomId, courseId, islbk}, null, changeQuickRedirect, true, 7461, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, groupId, liveRoomId, courseId, islbk);
        }

        @Override
        public Map<String, Object> getParams() {
            // When the proxy reports the call as supported, its result replaces the map built
            // below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7459, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys match the query names in toString. A null field is stored as a null value
            // because HashMap accepts nulls.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("groupId", this.groupId);
            hashMap.put("liveRoomId", this.liveRoomId);
            hashMap.put("courseId", this.courseId);
            hashMap.put("islbk", this.islbk);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7460, new Class[0], String.class);
            // Each string goes through TextUtil.encode before joining, and the query opens with
            // '?&'. The result is host + URL + '?&lessonId=' + encoded lessonId + '&groupId=' +
            // encoded groupId, and so on through islbk.
            return proxy.isSupported ? (String) proxy.result : ApiHost.encrypt(this.__pid) + URL + "?&lessonId=" + TextUtil.encode(this.lessonId) + "&groupId=" + TextUtil.encode(this.groupId) + "&liveRoomId=" + TextUtil.encode(this.liveRoomId) + "&courseId=" + TextUtil.encode(this.courseId) + "&islbk=" + TextUtil.encode(this.islbk);
        }
    }
}
