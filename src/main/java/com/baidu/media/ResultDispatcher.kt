/*
 * Forwards fact changes and source clearings to one volatile FactListener. By default this is a
 * listener that only overrides onFactRetracted with an empty body. Each call first defers to the
 * Robust patch proxy and otherwise swallows any exception the handler throws.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public object ResultDispatcher {
	@JvmField
	public var changeQuickRedirect: ChangeQuickRedirect? = null

	private val defaultHandler: FactListener = object : FactListener {
		override fun onFactRetracted(fact: TelemetryEvent) {}
	}

	/**
	 * Volatile, so each dispatching thread reads the most recently assigned handler reference.
	 */
	@Volatile
	private var handler: FactListener = defaultHandler

	public fun dispatch(source: Any, fact: TelemetryEvent) {
		val args: Array<Any?> = arrayOf(
			source,
			fact
		)
		if (PatchProxy.proxy(
				args,
				this,
				changeQuickRedirect,
				false,
				11097,
				arrayOf<Class<*>>(Any::class.java, TelemetryEvent::class.java),
				Void.TYPE
			).isSupported
		) {
			return
		} else {
			// runCatching discards any failure from the handler, so a throwing listener never
			// reaches the caller of dispatch.
			runCatching { handler.onFactChanged(source, fact) }
		}
	}

	public fun post(source: Any) {
		val args: Array<Any?> = arrayOf(source)
		if (PatchProxy.proxy(
				args,
				this,
				changeQuickRedirect,
				false,
				11096,
				arrayOf<Class<*>>(Any::class.java),
				Void.TYPE
			).isSupported
		) {
			return
		} else {
			// Exceptions are discarded here as well, with the same effect as in dispatch.
			runCatching { handler.onSourceCleared(source) }
		}
	}
}
