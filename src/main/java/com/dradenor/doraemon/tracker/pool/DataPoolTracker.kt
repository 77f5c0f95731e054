package com.dradenor.doraemon.tracker.pool

import android.app.Activity
import com.dradenor.doraemon.common.data.DataPage
import java.util.WeakHashMap

/**
 * Holds the data pool ([DataPage]) of each live page. Pages are held weakly, so a destroyed
 * activity's pool goes with it.
 */
object DataPoolTracker {
    private val pages = WeakHashMap<Activity, DataPage>()

    fun getDataPage(activity: Activity): DataPage? = synchronized(pages) { pages[activity] }

    fun addDataPage(activity: Activity, dataPage: DataPage) {
        synchronized(pages) { pages[activity] = dataPage }
    }
}
