/*
 * Models the call that submits a student's lab-bench operation data. The response carries a single
 * submitStatus that starts at 0, and the nested Input holds thirteen request values, all of them
 * Strings. As with the other request models, Input is built only through buildInput, and its
 * constructor fills the InputBase fields. getParams and toString expose the same values as a
 * parameter map and as a URL on the getHost5 host. Unlike the exercise and message requests, this
 * constructor sets __method to 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 学生提交实验台操作数据
 */
public class Submitlabdata implements Serializable {

    public long submitStatus = 0;

    /**********************************
     * Request class 
     **********************************/
    public static class Input extends InputBase {
        /**
         * Private; sets __url to URL, __aClass to Submitlabdata and __method to 0, then stores all
         * thirteen Strings as given, with no null or format check.
         */
        private Input(String interactId, String roomId, String roomType, String courseId, String lessonId,
                      String classId, String purpose, String exerciseId, String duration, String pid,
                      String title, String tid, String liveRoomId) {
            __url = URL;
            __aClass = Submitlabdata.class;
            __method = 0;
            this.interactId = interactId;
            this.roomId = roomId;
            this.roomType = roomType;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.purpose = purpose;
            this.exerciseId = exerciseId;
            this.duration = duration;
            this.pid = pid;
            this.title = title;
            this.tid = tid;
            this.liveRoomId = liveRoomId;
        }

        /**
         * Every request field is a String, including the ids and duration, so callers convert any
         * numbers to text before calling buildInput.
         */
        public String interactId;
        public String roomId;
        public String roomType;
        public String courseId;
        public String lessonId;
        public String classId;

        public String purpose;
        public String exerciseId;
        public String duration;

        public String pid;
        public String title;
        public String tid;
        public String liveRoomId;


        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(String interactId,String roomId,String roomType,String courseId,String lessonId,String classId,String purpose,String exerciseId,String duration,String pid,String title,String tid,String liveRoomId
        ) {
            // All thirteen arguments are Strings, so nothing is boxed and the Class array is
            // thirteen String.class entries in parameter order; when isSupported is set, the proxy
            // result replaces construction.
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{interactId, roomId, roomType, courseId, lessonId, classId, purpose, exerciseId, duration, pid, title, tid, liveRoomId}, null, changeQuickRedirect, true, 7809, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (localPatchProxyResult.isSupported) {
                return (Input) localPatchProxyResult.result;
            }
            return new Input(interactId, roomId, roomType, courseId, lessonId, classId, purpose, exerciseId, duration, pid, title, tid, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7807, new Class[0], Map.class);
            if (localPatchProxyResult.isSupported) {
                return (Map) localPatchProxyResult.result;
            }
            // A new map on every call with one entry per field under the same name; a null field
            // becomes a null value rather than being left out.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("interactId", interactId);
            params.put("roomId", roomId);
            params.put("roomType", roomType);
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("classId", classId);
            params.put("purpose", purpose);
            params.put("exerciseId", exerciseId);
            params.put("duration", duration);
            params.put("pid", pid);
            params.put("title", title);
            params.put("tid", tid);
            params.put("liveRoomId", liveRoomId);


            // Always holds exactly thirteen keys, whatever the field values are.
            return params;
        }

        /**
         * Repeated as a literal in toString, so a path change must be made in both places.
         */
        public static final String URL = "/stuinclass/na/interact/submitlabdata";

        @Override
        public String toString() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
            // Each of the thirteen values goes through TextUtil.encode, and the keys appear in the
            // same order as in getParams, beginning ?&interactId= right after the path, so the
            // query opens with ?&.
            return LiveCommonHelper.getHost5() + "/stuinclass/na/interact/submitlabdata" + "?" + "&interactId=" + (TextUtil.encode(interactId)) + "&roomId=" + (TextUtil.encode(roomId)) + "&roomType=" + (TextUtil.encode(roomType)) + "&courseId=" + (TextUtil.encode(courseId)) + "&lessonId=" + (TextUtil.encode(lessonId)) + "&classId=" + (TextUtil.encode(classId)) + "&purpose=" + (TextUtil.encode(purpose)) + "&exerciseId=" + (TextUtil.encode(exerciseId)) + "&duration=" + (TextUtil.encode(duration)) + "&pid=" + (TextUtil.encode(pid)) + "&title=" + (TextUtil.encode(title)) + "&tid=" + (TextUtil.encode(tid)) + "&liveRoomId=" + (TextUtil.encode(liveRoomId));
        }
    }
}
