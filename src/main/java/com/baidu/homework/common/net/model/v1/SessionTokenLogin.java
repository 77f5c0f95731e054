/*
 * Describes the request for /session/submit/tokenlogin with five inputs: phone, randtoken,
 * division, fr and cksg2. The enclosing class holds a zybuss string and an isNewUser int, with
 * empty and zero defaults. A caller builds the Input through buildInput; getParams then yields the
 * five values keyed by their field names, and toString lays them out as a query string after the
 * encrypted pid and URL. Each of these three methods first returns a patch's result when
 * PatchProxy reports one.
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

public class SessionTokenLogin implements Serializable {

	public String zybuss = "";
	public int isNewUser = 0;

	public static class Input extends InputBase {
	    public static final String URL = "/session/submit/tokenlogin";
	    public static ChangeQuickRedirect changeQuickRedirect;

		public String phone;
		public String randtoken;
		public long division;
		public String fr;
		public String cksg2;

		/**
		 * Routing fields are set before the arguments, and every Input shares the same pid and
		 * URL.
		 */
		private Input(String phone, String randtoken, long division, String fr, String cksg2) {
		    this.__aClass = SessionTokenLogin.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.phone = phone;
			this.randtoken = randtoken;
			this.division = division;
			this.fr = fr;
			this.cksg2 = cksg2;
		}

		public static Input buildInput(String phone, String randtoken, long division, String fr, String cksg2) {
		    // The argument and type arrays follow the parameter order exactly; division is boxed,
		    // while Long.TYPE names its primitive type.
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, randtoken, new Long(division), fr, cksg2}, null, changeQuickRedirect, true, 7633, new Class[]{String.class, String.class, Long.TYPE, String.class, String.class}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(phone, randtoken, division, fr, cksg2);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7631, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", this.phone);
			map.put("randtoken", this.randtoken);
			// division is the only non-string value and is stored as a Long.
			map.put("division", this.division);
			map.put("fr", this.fr);
			map.put("cksg2", this.cksg2);
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // The four strings go through TextUtil.encode, while division is appended as its
		    // decimal value; for example, 3 gives "&division=3".
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&phone=" + TextUtil.encode(this.phone)  + "&randtoken=" + TextUtil.encode(this.randtoken)  + "&division=" + this.division  + "&fr=" + TextUtil.encode(this.fr)  + "&cksg2=" + TextUtil.encode(this.cksg2);
		}

	}
}
