/*
 * Carries the user's own answer as a nullable string that stays null until assigned.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

class CommonInteractExtraData:INoProguard {
    var myAnswer: String? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
