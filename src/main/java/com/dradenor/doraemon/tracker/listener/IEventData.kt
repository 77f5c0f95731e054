package com.dradenor.doraemon.tracker.listener

import android.app.Activity
import com.dradenor.doraemon.common.data.EventData

/** Receives the tracked events of a page. */
interface IEventData {
    fun addEventData(activity: Activity, eventData: EventData)
}
