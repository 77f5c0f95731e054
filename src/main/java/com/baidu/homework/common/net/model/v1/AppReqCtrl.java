/*
 * Models a request that sends only the grade, with a reply made of a list of named items that each
 * carry patterns and a domain. The Input is built through buildInput. Its getParams and toString
 * return the grade as a map and as a query string, and each first offers the call to PatchProxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppReqCtrl implements Serializable{
	public static class Input extends InputBase{

		public static final String URL = "/pluto/app/reqctrl";

		public static ChangeQuickRedirect changeQuickRedirect;

		public int grade;

		public static Input buildInput(int grade){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(grade)}, null, changeQuickRedirect, true, 6826, new Class[]{Integer.TYPE},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(grade);
		}

		/**
		 * Unlike the other Input classes here, this one never sets __pid, and its toString does
		 * not read it.
		 */
		private Input(int grade){
			__aClass = AppReqCtrl.class;
			__url = URL;
			__method = 1;
			this.grade = grade;
		}


		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6824, new Class[]{},Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, Object>) proxyResult.result;
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("grade", grade);
			return map;
		}

		/**
		 * Prefixes the host from ServiceFacade.getHost4() instead of an encrypted pid, so grade 5
		 * yields that host followed by /pluto/app/reqctrl?&grade=5.
		 */
		@Override
		public String toString(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6825, new Class[]{},String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(ServiceFacade.getHost4());
			sb.append(__url).append("?").append("&grade=").append(grade);
			return sb.toString();
		}

	}

	public static class CfgItem implements Serializable{
		public String name = "";
		public List<String> patterns = new java.util.ArrayList<String>();
		public String domain = "";
	}

	/**
	 * Starts as an empty list rather than null.
	 */
	public List<CfgItem> cfg = new java.util.ArrayList<CfgItem>();

}
