/*
 * Models a result as either a text payload (Content) or the shared Empty instance. Content
 * overrides equals, hashCode and toString so that a Robust patch can replace each one. Unpatched,
 * equality and hashing depend on content alone.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * The private constructor means only the nested Content and Empty can extend this class, so a when
 * over AsrResult can cover every case.
 */
public sealed class AsrResult private constructor() {

	public data class Content(public val content: String) : AsrResult() {

		public override fun equals(other: Any?): Boolean {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf(other),
				this,
				changeQuickRedirect,
				false,
				27335,
				arrayOf<Class<*>>(Any::class.java),
				java.lang.Boolean.TYPE
			)
			if (result.isSupported) {
				return result.result as Boolean
			} else if (this === other) {
				return true
			} else if (other !is AsrResult.Content) {
				return false
			} else if (content != other.content) {
				return false
			} else {
				return true
			}
		}

		public override fun hashCode(): Int {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(),
				this,
				changeQuickRedirect,
				false,
				27334,
				arrayOf<Class<*>>(),
				Integer.TYPE
			)
			if (result.isSupported) {
				return result.result as Int
			} else {
				return content.hashCode()
			}
		}

		public override fun toString(): String {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(),
				this,
				changeQuickRedirect,
				false,
				27333,
				arrayOf<Class<*>>(),
				String::class.java
			)
			if (result.isSupported) {
				return result.result as String
			} else {
				// Prints as AsrResult(content=...) and not with the Content class name.
				return "AsrResult(content=${content})"
			}
		}

		public companion object {
			@JvmField
			public var changeQuickRedirect: ChangeQuickRedirect? = null
		}
	}

	/**
	 * A single instance, so every Empty result is the same object and compares by identity.
	 */
	public object Empty : AsrResult()
}
