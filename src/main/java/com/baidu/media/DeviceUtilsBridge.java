package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The nlog provider of the live hybrid pages (PageProviders.getNlogProvider): it keeps the page's
 * playback position and the offset between server and local time that the page reports, so log
 * lines of the page can be stamped on the server's clock.
 */
public class DeviceUtilsBridge extends BaseBridge implements PlaybackControl2 {
	/**
	 * Patch hook field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private volatile long position;
	private volatile long timeOffset;

	@Override
	public void seekTo(long time) {
		position = time;
	}

	@Override
	public void setTimeOffset(long timeGap) {
		timeOffset = timeGap;
	}
}
