/*
 * Reads per-lesson feature switches from the room info that LiveAiRoomCache returns for a course
 * and lesson. isSwitchOn finds a switchConfig entry by name and treats it as on only when it is
 * present with status 1. The three named checks delegate to isSwitchOn with fixed keys, while
 * getSpeechReportConfig returns the raw speechReport entry. Every method first consults the Robust
 * patch proxy, and its result wins when it reports support.
 */
package com.baidu.media

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

public class SpeechFeatures {
	/**
	 * Named companion, so Java code reaches these methods through SpeechFeatures.Switches.
	 */
	public companion object Switches {
		@JvmField
		public var changeQuickRedirect: ChangeQuickRedirect? = null

		public fun getSpeechReportConfig(courseId: Long, lessonId: Long): LiveAiRoomInfo.RoomSwitchConfig? {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(courseId, lessonId),
				this,
				changeQuickRedirect,
				false,
				13376,
				arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE),
				LiveAiRoomInfo.RoomSwitchConfig::class.java
			)
			if (result.isSupported) {
				return result.result as LiveAiRoomInfo.RoomSwitchConfig?
			} else {
				val roomInfo = LiveAiRoomCache.getValueForce(courseId, lessonId)
				// Returns the first entry named speechReport, or null when none matches; its
				// status is not examined here.
				return roomInfo.switchConfig.firstOrNull { it.name == "speechReport" }
			}
		}

		public fun isSwitchOn(courseId: Long, lessonId: Long, key: String): Boolean {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(courseId, lessonId, key),
				this,
				changeQuickRedirect,
				false,
				13377,
				arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, String::class.java),
				java.lang.Boolean.TYPE
			)
			if (result.isSupported) {
				return result.result as Boolean
			} else {
				val roomInfo = LiveAiRoomCache.getValueForce(courseId, lessonId)
				// With duplicate names only the first match counts; for example, entries [x status
				// 0, x status 1] make key x read as off.
				val config = roomInfo.switchConfig.firstOrNull { it.name == key }
				// A missing entry and any status other than 1, such as 0 or 2, both read as off.
				return config != null && config.status == 1
			}
		}

		public fun isLlmSwitchOn(courseId: Long, lessonId: Long): Boolean {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(courseId, lessonId),
				this,
				changeQuickRedirect,
				false,
				13373,
				arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE),
				java.lang.Boolean.TYPE
			)
			if (result.isSupported) {
				return result.result as Boolean
			} else {
				// The result follows the isSwitchOn rules for the key llmSwitch.
				return this.isSwitchOn(courseId, lessonId, "llmSwitch")
			}
		}

		public fun isSpeechControllerBarOn(courseId: Long, lessonId: Long): Boolean {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(courseId, lessonId),
				this,
				changeQuickRedirect,
				false,
				13375,
				arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE),
				java.lang.Boolean.TYPE
			)
			if (result.isSupported) {
				return result.result as Boolean
			} else {
				// Same rule as above, applied to the key speechControllerBar.
				return this.isSwitchOn(courseId, lessonId, "speechControllerBar")
			}
		}

		public fun isSpeechPermissionOn(courseId: Long, lessonId: Long): Boolean {
			val result: PatchProxyResult = PatchProxy.proxy(
				arrayOf<Any?>(courseId, lessonId),
				this,
				changeQuickRedirect,
				false,
				13374,
				arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE),
				java.lang.Boolean.TYPE
			)
			if (result.isSupported) {
				return result.result as Boolean
			} else {
				// Same rule as above, applied to the key speechPermission.
				return this.isSwitchOn(courseId, lessonId, "speechPermission")
			}
		}
	}
}
