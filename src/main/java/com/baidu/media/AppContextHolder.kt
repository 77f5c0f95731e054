/*
 * Supplies the process Application on demand, caching it behind a weak reference and falling back
 * to a reflective lookup through the framework's ActivityThread when the cache is empty or
 * cleared. The getter and the lookup each ask the Robust patch proxy first, and its result
 * replaces the local logic when it reports support.
 */
package com.baidu.media

import android.annotation.SuppressLint
import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.ref.WeakReference

public object AppContextHolder {
	@JvmField
	public var changeQuickRedirect: ChangeQuickRedirect? = null
	/**
	 * Weak, so this holder does not keep the Application alive; null until the first successful
	 * lookup.
	 */
	private var appRef: WeakReference<Application>? = null

	public val application: Application?
		get() {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(),
				this,
				changeQuickRedirect,
				false,
				39486,
				arrayOf<Class<*>>(),
				Application::class.java
			)
			if (result.isSupported) {
				return result.result as Application?
			} else {
				val ref: WeakReference<Application>? = appRef
				var app: Application? = if (ref != null) ref.get() else null
				if (app == null) {
					// Only a non-null result is cached, so a failed lookup is simply tried again
					// on the next access.
					app = findApplicationReflectively()
					if (app != null) {
						appRef = WeakReference(app)
					}
				}
				return app
			}
		}

	@SuppressLint("PrivateApi")
	private fun findApplicationReflectively(): Application? {
		val result: PatchProxyResult = PatchProxy.proxy(
			arrayOf<Any?>(),
			this,
			changeQuickRedirect,
			false,
			39487,
			arrayOf<Class<*>>(),
			Application::class.java
		)
		if (result.isSupported) {
			return result.result as Application?
		} else {
			// Any reflection failure, such as a missing class or method, yields null instead of
			// propagating.
			return try {
				val activityThreadClass = Class.forName("android.app.ActivityThread")
				val activityThread: Any? = activityThreadClass.getMethod("currentActivityThread").invoke(null)
				val app: Any? = activityThreadClass.getMethod("getApplication").invoke(activityThread)
				// An object that is not an Application is reported as null rather than cast.
				if (app is Application) app else null
			} catch (e: Exception) {
				null
			}
		}
	}
}
