/*
 * Kinds of plugin session, split into live and playback variants; BaseInfo defaults to MATH_LIVE.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import com.meituan.robust.ChangeQuickRedirect;

public enum PluginType {
	WHAT_EVER,
	//直播课
	LIVE_LESSON, PLAY_BACK,
	//数学直播
	MATH_LIVE, MATH_PLAY_BACK,
	HX_LIVE, HX_BACK;
	public static ChangeQuickRedirect changeQuickRedirect;
}
