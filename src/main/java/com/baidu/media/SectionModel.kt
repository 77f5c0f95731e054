/*
 * Holds a section's title and subtitle and two item lists, one for pending items and one for done
 * items.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionModel {
    var title: String = ""
        set(value) {
            // The new title is stored only when PatchProxy does not handle the call; a handled
            // call keeps the old title.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(value), this, changeQuickRedirect, false, 45146,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                field = value
            }
        }

    var subtitle: String = ""
        set(value) {
            if (!PatchProxy.proxy(
                    arrayOf<Any>(value), this, changeQuickRedirect, false, 45147,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                field = value
            }
        }

    /**
     * Both lists start empty and are exposed directly, so callers change them in place.
     */
    val pendingItems: MutableList<ItemModel> = ArrayList()
    val doneItems: MutableList<ItemModel> = ArrayList()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
