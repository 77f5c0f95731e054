/*
 * Describes the request for /session/submit/tokencheck, which sends only a phone number; the
 * enclosing class holds two int fields, time and veri, both starting at 0. buildInput, getParams
 * and toString each run a patch through PatchProxy when one handles them. Otherwise they build the
 * Input, a one-entry map, or the encrypted pid followed by the URL and the encoded phone.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenCheck implements Serializable {

	/**
	 * Both start at 0, so an instance has defined values before any are assigned.
	 */
	public int time = 0;
	public int veri = 0;

	public static class Input extends InputBase {
	    public static final String URL = "/session/submit/tokencheck";
	    public static ChangeQuickRedirect changeQuickRedirect;

		public String phone;

		private Input(String phone) {
		    this.__aClass = SessionTokenCheck.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.phone = phone;
		}

		public static Input buildInput(String phone) {
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 7630, new Class[]{String.class}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(phone);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7628, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			// A null phone is stored as a null value, since HashMap accepts null.
			map.put("phone", this.phone);
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7629, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // Example: phone p yields encrypt(pid) + "/session/submit/tokencheck?&phone=" +
		    // encode(p).
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&phone=" + TextUtil.encode(this.phone);
		}

	}
}
