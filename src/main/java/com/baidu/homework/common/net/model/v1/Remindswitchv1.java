/*
 * Sends a switch value and a course id to the /course/student/remindswitch path and reads back one
 * int result. Input is built by buildInput, exposes both fields through getParams and writes them
 * into a query string in toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Remindswitchv1 implements Serializable {
    /**
     * Defaults to 0.
     */
    public int result = 0;

    public static class Input extends InputBase {

        public final static String URL = "/course/student/remindswitch";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int switchact = 0;
        public String courseId = "";

        /**
         * Uses method code 0, as Rangepackids does, and stores both arguments as passed.
         */
        private Input(int switchact, String courseId) {
            this.__aClass = Remindswitchv1.class;
            this.__url = URL;
            this.__method = 0;
            this.switchact = switchact;
            this.courseId = courseId;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(int switchact, String courseId) {
            // switchact is boxed as an Integer and paired with Integer.TYPE, while courseId goes
            // in as a String.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchact), courseId}, null, changeQuickRedirect, true, 7584, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(switchact, courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // switchact goes into the map as a boxed Integer and courseId as a String, under the
            // same keys that toString writes.
            map.put("switchact", this.switchact);
            map.put("courseId", this.courseId);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            // The host comes from HostConfig2.getBaseHost() rather than the ApiHost.getHost5()
            // used by most inputs here.
            s.append(HostConfig2.getBaseHost());
            s.append(URL + "?");
            // Neither value goes through TextUtil.encode. For example, switchact 1 and courseId
            // "77" give host + "/course/student/remindswitch?&switchact=1&courseId=77".
            s.append("&switchact=" + switchact);
            s.append("&courseId=" + courseId);
            return s.toString();
        }

    }

}
