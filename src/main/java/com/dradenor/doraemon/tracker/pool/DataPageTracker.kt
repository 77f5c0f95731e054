/*
 * Records page timing, user events and network requests for each activity into a DataPage kept by
 * DataPoolTracker. Each call looks up the activity's page, does nothing if none exists, updates it
 * and stores it back with addDataPage. createDataPool must run first for an activity, or later
 * event and network calls are dropped.
 */
package com.dradenor.doraemon.tracker.pool

import android.app.Activity
import com.dradenor.doraemon.common.data.ContextsDataPool
import com.dradenor.doraemon.common.data.DataPage
import com.dradenor.doraemon.common.data.EventData
import com.dradenor.doraemon.common.data.NetworkData
import com.dradenor.doraemon.tracker.listener.IEventData
import com.dradenor.doraemon.tracker.listener.INetworkData

object DataPageTracker : IEventData, INetworkData {

    override fun addEventData(activity: Activity, eventData: EventData) {
        // A missing page means createDataPool was never called for this activity, so the event is
        // discarded.
        val dataPage = DataPoolTracker.getDataPage(activity) ?: return
        when (eventData.ty) {
            "pageIn" -> {
                // This overwrites the start time set at creation, so st reflects the latest
                // pageIn.
                dataPage.st = System.currentTimeMillis()
                dataPage.events = assemblyDataMap(dataPage, eventData)
            }
            "pageOut" -> {
                dataPage.et = System.currentTimeMillis()
                dataPage.events = assemblyDataMap(dataPage, eventData)
            }
            else -> dataPage.events = assemblyDataMap(dataPage, eventData)
        }
        // Stores the updated page again under the same activity.
        DataPoolTracker.addDataPage(activity, dataPage)
    }

    override fun addNetworkData(activity: Activity, type: String, netWorkData: NetworkData) {
        val dataPage = DataPoolTracker.getDataPage(activity) ?: return
        // reqStart stamps st and reqSucc or reqFail stamp et; any other type only appends the
        // record.
        when (type) {
            "reqStart" -> dataPage.st = System.currentTimeMillis()
            "reqSucc", "reqFail" -> dataPage.et = System.currentTimeMillis()
        }
        dataPage.networks = assemblyNetDataMap(dataPage, netWorkData)
        DataPoolTracker.addDataPage(activity, dataPage)
    }

    fun createDataPool(activity: Activity, pid: String) {
        // et stays 0L until a pageOut event, a finishing request or destroyDataPool sets it.
        val dataPool = DataPage(pid, System.currentTimeMillis(), 0L, null, null, null)
        DataPoolTracker.addDataPage(activity, dataPool)
    }

    fun destroyDataPool(activity: Activity) {
        // This only stamps the end time; the page stays in DataPoolTracker.
        DataPoolTracker.getDataPage(activity)?.et = System.currentTimeMillis()
    }

    fun setContextsDataPool(activity: Activity, key: String) {
        DataPoolTracker.getDataPage(activity)?.contexts = ContextsDataPool(key)
    }

    // Groups events by type, then by id
    private fun assemblyDataMap(
        dataPage: DataPage,
        eventData: EventData
    ): LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>{
        // The first event builds a new map; a null ty or id throws here.
        val dataMap = dataPage.events ?: return LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>().apply {
            this[eventData.ty!!] = LinkedHashMap<String, ArrayList<EventData>>().apply {
                this[eventData.id!!] = arrayListOf(eventData)
            }
        }
        // For events (click,a), (click,b), (click,a), the result is {click:{a:[e1,e3], b:[e2]}},
        // in insertion order.
        val eventTypeMap = dataMap[eventData.ty] ?: LinkedHashMap<String, ArrayList<EventData>>()
        val list = eventTypeMap[eventData.id]
        if (list != null) {
            list.add(eventData)
        } else {
            eventTypeMap[eventData.id!!] = arrayListOf(eventData)
            dataMap[eventData.ty!!] = eventTypeMap
        }
        return dataMap
    }

    // Groups network records by uri
    private fun assemblyNetDataMap(
        dataPage: DataPage,
        netWorkData: NetworkData
    ): LinkedHashMap<String, ArrayList<NetworkData>>{
        // The first record creates the map; a null uri throws.
        val dataMap = dataPage.networks ?: return LinkedHashMap<String, ArrayList<NetworkData>>().apply {
            this[netWorkData.uri!!] = arrayListOf(netWorkData)
        }
        val list = dataMap[netWorkData.uri]
        if (list != null) {
            list.add(netWorkData)
        } else {
            dataMap[netWorkData.uri!!] = arrayListOf(netWorkData)
        }
        return dataMap
    }

}
