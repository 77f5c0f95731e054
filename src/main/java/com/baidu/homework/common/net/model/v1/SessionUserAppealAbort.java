/*
 * Describes the parameterless request for /session/user/appealabort under the saas-passport pid.
 * buildInput, getParams and toString each first defer to a patch through PatchProxy. Otherwise
 * they fall back to a new Input, a new empty map, and the encrypted pid followed by the URL and a
 * bare "?".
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

public class SessionUserAppealAbort implements Serializable {

	public static class Input extends InputBase {
	    public static final String URL = "/session/user/appealabort";
	    public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Private and argument-free; it sets only the InputBase routing fields.
		 */
		private Input() {
		    this.__aClass = SessionUserAppealAbort.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

		}

		public static Input buildInput() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7639, new Class[0], Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input();
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7637, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			// Returned fresh on each call, so a caller that adds entries changes only its own map.
			return new HashMap<String, Object>();
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7638, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // With no parameters, the query string ends right after "?".
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?";
		}

	}
}
