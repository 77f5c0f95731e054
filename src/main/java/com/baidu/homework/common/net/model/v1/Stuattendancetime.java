/*
 * Asks whether the evaluation page should be shown for a lesson and holds the answer, a flag and
 * the evaluation URL. buildInput records the lesson id and attendance type. getParams returns them
 * as a map, and toString renders a getHost5 URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Stuattendancetime implements Serializable {

    public long isShowEvaluate = 0;
    public String evaluateUrl = "";

    /**
     * 是否显示评价页面接口
     * 
     * @param lessonId 课次ID
     * @param attendanceType 考勤类型 1为每节课里程碑 2为课程里程碑
     */
    public static class Input extends InputBase {
        public final static String URL = "/frontcourse/public/evaluate/stuattendancetime";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * __method is set to 0 here, while StatusloopNew and several others in this package set it
         * to 1. Everything else follows the same construction pattern.
         */
        private Input(long lessonId,int attendanceType) {
            __aClass = Stuattendancetime.class;
            __url = URL;
            __method = 0;
            this.lessonId = lessonId;
            this.attendanceType = attendanceType;
        }
        public long lessonId;
        public int attendanceType;
        /**
         * Returns the patched result if the hook supplies one; otherwise it returns a new Input
         * holding the two arguments.
         */
        public static com.baidu.homework.common.net.model.v1.Stuattendancetime.Input buildInput(long lessonId, int attendanceType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(attendanceType)}, null,
                    changeQuickRedirect, true, 7710, new Class[]{long.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, attendanceType);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7708,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Fresh map with both values autoboxed: lessonId as a Long and attendanceType as an
            // Integer.
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("lessonId", this.lessonId);
            mParams.put("attendanceType", this.attendanceType);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7709,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Both values are numbers and go in without encoding. For example, lessonId 5 with
            // attendanceType 2 ends in ?&lessonId=5&attendanceType=2.
            return com.baidu.media.LiveCommonHelper.getHost5() + URL + "?"
            + "&lessonId=" + this.lessonId
            + "&attendanceType=" + this.attendanceType;

        }
    }
}
