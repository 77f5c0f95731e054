/*
 * Holds two integer flags and a Long; match returns true only when the flag picked by type equals
 * 1.
 */
package com.baidu.homework.activity.live.web

import androidx.annotation.Keep

@Keep
data class AndroidCleanConfig(
	val yikeVC: Long,
	val study: Int,
	val web: Int
) {
	companion object {
		const val TYPE_STUDY = 1
		const val TYPE_WEB = 2
	}

	/**
	 * Any type other than TYPE_STUDY or TYPE_WEB, such as 3, returns false.
	 */
	fun match(type: Int): Boolean {
		return when (type) {
			TYPE_STUDY -> study == 1
			TYPE_WEB -> web == 1
			else -> false
		}
	}
}
