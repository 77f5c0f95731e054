/*
 * Top-level logging helpers that forward to AppLog under the fixed tag ASR_Hybrid, each skipping
 * its own body when the Robust patch proxy handles the call.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var changeQuickRedirect: ChangeQuickRedirect? = null

public fun debug(msg: String) {
	if (PatchProxy.proxy(arrayOf<Any?>(msg), null, changeQuickRedirect, true, 29566, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
		return
	} else {
		AppLog.info("ASR_Hybrid", msg)
		return
	}
}

/**
 * Logs at error level and passes the throwable along with the message.
 */
public fun error(msg: String, th: Throwable) {
	if (PatchProxy.proxy(arrayOf<Any?>(msg, th), null, changeQuickRedirect, true, 29567, arrayOf<Class<*>>(String::class.java, Throwable::class.java), Void.TYPE).isSupported) {
		return
	} else {
		AppLog.errorWithThrowable("ASR_Hybrid", msg, th)
		return
	}
}
