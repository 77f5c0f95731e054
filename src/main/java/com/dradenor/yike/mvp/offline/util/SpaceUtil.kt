/*
 * Adds up spaceLong across the offline items to give a total byte size; a null or empty list gives
 * 0.
 */
package com.dradenor.yike.mvp.offline.util

import com.dradenor.yike.mvp.offline.model.OfflineListItem

object SpaceUtil {

    fun getTotSpace(list: ArrayList<OfflineListItem>?): Long {
        var total = 0L
        list?.run {
            forEach {
                total += it.spaceLong
            }
        }
        return total
    }
}
