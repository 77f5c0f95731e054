/*
 * Plain holder of two public int stage settings, leaveTime and interval, whose toString prints
 * both unless PatchProxy redirects the call.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上下台配置
 */

public class StageConfig {

	public static ChangeQuickRedirect changeQuickRedirect;
	public int leaveTime;
	public int interval;

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66242,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "StageConfig{" +
				"leaveTime=" + leaveTime +
				", interval=" + interval +
				'}';
	}
}
