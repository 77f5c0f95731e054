/*
 * Request model for the wx ext endpoint, taking a single flowPond value. The outer class has no
 * fields of its own. Input is made only through buildInput, and each of its methods first lets the
 * Robust PatchProxy supply a patched result before building the object, the one-entry map or the
 * query string.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WxExt implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		public final static String URL = "/cube/api/native/wx/ext";
		public String flowPond;

		/**
		 * Sets the InputBase routing fields so the request is tied to WxExt and URL. flowPond is
		 * kept as given, null included.
		 */
		private Input(String flowPond) {
			this.__aClass = WxExt.class;
			this.__url = URL;
			this.__pid = "cube";
			this.__method = 1;

			this.flowPond = flowPond;
		}
		public static Input buildInput(String flowPond) {
			// The null target with true marks a static call, and the single-element arrays must
			// match buildInput's one String parameter.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flowPond}, null,changeQuickRedirect, true, 52222, new Class[]{String.class}, Input.class);
			if(proxy.isSupported){
				return (Input)proxy.result;
			}else{
				return new Input(flowPond);
			}
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52220, new Class[]{}, Map.class);
			if(proxy.isSupported){
				return (Map<String, Object>) proxy.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("flowPond", flowPond);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52221, new Class[]{}, String.class);
			if(proxy.isSupported){
				return (String) proxy.result;
			}
			// Produces the passed-through pid, then URL, then "?&flowPond=" with the encoded
			// value.
			return ServiceFacade.encrypt(this.__pid) + URL
				+ "?"
				+ "&flowPond=" + TextUtil.encode(flowPond);
		}
	}

}
