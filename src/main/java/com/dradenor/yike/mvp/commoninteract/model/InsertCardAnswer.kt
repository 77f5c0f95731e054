/*
 * Answer subtype that adds a correct-answer string, empty rather than null by default.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.meituan.robust.ChangeQuickRedirect

class InsertCardAnswer : Answer() {
	var correctAnswer: String? = ""

	companion object {
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
