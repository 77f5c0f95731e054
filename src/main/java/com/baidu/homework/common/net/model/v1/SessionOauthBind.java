/*
 * Describes the request for the /session/oauth/bind endpoint. buildInput captures the type, code,
 * ouid, access token and expiry time, getParams exposes them as a name-to-value map, and toString
 * joins the encrypted pid, the URL and the same five values into one query string. The constructor
 * fixes the routing fields inherited from InputBase (__aClass, __url, __pid, __method) before
 * storing the arguments, so every instance targets the same path and pid. Each public method first
 * asks PatchProxy whether a patch in changeQuickRedirect handles it, and returns that patch's
 * result if so.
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

public class SessionOauthBind implements Serializable {

	public static class Input extends InputBase {
	    public static final String URL = "/session/oauth/bind";
	    /**
	     * Holds the patch that PatchProxy consults for this class's methods.
	     */
	    public static ChangeQuickRedirect changeQuickRedirect;

		public String type;
		public String code;
		public String ouid;
		public String accessToken;
		public long expireTime;

		/**
		 * Private, so callers outside the enclosing class obtain instances through buildInput,
		 * which lets a patch supply the object first.
		 */
		private Input(String type, String code, String ouid, String accessToken, long expireTime) {
		    this.__aClass = SessionOauthBind.class;
            this.__url = Input.URL;
            this.__pid = "saas-passport";
            this.__method = 1;

			this.type = type;
			this.code = code;
			this.ouid = ouid;
			this.accessToken = accessToken;
			this.expireTime = expireTime;
		}

		public static Input buildInput(String type, String code, String ouid, String accessToken, long expireTime) {
		    // expireTime is boxed into a Long for the argument array, while Long.TYPE records the
		    // declared primitive parameter type.
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{type, code, ouid, accessToken, new Long(expireTime)}, null, changeQuickRedirect, true, 7618, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Input.class);
		    if (result.isSupported) {
		        return (Input) result.result;
		    }
			return new Input(type, code, ouid, accessToken, expireTime);
		}

		@Override
		public Map<String, Object> getParams() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Map.class);
		    if (result.isSupported) {
		        return (Map) result.result;
		    }
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", this.type);
			map.put("code", this.code);
			map.put("ouid", this.ouid);
			map.put("accessToken", this.accessToken);
			// expireTime is autoboxed to Long; the string fields go in unchanged, including null.
			map.put("expireTime", this.expireTime);
			return map;
		}

		@Override
		public String toString() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], String.class);
		    if (result.isSupported) {
		        return (String) result.result;
		    }
		    // Strings pass through TextUtil.encode but expireTime is appended as a plain number,
		    // and a "&" follows the "?" directly. For example, expireTime 3600 ends the string
		    // with "&expireTime=3600".
		    return ServiceFacade.encrypt(this.__pid) + Input.URL + "?&type=" + TextUtil.encode(this.type)  + "&code=" + TextUtil.encode(this.code)  + "&ouid=" + TextUtil.encode(this.ouid)  + "&accessToken=" + TextUtil.encode(this.accessToken)  + "&expireTime=" + this.expireTime;
		}

	}
}
