/*
 * Keeps one ad list item per Activity in a process-wide map; destroyAdx drops that Activity's
 * entry.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import com.dradenor.imp.models.AdxAdExchange2

object MofangMemorySDKData {

    var dataList : HashMap<Activity, AdxAdExchange2.ListItem?> = hashMapOf()
        set(value) {
            field = value
        }

    fun destroyAdx(activity: Activity) {
        dataList.remove(activity)
    }

}
