package com.dradenor.fusesearch.search

import android.content.Context
import android.view.View
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.PigaiConfigList

/**
 * The activity entry ("activity source") of the correction result page, configured by the server
 * (PigaiConfigList.activityLocation, stored when the config loads): the entry shows the location's
 * name, is visible only while a location is set, and opens the location through the host's
 * activity-source page.
 */
object FuseResultActivitySource {
    @Volatile
    private var activityLocation: PigaiConfigList.ActivityLocation? = null

    @JvmStatic
    fun setActivityLocation(location: PigaiConfigList.ActivityLocation?) {
        activityLocation = location
    }

    @JvmStatic
    fun getActivitySourceName(): String = activityLocation?.locationName ?: ""

    /** View.VISIBLE while a location is configured, else View.GONE. */
    @JvmStatic
    fun showActivitySource(): Int =
        if (activityLocation?.location.isNullOrEmpty()) View.GONE else View.VISIBLE

    @JvmStatic
    fun jumpActivitySource(context: Context) {
        val location = activityLocation?.location
        if (location.isNullOrEmpty()) return
        CorrectManager.getCorrectProvider()?.hostPageImpl?.openActSourcePage(context, location)
    }
}
