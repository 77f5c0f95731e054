/*
 * Describes a batch lookup of config values. The caller passes one keys string, getParams sends it
 * under 'keylist', and the response is read into data, a string-to-string map that starts empty.
 * As in the single-key request, __pid is 'mercury_config' and the address starts with
 * ApiHost.encrypt of it, but the path here is /mercury/object/mget2.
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

public class MercuryConfigs implements Serializable {
    public Map<String, String> data = new HashMap<String, String>();

	/**
	 * @see MercuryConfigs
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 通过key，获取对应信息内容
		 */
		private Input(String keys) {
			__aClass = MercuryConfigs.class;
			__url = URL;

			// This is the same pid as the single-key lookup, so both requests share the address
			// prefix produced by ApiHost.encrypt.
			this.__pid = "mercury_config";
			this.__method = 1;

			this.keys = keys;
		}

		/**
		 * 构建接口
		 *
		 * @param keys keys
		 */
		public static Input buildInput(String keys) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, 7386, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(keys);
		}

		public String keys;

		/**
		 * 接口uri
		 */
		public static final String URL = "/mercury/object/mget2";

		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7384, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			// The field is named keys but the parameter is sent as keylist; toString also uses
			// keylist, so the map and the address stay in step.
			params.put("keylist", keys);
			return params;
		}

		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return new StringBuffer().append(ApiHost.encrypt(__pid))
					.append("/mercury/object/mget2")//
					.append("?")
					.append("&")
					.append("keylist")//
					.append("=")//
					.append(TextUtil.encode(keys)).toString();
		}
	}
}
