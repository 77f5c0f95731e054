/*
 * Yes/no enum whose entries carry the integers 1 and 0 in value.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

enum class YesNo(val value: Int) {
    YES
    (1),
    NO(0);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
