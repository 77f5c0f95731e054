package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class DeviceUtilsBridge extends BaseBridge {
	/**
	 * Patch hook field. This class declares nothing else of its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
}
