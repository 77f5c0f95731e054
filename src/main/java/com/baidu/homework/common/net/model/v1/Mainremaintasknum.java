/*
 * Pairs a response holder of four public fields with a nested Input that describes the request for
 * the /course/main/remaintasknum path. Callers get an Input only through buildInput, because the
 * constructor is private. getParams then supplies an empty parameter map, and toString builds the
 * full address from ApiHost.getHost5() and the path. Each Input method first asks the Robust
 * PatchProxy whether a patch replaces it, and returns the patched result when the proxy reports
 * support.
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

public class Mainremaintasknum implements Serializable {
    public int taskNum = 0;
    public int credits = 0;  //当前剩余学习券的张数
    public int showTeacherTalk = 0;  //是否在首页对话气泡上显示强引导话语
    public String teacherTalkUrl = "";  //点击对话气泡跳转的H5地址

	/**
	 * @see Mainremaintasknum
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 功能model接口
		 */
		private Input() {
			__aClass = Mainremaintasknum.class;
			__url = URL;

			// __aClass, __url and __method are inherited from InputBase; setting them here means
			// every Input from buildInput carries this response class and URL.
			this.__method = 1;
		}

		/**
		 * 构建接口
		 *
		 */
		public static Input buildInput() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7379, new Class[0], Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input();
		}

		/**
		 * 接口uri
		 */
		public static final String URL = "/course/main/remaintasknum";

		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7377, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			return new HashMap<String, Object>();
		}

		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7378, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// No query parameters follow the '?', which matches the empty map from getParams, so
			// the result is the host string followed by '/course/main/remaintasknum?'.
			return new StringBuffer().append(ApiHost.getHost5())
					.append("/course/main/remaintasknum")//
					.append("?")//
					.toString();
		}
	}
}
