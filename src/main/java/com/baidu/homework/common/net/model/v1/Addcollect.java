/*
 * Builds the add-collect request for a course: buildInput or buildWebSocketInput wraps courseId
 * and curCourseId in an Input, and getParams exposes them as a map. toString renders them after
 * the host from LiveCommonHelper.getHost5(). Each method defers to a Robust patch when PatchProxy
 * reports one as supported, and otherwise runs the body shown. The outer result field starts at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// 收藏
public class Addcollect implements Serializable {

    /**
     * Defaults to 0, so an unfilled value reads the same as a returned 0.
     */
    public int result = 0;

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/addcollect";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * __pid is left as InputBase sets it; toString here uses getHost5 rather than __pid.
         */
        private Input(long courseId, long curCourseId){
            __aClass = Addcollect.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.curCourseId = curCourseId;
        }

        /**
         * 收藏
         */
        public static Input buildInput(long courseId, long curCourseId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, curCourseId}, null, changeQuickRedirect,
                    true, 6793, new Class[]{long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, curCourseId);
        }

        /**
         * 收藏 - 支持WebSocket
         */
        public static Input buildWebSocketInput(long courseId, long curCourseId){
            // Unpatched, this is identical to buildInput; only the PatchProxy id differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, curCourseId}, null, changeQuickRedirect,
                    true, 6794, new Class[]{long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, curCourseId);
        }

        public long courseId;
        public long curCourseId;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6791,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Both longs are boxed to Long values, and the map is new on each call.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("courseId", courseId);
            map.put("curCourseId", curCourseId);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6792,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: courseId 12 and curCourseId 34 give getHost5() followed by
            // "/course/lesson/addcollect?&courseId=12&curCourseId=34"; the longs are appended
            // directly without TextUtil.encode.
            sb.append(LiveCommonHelper.getHost5()+__url + "?&courseId=" + courseId + "&curCourseId=" + curCourseId);
            return sb.toString();
        }
    }
}
