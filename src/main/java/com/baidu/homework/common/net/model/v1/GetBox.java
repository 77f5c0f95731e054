/*
 * Requests the chest state for one live room of a lesson and keeps the reply in a single int,
 * boxStatus. Having no initialiser, boxStatus starts at Java's default of 0. The Input is created
 * only through buildInput and passes courseId, lessonId and liveRoomId both as a map and as a
 * query string. Its URL prefix comes from ApiHost.encrypt applied to the __pid set in the
 * constructor, not from getHost5. Every Input method consults PatchProxy first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  获取宝箱
 */
public class GetBox implements Serializable {
    /**
     * 宝箱状态
     */
		public int boxStatus;

    public static class Input extends InputBase {
        public static final String URL = "/exciteme/reward/getbox";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            __aClass = GetBox.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId}, null, changeQuickRedirect,true,7107, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // Three boxed longs under keys that match the query names in toString.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("liveRoomId", Long.valueOf(this.liveRoomId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For course 10, lesson 20 and room 30 the path reads
            // /exciteme/reward/getbox?&courseId=10&lessonId=20&liveRoomId=30.
            return ApiHost.encrypt(this.__pid) + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId;
        }
    }
}
