/*
 * Asks whether a course can be rescheduled and holds the answer: a flag, an error description, a
 * notice text and a URL. buildInput wraps the course id. getParams maps it, and toString renders a
 * getHost5 URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Studentadjustcourse implements Serializable {

    /**
     * All reply fields default to 0 or an empty string, so a fresh instance has canAdjustCourse 0
     * and empty texts.
     */
    public int canAdjustCourse = 0;
    public String errDesc = "";
    public String adjustCourseInform = "";
    public String url = "";

    /**
     * 问：判断课程是否能调课，如果不能调课，给出不能调课的原因
     * 
     * @param courseId 课程ID
     */
    public static class Input extends InputBase {
        public final static String URL = "/course/student/adjustcourse";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Private, so buildInput is the entry point. It sets the target class, URL and __method,
         * then stores courseId.
         */
        private Input(long courseId) {
            __aClass = Studentadjustcourse.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }
        public long courseId;
        /**
         * Returns the hook's Input if a patch handles the call; otherwise it returns a new Input
         * for courseId, with the long boxed only for the proxy.
         */
        public static com.baidu.homework.common.net.model.v1.Studentadjustcourse.Input buildInput(long courseId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 7722,
                    new Class[]{long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7720,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Fresh map with the single courseId entry, autoboxed to a Long.
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("courseId", this.courseId);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7721,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For courseId 88, the result is the getHost5 host followed by
            // /course/student/adjustcourse?&courseId=88.
            return com.baidu.media.LiveCommonHelper.getHost5() + URL + "?"
            + "&courseId=" + this.courseId;

        }
    }
}
