/*
 * Models the reply listing every playback session of a course lesson: the course and lesson ids
 * plus a list of session entries. Each entry has a room id, a stage, a name, a playback jump link
 * and a teacher name. The nested Input, built only through buildInput, carries courseId, lessonId
 * and fixUid. It renders them both as a parameter map and as a host5 query URL with the same three
 * keys. Each Input method returns the PatchProxy result in place of its body when that result is
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取该课程下的全量录播场次
 */
public class GetAllLiveRoomInfo implements Serializable {
    /**
     * 课程id
     */
		public long courseId = 0;
    /**
     * 课节id
     */
		public long lessonId = 0;
    /**
     * 场次列表
     */
		public List<AllPlaybackRoomInfoItem> allPlaybackRoomInfo = new ArrayList<AllPlaybackRoomInfoItem>();

    public static class AllPlaybackRoomInfoItem implements Serializable {
        /**
         * 教室id
         */
		public long liveRoomId = 0;
        /**
         * 教室类型
         */
		public int liveStage = 0;
        /**
         * 场次名称
         */
		public String liveRoomName = "";
        /**
         * 回放跳转链接
         */
		public String jmpUrlForPlayback = "";
        /**
         * 教师名字
         */
		public String teacherName = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/playback/getallplaybackroominfo";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        /**
         * Stored as fixUid but sent under the lower-case key fixuid in both getParams and
         * toString. Renaming it in one place without the other makes the two request forms
         * disagree.
         */
        public long fixUid;

        private Input(long courseId, long lessonId, long fixuid) {
            __aClass = GetAllLiveRoomInfo.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.fixUid = fixuid;
        }

        public static Input buildInput(long courseId, long lessonId, long fixuid){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId, fixuid}, null, changeQuickRedirect,true,7104, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId, lessonId, fixuid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // The keys courseId, lessonId and fixuid must stay identical to the query names
            // written by toString.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("fixuid", Long.valueOf(this.fixUid));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For ids 1, 2 and 3 the path reads
            // /course/playback/getallplaybackroominfo?&courseId=1&lessonId=2&fixuid=3 after the
            // host5 prefix.
            return ApiHost.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&fixuid=" + this.fixUid;
        }
    }
}
