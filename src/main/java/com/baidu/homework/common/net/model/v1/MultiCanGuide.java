/*
 * Asks for guide settings for a dataInfo string. buildInput stores the string on an Input,
 * getParams sends it as 'dataInfo', and toString forms the address from
 * ApiHostConfig.getUrl(__pid) and the path. The response is read into enter, a string-to-integer
 * map that starts empty. Unlike the ApiHost-based requests, the prefix here comes from
 * ApiHostConfig.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MultiCanGuide implements Serializable {
    public Map<String, Integer> enter = new HashMap<String, Integer>();

	/**
	 * @see MultiCanGuide
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 根据dataInfo获取相应的引导策略
		 */
		private Input(String dataInfo) {
			__aClass = MultiCanGuide.class;
			__url = URL;
            // __pid is fixed here and is used only as the argument to ApiHostConfig.getUrl in
            // toString.
            __pid = "";
			this.__method = 1;

			this.dataInfo = dataInfo;
		}

		/**
		 * 构建接口
		 *
		 * @param dataInfo 「公参」
		 */
		public static Input buildInput(String dataInfo) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{dataInfo}, null, changeQuickRedirect, true, 7395, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(dataInfo);
		}

		public String dataInfo;

		/**
		 * 接口uri
		 */
		public static final String URL = "/ibserver/iot-ask/api/guide/multiCanGuide";
		
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7393, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("dataInfo", dataInfo);
			return params;
		}
		
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// For dataInfo 'x', the text after the prefix is
			// '/ibserver/iot-ask/api/guide/multiCanGuide?&dataInfo=' followed by the encoded 'x'.
			return new StringBuffer().append(ApiHostConfig.getUrl(__pid))
					.append("/ibserver/iot-ask/api/guide/multiCanGuide")//
					.append("?")
					.append("&")
					.append("dataInfo")//
					.append("=")//
					.append(TextUtil.encode(dataInfo)).toString();
		}
	}
}
