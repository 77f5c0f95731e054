/*
 * Describes the request for /session/user/phonecheck, which carries one randToken string.
 * buildInput offers the call to a patch held in changeQuickRedirect; otherwise it calls the
 * private constructor, which fixes the InputBase routing fields and stores the token. getParams
 * and toString then expose that token as a one-entry map and as a query string after the encrypted
 * pid and URL.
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

public class SessionUserPhoneCheck implements Serializable {

	public static class Input extends InputBase {
	    public static final String URL = "/session/user/phonecheck";
	    public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Sent under the key "randToken" with a capital T, matching this field's spelling in
		 * getParams and toString.
		 */
		public String randToken;

		private Input(String randToken) {
		    this.__aClass = SessionUserPhoneCheck.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.randToken = randToken;
		}

		public static Input buildInput(String randToken) {
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{randToken}, null, changeQuickRedirect, true, 7645, new Class[]{String.class}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(randToken);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("randToken", this.randToken);
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7644, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // Example: token t gives encrypt(pid) + "/session/user/phonecheck?&randToken=" +
		    // encode(t).
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&randToken=" + TextUtil.encode(this.randToken);
		}

	}
}
