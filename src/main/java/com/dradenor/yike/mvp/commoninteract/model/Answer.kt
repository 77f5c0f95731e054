/*
 * Open base answer holding nullable content and a zero-default duration; card answer classes
 * extend it.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

open class Answer : INoProguard{
	var content: String? = null
	var duration: Long = 0

	companion object {
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
