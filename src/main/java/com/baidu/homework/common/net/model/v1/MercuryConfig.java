/*
 * Describes a lookup of one config value by key. buildInput wraps the key in an Input, getParams
 * exposes it under the parameter name 'key', and toString writes the same request as an address.
 * The response holder has one string field, val, which starts empty. The Input's __pid is fixed to
 * 'mercury_config' and is passed to ApiHost.encrypt to form the address prefix.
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

public class MercuryConfig implements Serializable {
    public String val = "";

	/**
	 * @see MercuryConfig
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 通过key，获取对应信息内容
		 */
		private Input(String key) {
			__aClass = MercuryConfig.class;
			__url = URL;

			this.__pid = "mercury_config";
			this.__method = 1;

			// The key is stored exactly as given; buildInput performs no check on it before this
			// assignment.
			this.key = key;
		}

		/**
		 * 构建接口
		 *
		 * @param key key
		 */
		public static Input buildInput(String key) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 7383, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(key);
		}

		public String key;

		/**
		 * 接口uri
		 */
		public static final String URL = "/mercury/object/get";

		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7381, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", key);
			return params;
		}

		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// For key 'theme', the result is the encrypted pid prefix, then
			// '/mercury/object/get?&key=', then the encoded 'theme'.
			return new StringBuffer().append(ApiHost.encrypt(__pid))
					.append("/mercury/object/get")//
					.append("?")
					.append("&")
					.append("key")//
					.append("=")//
					.append(TextUtil.encode(key)).toString();
		}
	}
}
