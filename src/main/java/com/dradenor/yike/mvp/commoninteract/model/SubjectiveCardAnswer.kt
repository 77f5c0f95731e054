/*
 * Answer subtype with a nullable Int isCorrect defaulting to 1 and isPic defaulting to 0.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.meituan.robust.ChangeQuickRedirect

class SubjectiveCardAnswer : Answer() {
	var isCorrect : Int? = 1

	var isPic : Int? = 0

	companion object {
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
