/*
 * Holds one switch value from a reply: match starts at -1 and val starts empty, so a default
 * item's toString reads AppSwitchItem{match=-1, val=''}.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class AppSwitchItem implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;

	public long match = -1; 
	public String val = "";

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6827, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return "AppSwitchItem{" +
				"match=" + match +
				", val='" + val + '\'' +
				'}';
	}
}
