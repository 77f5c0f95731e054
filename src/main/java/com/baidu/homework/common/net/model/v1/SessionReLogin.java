/*
 * Describes the parameterless request for /session/submit/relogin under the saas-passport pid, and
 * the enclosing class carries a single zybuss string that starts empty. buildInput, getParams and
 * toString each defer to a patch through PatchProxy when one handles them. Otherwise they return a
 * fresh Input, an empty map, and the encrypted pid plus the URL ending in "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionReLogin implements Serializable {

	/**
	 * Initialized to an empty string, so reading it does not yield null unless something assigns
	 * null.
	 */
	public String zybuss = "";

	public static class Input extends InputBase {
	    public static final String URL = "/session/submit/relogin";
	    public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Only sets the routing fields; there are no request fields to store.
		 */
		private Input() {
		    this.__aClass = SessionReLogin.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

		}

		public static Input buildInput() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7624, new Class[0], Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input();
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			// A new map is built for each call, so a caller adding entries does not affect other
			// requests.
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?";
		}

	}
}
