/*
 * Builds the request for the live classroom status upload path. Callers get an Input only through
 * buildInput, because the constructor is private. The constructor writes the enclosing class, the
 * URL path and a method code into InputBase fields and stores eleven status values. getParams
 * turns those fields into a map, and toString renders a URL on ApiHost.getHost5() with some of
 * them as query pairs. Before its own body runs, each of the three methods gives the Robust patch
 * hook the chance to supply the result.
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
 * 网校客户端接口直播状态上传
 */
public class TeachingStatusupload implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/liveui/student/classroom/statusupload";
        /**
         * Robust patch hook shared by every method below. While no patch handles a method,
         * PatchProxy.proxy reports isSupported as false and the method's normal body runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lessonId;
        public long courseId;
        public int streamStatus;
        public int onlineStatus;
        public long groupId;
        public long liveRoomId;
        public int speedModelStatus;
        public int cameraStatus;
        public int micStatus;
        public int cameraPermission;
        public int micPermission;

        /**
         * Private, so that every instance passes through buildInput and its patch check.
         */
        private Input(long lessonId, long courseId, int streamStatus, int onlineStatus, long groupId, long liveRoomId,
                      int speedModelStatus, int cameraStatus, int micStatus, int cameraPermission, int micPermission) {
            __aClass = TeachingStatusupload.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.streamStatus = streamStatus;
            this.onlineStatus = onlineStatus;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.speedModelStatus = speedModelStatus;
            this.cameraStatus = cameraStatus;
            this.micStatus = micStatus;
            this.cameraPermission = cameraPermission;
            this.micPermission = micPermission;
        }

        /**
         * 网校客户端接口直播状态上传
         */
        public static Input buildInput(long lessonId, long courseId, int streamStatus, int onlineStatus, long groupId, long liveRoomId,
                                       int speedModelStatus, int cameraStatus, int micStatus, int cameraPermission, int micPermission) {
            // Primitives are boxed into the argument array and paired with their primitive
            // classes, so a patch can match this exact signature. Index 7834 keeps this method
            // apart from 7832 and 7833 used below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Integer(streamStatus), new Integer(onlineStatus), new Long(groupId), new Long(liveRoomId),
                    new Integer(speedModelStatus), new Integer(cameraStatus), new Integer(micStatus), new Integer(cameraPermission), new Integer(micPermission)}, null,
                    changeQuickRedirect, true, 7834,
                    new Class[]{long.class, long.class, int.class, int.class, long.class, long.class,
                            int.class, int.class, int.class, int.class, int.class},
                    Input.class);
            // A patch result replaces the new object entirely, and the cast expects the patch to
            // return an Input.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, streamStatus, onlineStatus, groupId, liveRoomId, speedModelStatus, cameraStatus, micStatus, cameraPermission, micPermission);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7832,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh map is built on each call, so a caller can change it without touching the
            // Input. The long and int fields are autoboxed to Long and Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("streamStatus", streamStatus);
            params.put("onlineStatus", onlineStatus);
            params.put("groupId", groupId);
            params.put("liveRoomId", liveRoomId);
            params.put("speedModelStatus", speedModelStatus);
            params.put("cameraStatus", cameraStatus);
            params.put("micStatus", micStatus);
            params.put("cameraPermission", cameraPermission);
            params.put("micPermission", micPermission);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7833,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With lessonId 5, courseId 7, streamStatus 1, onlineStatus 1, groupId 0 and
            // liveRoomId 9 this gives host +
            // "/liveui/student/classroom/statusupload?&lessonId=5&courseId=7&streamStatus=1&onlineStatus=1&groupId=0&liveRoomId=9".
            // The path is written out again here rather than taken from URL, and the numbers
            // render as plain decimal text.
            String path = ApiHost.getHost5() + "/liveui/student/classroom/statusupload?&lessonId=" + lessonId
                    + "&courseId=" + courseId + "&streamStatus=" + streamStatus + "&onlineStatus=" + onlineStatus
                    + "&groupId=" + groupId + "&liveRoomId=" + liveRoomId;
            return path;
        }
    }
}
