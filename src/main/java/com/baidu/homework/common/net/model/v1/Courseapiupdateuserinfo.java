/*
 * Models the request that updates the user's name; its reply class declares no fields. Input holds
 * the single name value and is built through buildInput or buildWebSocketInput, which produce
 * identical objects. getParams returns the name as a one-entry map, and toString renders it as a
 * URL. Each public method first gives the Robust PatchProxy a chance to return a patched result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Courseapiupdateuserinfo implements Serializable {


    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        姓名
		 */
        public String name;

        /**
         * Private, so instances only come from the two static builders. It routes the request to
         * this class's URL with method code 1.
         */
        private Input(String name) {
        	__aClass = Courseapiupdateuserinfo.class;
            __url = URL;
            __method = 1;
            this.name = name;
        }

		public static Input buildInput(String name) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 6948, new Class[]{String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(name);
		}

        /**
         * Same construction as buildInput. Only the redirect identifier differs.
         */
        public static Input buildWebSocketInput(String name) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 6949, new Class[]{String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
        	return new Input(name);
        }

		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// name is stored unencoded here and may be null, since the builders pass it straight
			// through.
			final Map<String, Object> params = new HashMap<>();
            params.put("name", name );
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // Unlike the sibling requests that call getHost5, the host here comes from
	        // ApiHost.encrypt(__pid). The name is passed through TextUtil.encode before it is
	        // appended after "?&name=".
	        sb.append(ApiHost.encrypt(__pid)).append(URL).append("?");
        			sb.append("&name=").append(TextUtil.encode( name));
	        return sb.toString();
		}
		public final static String URL = "/course/api/updateuserinfo";
    }
	
}
