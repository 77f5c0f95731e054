/*
 * Models the course-add request and its reply, where the reply carries only an orderId. Input
 * holds course, assistant, order, coupon and jump-source values and is built through buildInput or
 * buildWebSocketInput. Both builders produce identical objects. getParams hands the five fields
 * over as a map, while toString renders them as a URL on the getHost5 host. Each public method
 * first defers to the Robust PatchProxy and returns the patched result whenever one is supported.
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

public class Courseaddv1 implements Serializable {
    /**
     * The order id returned by the server. It stays 0 if the reply never sets it.
     */
    public int orderId;


    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        课程ID
		 */
        public long courseId;
		/**
        助教uid
		 */
        public long assistantUid;
		/**
        订单ID
		 */
        public int orderId;
		/**
        优惠券ID
		 */
        public String couponId;
		/**
        跳转来源
		 */
        public String jumpFrom;

        /**
         * Private, so construction always passes through one of the two static builders. Method
         * code 1 and URL are stored in InputBase before the request fields are copied in.
         */
        private Input(long courseId, long assistantUid, int orderId, String couponId, String jumpFrom) {
        	__aClass = Courseaddv1.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.assistantUid = assistantUid;
            this.orderId = orderId;
            this.couponId = couponId;
            this.jumpFrom = jumpFrom;
        }

		public static Input buildInput(long courseId, long assistantUid, int orderId, String couponId, String jumpFrom) {
	        // A static call, so the receiver is null. The long and int arguments are boxed to Long
	        // and Integer to fit the Object array.
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(assistantUid), new Integer(orderId), couponId, jumpFrom}, null, changeQuickRedirect, true, 6944, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(courseId, assistantUid, orderId, couponId, jumpFrom);
		}

        /**
         * Builds exactly the same Input as buildInput. Only the redirect identifier differs, which
         * lets a patch replace one path without touching the other.
         */
        public static Input buildWebSocketInput(long courseId, long assistantUid, int orderId, String couponId, String jumpFrom) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(assistantUid), new Integer(orderId), couponId, jumpFrom}, null, changeQuickRedirect, true, 6945, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
        	return new Input(courseId, assistantUid, orderId, couponId, jumpFrom);
        }

		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6942, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// couponId and jumpFrom go into the map exactly as given. Neither builder checks them,
			// so they may be null; HashMap accepts null values.
			final Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("assistantUid", assistantUid);
            params.put("orderId", orderId );
            params.put("couponId", couponId );
            params.put("jumpFrom", jumpFrom );
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6943, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // The two string fields pass through TextUtil.encode, while the numbers are appended
	        // as they are. For example, courseId 5, assistantUid 7 and orderId 0 give
	        // ...?&courseId=5&assistantUid=7&orderId=0&couponId=...&jumpFrom=....
	        sb.append(ApiHost.getHost5()).append(URL).append("?");
        			sb.append("&courseId=").append( courseId);
			sb.append("&assistantUid=").append( assistantUid);
			sb.append("&orderId=").append( orderId);
			sb.append("&couponId=").append(TextUtil.encode( couponId));
			sb.append("&jumpFrom=").append(TextUtil.encode( jumpFrom));
	        return sb.toString();
		}
		public final static String URL = "/course/course/add";
    }
	
}
