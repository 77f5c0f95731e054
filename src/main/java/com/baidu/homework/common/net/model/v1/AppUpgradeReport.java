/*
 * Models a report call that sends an id and a trigger source; the outer class has no reply fields,
 * only the nested Input. buildInput is the only way to get an Input. getParams and toString expose
 * the two strings as a map or as an encoded query after the encrypted pid, each deferring to
 * PatchProxy first.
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

public class AppUpgradeReport implements Serializable{
	public static class Input extends InputBase{

		public static final String URL = "/tethysui/switch/reported";

		public static ChangeQuickRedirect changeQuickRedirect;

		public String id;
		public String triggerSource;

		public static Input buildInput(String id, String triggerSource){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, triggerSource}, null, changeQuickRedirect, true, 6836, new Class[]{String.class, String.class},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(id, triggerSource);
		}

		private Input(String id, String triggerSource){
			__aClass = AppUpgradeReport.class;
			__url = URL;
			__pid = "";
			// Set to 0 here, while the Inputs of AppConfigDelay, AppReqCtrl, AppSwitchMatch and
			// AppUpgradeInfo set 1.
			__method = 0;
			this.id = id;
			this.triggerSource = triggerSource;
		}


		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6834, new Class[]{},Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, Object>) proxyResult.result;
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("triggerSource", triggerSource);
			return map;
		}

		/**
		 * With id "7" and triggerSource "2", the string is the encrypted pid followed by
		 * /tethysui/switch/reported?&id= and &triggerSource=, each with its TextUtil-encoded
		 * value.
		 */
		@Override
		public String toString(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6835, new Class[]{},String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(ServiceFacade.encrypt(__pid));
			sb.append(__url).append("?").append("&id=").append(TextUtil.encode(id)).append("&triggerSource=").append(TextUtil.encode(triggerSource));
			return sb.toString();
		}

	}

}
