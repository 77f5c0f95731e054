/*
 * Sends a mic action log entry. buildInput records the request id, action, message, uid and lesson
 * id on an Input. getParams supplies part of them as parameters, and toString spells out a full
 * address under ApiHost.getHost5() and /elive/notice/log. The outer class declares no fields of
 * its own.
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

public class MicActionLog implements Serializable {

	/**
	 * @see MicActionLog
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 上麦日志
		 */
		private Input(String requestId, int action, String message,long uid, long lessonId) {
			__aClass = MicActionLog.class;
			__url = URL;

			this.__method = 1;

			this.requestId = requestId;
			this.action = action;
			this.message = message;
			this.uid = uid;
			this.lessonId = lessonId;
		}

		/**
		 * 构建接口
		 *
		 * @param requestId 接口ID
		 * @param action 发包的指令id
		 * @param message 发包的参数
         * @param uid uid
         * @param lessonId lessonId
		 */
		public static Input buildInput(String requestId,int action,String message,long uid,long lessonId) {
			// Primitive arguments are boxed into the Object array, while the Class array lists
			// int.class and long.class, so the patch sees the original signature in parameter
			// order.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{requestId,action,message,uid,lessonId}, null, changeQuickRedirect, true, 7389, new Class[]{String.class,int.class,String.class,long.class,long.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(requestId,action,message,uid,lessonId);
		}

		public int action;
		public String requestId;
		public String message;
		public long uid;
		public long lessonId;
		
		/**
		 * 接口uri
		 */
		public static final String URL = "/elive/notice/log";
		
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7387, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Only action, requestId and message are put here; uid and lessonId appear only in the
			// toString address.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", action);
			params.put("requestId", requestId);
			params.put("message", message);
			return params;
		}
		
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Values are appended without encoding, and source=android and ctime are added at the
			// end. ctime is System.currentTimeMillis() at call time, so two calls on the same
			// Input give different strings. Example: action 3, requestId 'r1', message 'm', uid 5
			// and lessonId 9 give the host, then
			// '/elive/notice/log?action=3&requestId=r1&message=m&uid=5&lessonId=9&source=android&ctime=',
			// then the current milliseconds.
			return new StringBuffer().append(ApiHost.getHost5()) //
					.append("/elive/notice/log")//
					.append("?")
					.append("action")//
					.append("=")//
					.append(action)
					.append("&")
					.append("requestId")//
					.append("=")//
					.append(requestId)
					.append("&")
					.append("message")//
					.append("=")//
					.append(message)
					.append("&")
					.append("uid")//
					.append("=")//
					.append(uid)
					.append("&")
					.append("lessonId")//
					.append("=")//
					.append(lessonId)
					.append("&")
					.append("source")//
					.append("=")//
					.append("android")
					.append("&")
					.append("ctime")//
					.append("=")//
					.append(System.currentTimeMillis()).toString();
		}
	}
}
