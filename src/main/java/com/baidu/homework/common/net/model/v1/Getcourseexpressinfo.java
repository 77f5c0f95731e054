/*
 * Holds a course's shipping state: the receiver, courier details and display strings. The nested
 * Input describes the request, keyed by a long course id. Input puts courseId into the parameter
 * map and appends it to a host-prefixed URL in toString. buildInput and buildWebSocketInput both
 * fall back to the same private constructor. Each Input method first asks PatchProxy and uses its
 * result only when isSupported is true.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getcourseexpressinfo implements Serializable {

    public ReceiverInfo receiverInfo = new ReceiverInfo(); // 收货信息
    public ExpressInfo expressInfo = new ExpressInfo(); // 物流信息
    public String courseLecture = ""; // 第几讲
    /**
     * The top-level status. ExpressInfo keeps its own showStatus, and nothing here keeps the two
     * in step.
     */
    public int showStatus = 0; // 显示状态
    public String showStatusDesc = ""; // 未填写收货信息下方的小字
    public String expressInfoDesc = ""; // 物流信息

    /**
     * The address is held as one string and also as separate province, city and prefecture
     * strings, all starting empty.
     */
    public static class ReceiverInfo implements Serializable {
        public String phone = "";
        public String name = "";
        public int sex = 0; // 性别
        public String address = "";
        public String province = "";
        public String city = "";
        public String prefecture = "";
    }

    /**
     * 用户物流信息
     */
    public static class ExpressInfo implements Serializable {
        public String courseName = "";
        public int showStatus = 0; // 显示状态
        public int fee = 0; // 运费
        public String company = "";
        /**
         * The courier number and tracking link start as empty strings, not null.
         */
        public String expressNo = "";
        public String expressUrl = "";
    }

    /**
     * 获取课程物流信息
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input(long courseId) {
            __aClass = Getcourseexpressinfo.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }
        public long courseId;
        public static Input buildInput(long courseId) {
            // The long is boxed for the proxy, and Long.TYPE gives the primitive parameter type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 7134, new Class[]{Long.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // Autoboxed to Long, so courseId 42 maps "courseId" to 42L.
            hashMap.put("courseId", courseId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7133, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("courseId");
            sb.append("=");
            // The long's decimal form, with no encoding. For courseId 42 the result is host +
            // "/course/student/getcourseexpressinfo?&courseId=42".
            sb.append(courseId);
            return sb.toString();
        }
        public static Input buildWebSocketInput(long courseId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 7135, new Class[]{Long.TYPE}, Input.class);
            // Same fallback as buildInput; the two differ only in the patch hook they offer.
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId);
        }
        public static final String URL = "/course/student/getcourseexpressinfo";
    }
}
