/*
 * Reports a payment result for an order and reads back a trade status. buildInput and
 * buildWebSocketInput both build the same Input from an order id and an int pay status, and they
 * differ only in the proxy id they hand PatchProxy. getParams returns the two values. toString
 * builds the URL from HostConfig2.getBaseHost() rather than ApiHost, then the path, the encoded
 * orderId and the raw payStatus. Each method first lets PatchProxy supply the result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitPaycheck implements Serializable {
	
	public static class Input extends InputBase {
		
		public static final String URL = "/airclass/submit/paycheck";
		
		public static Input buildInput(String orderId,int payStatus) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, new Integer(payStatus)}, null, changeQuickRedirect, true, 7797, new Class[]{String.class, int.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(orderId, payStatus);
		}
		
		public static Input buildWebSocketInput(String orderId,int payStatus) {
			// The returned Input carries no mark of which builder made it.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, new Integer(payStatus)}, null, changeQuickRedirect, true, 7798, new Class[]{String.class, int.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(orderId, payStatus);
		}
		
		/**
		 * 订单编号
		 */
		public String orderId;
		
		/**
		 * 交易状态
		 */
		public int payStatus;
		
		/**
		 * __pid is not set here, unlike in the requests whose URL uses ApiHost.encrypt(__pid).
		 */
		private Input(String orderId,int payStatus) {
			__aClass = SubmitPaycheck.class;
			__url = URL;
			__method = 1;
			
			this.orderId = orderId;
			this.payStatus = payStatus;
			
		}
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7795, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orderId", this.orderId);
			// payStatus goes into the map boxed as an Integer.
			map.put("payStatus", this.payStatus);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7796, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Example: orderId o and payStatus 2 give getBaseHost() +
			// "/airclass/submit/paycheck?&orderId=" + encode(o) + "&payStatus=2".
			return HostConfig2.getBaseHost()+URL+"?&orderId="+TextUtil.encode(orderId)+"&payStatus="+payStatus;
		}
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	public int trade = 0; // 交易状态
}
