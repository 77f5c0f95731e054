/*
 * Three view types; the companion only holds the PatchProxy redirect field.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

enum class ViewType2 {
    TYPE_BIG, TYPE_SMALL, TYPE_PURE;
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
