/*
 * Builds the treasure-box request for /icourse/student/receivebox from three string parameters.
 * Unlike the other inputs here, the constructor sets __method to 0. getParams puts the raw strings
 * in a map, while toString passes each one through TextUtil.encode before appending it to the
 * host-5 URL. All methods first consult the Robust patch hook.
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

/**
 * 开宝箱
 */
public class TreasureBox implements Serializable {
    /**
     * Both counters default to zero, and as primitive longs they can never be null.
     */
    public long score = 0L;
    public long fish = 0L;

    public static class Input extends InputBase {
        public static final String URL = "/icourse/student/receivebox";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String lessonId;
        public String courseId;
        public String receiveFlag;

        private Input(String lessonId, String courseId, String receiveFlag) {
            __aClass = TreasureBox.class;
            __url = URL;
            // Set to 0, unlike the 1 used by every sibling input in this package.
            __method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.receiveFlag = receiveFlag;
        }

        /**
         * 开宝箱
         * <p>
         * 传入参数: lessonId：课次id
         * courseId：课程id
         * receiveFlag：宝箱领取状态
         */
        public static Input buildInput(String lessonId, String courseId, String receiveFlag) {
            // All three arguments are already objects, so they go into the patch array without
            // boxing.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, receiveFlag}, null, changeQuickRedirect, true, 7844,
                    new Class[]{String.class, String.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, receiveFlag);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7842,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The strings go in unencoded, and a null value becomes a null entry, which HashMap
            // allows.
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("receiveFlag", receiveFlag);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7843,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is host + "/icourse/student/receivebox?&lessonId=" + encoded lessonId +
            // "&courseId=" + encoded courseId + "&receiveFlag=" + encoded receiveFlag. The leading
            // "?&" puts an empty pair before lessonId.
            String path = ApiHost.getHost5() + "/icourse/student/receivebox?&lessonId=" + TextUtil.encode(lessonId)
                    + "&courseId=" + TextUtil.encode(courseId) + "&receiveFlag=" + TextUtil.encode(receiveFlag);
            return path;
        }
    }
}
