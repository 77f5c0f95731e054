/*
 * Describes the request for /session/user/phoneset with three strings: newPhone, randToken and
 * appealId. The private constructor sets the routing fields shared with the other saas-passport
 * inputs and stores the arguments, so code outside the enclosing class must go through buildInput.
 * getParams and toString emit the three values as a map and as an encoded query string. Each
 * method instead returns a patch's result when PatchProxy reports one as supported.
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

public class SessionUserPhoneSet implements Serializable {

	public static class Input extends InputBase {
	    public static final String URL = "/session/user/phoneset";
	    public static ChangeQuickRedirect changeQuickRedirect;

		public String newPhone;
		public String randToken;
		public String appealId;

		private Input(String newPhone, String randToken, String appealId) {
		    this.__aClass = SessionUserPhoneSet.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.newPhone = newPhone;
			this.randToken = randToken;
			this.appealId = appealId;
		}

		public static Input buildInput(String newPhone, String randToken, String appealId) {
		    // The three values go into the argument array in parameter order, matching the Class
		    // array of three String types.
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{newPhone, randToken, appealId}, null, changeQuickRedirect, true, 7648, new Class[]{String.class, String.class, String.class}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(newPhone, randToken, appealId);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7646, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("newPhone", this.newPhone);
			map.put("randToken", this.randToken);
			map.put("appealId", this.appealId);
			// Null arguments are kept as null values rather than omitted.
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // All three values pass through TextUtil.encode, and after "?&" the pairs keep the
		    // order newPhone, randToken, appealId.
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&newPhone=" + TextUtil.encode(this.newPhone)  + "&randToken=" + TextUtil.encode(this.randToken)  + "&appealId=" + TextUtil.encode(this.appealId);
		}

	}
}
