/*
 * Describes the parameterless request for /session/user/appealstatus; the enclosing class carries
 * appealId, appealStatus and denyReason, with empty-string and zero defaults. As in the other
 * session inputs, each public method of Input lets a patch answer first through PatchProxy.
 * Otherwise it produces a new Input, an empty map, or the encrypted pid plus the URL and "?".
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

public class SessionUserAppealStatus implements Serializable {

	/**
	 * The strings start empty and the status starts at 0, so none are null before assignment.
	 */
	public String appealId = "";
	public int appealStatus = 0;
	public String denyReason = "";

	public static class Input extends InputBase {
	    public static final String URL = "/session/user/appealstatus";
	    public static ChangeQuickRedirect changeQuickRedirect;

		private Input() {
		    this.__aClass = SessionUserAppealStatus.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

		}

		public static Input buildInput() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7642, new Class[0], Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input();
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7640, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			// Empty because the request carries no fields.
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7641, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?";
		}

	}
}
