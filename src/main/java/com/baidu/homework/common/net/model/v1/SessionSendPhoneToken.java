/*
 * Describes the request for /session/user/sendphonetoken, carrying a phone number and a numeric
 * tokenType. buildInput creates the Input after giving a patch in changeQuickRedirect a chance to
 * return one, and the private constructor fixes the InputBase routing fields. getParams and
 * toString then present the two values as a map and as a query string behind the encrypted pid.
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

public class SessionSendPhoneToken implements Serializable {

	public static class Input extends InputBase {
	    public static final String URL = "/session/user/sendphonetoken";
	    public static ChangeQuickRedirect changeQuickRedirect;

		public String phone;
		public long tokenType;

		private Input(String phone, long tokenType) {
		    this.__aClass = SessionSendPhoneToken.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.phone = phone;
			this.tokenType = tokenType;
		}

		public static Input buildInput(String phone, long tokenType) {
		    // tokenType is boxed for the argument array, while Long.TYPE keeps the primitive type
		    // in the signature array.
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, new Long(tokenType)}, null, changeQuickRedirect, true, 7627, new Class[]{String.class, Long.TYPE}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(phone, tokenType);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7625, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", this.phone);
			// tokenType is stored in the map as a Long.
			map.put("tokenType", this.tokenType);
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // Only phone is run through TextUtil.encode. With tokenType 2, the string ends in
		    // "&tokenType=2" after the "?&phone=" pair.
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&phone=" + TextUtil.encode(this.phone)  + "&tokenType=" + this.tokenType;
		}

	}
}
