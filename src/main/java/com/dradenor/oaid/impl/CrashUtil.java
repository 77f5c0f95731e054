/*
 * In QA or debug builds, schedules the given throwable to be rethrown on the UI thread so the
 * failure shows up as a crash. In other builds the call does nothing.
 */
package com.dradenor.oaid.impl;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.tp.ThreadUtils;

public class CrashUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	CrashUtil() {
	}

	static void crash(Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 54909, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!BaseAppManager.isQaOrDebug()) {
			return;
		}
		// Copied to a final local so that the anonymous Runnable can capture it.
		final Throwable temp = throwable;
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 54910, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
					return;
				}
				// The original is kept as the cause so its stack trace appears in the crash.
				throw new RuntimeException("Throwable to Process!!!", temp);
			}
		});
	}
}
