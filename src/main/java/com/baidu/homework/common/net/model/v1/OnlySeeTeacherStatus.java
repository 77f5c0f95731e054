/*
 * Requests the only-see-teacher status for a course, a lesson and a live room, and the response
 * returns a single int status. Input sends the three ids both as a parameter map and as a query
 * string on ApiHost.getHost5(). Each method first returns a supported PatchProxy result when one
 * is reported.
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

public class OnlySeeTeacherStatus implements Serializable {

    public int status = 0;

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/interactproxy/livechat/onlyseeteacherstatus";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 课程id
         **/
        public long courseId;
        /**
         * 课节id
         **/
        public long lessonId;
        /**
         * 场次id
         **/
        public long liveRoomId;

        /**
         * The ids are stored without validation, so zero or negative values are sent as given.
         */
        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = OnlySeeTeacherStatus.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;

        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            // Each long is boxed into the argument array and matched by three long.class entries.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 7458, new Class[]{long.class, long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7456, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The insertion order here differs from toString's, but a HashMap keeps no order, so
            // the sequence has no effect.
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("liveRoomId", liveRoomId);
            mParam.put("lessonId", lessonId);
            mParam.put("courseId", courseId);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7457, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer param = new StringBuffer();
            // This host comes from ApiHost.getHost5(), not from a pid; __pid is never set for this
            // request.
            param.append(ApiHost.getHost5());
            param.append(URL);
            param.append("?");
            param.append("&courseId=").append(courseId);
            param.append("&lessonId=").append(lessonId);
            // For ids 1, 2 and 3 the result is host + path + ?&courseId=1&lessonId=2&liveRoomId=3.
            param.append("&liveRoomId=").append(liveRoomId);
            return param.toString();
        }
    }

}
