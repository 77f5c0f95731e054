package com.dradenor.doraemon.tracker

import android.app.Activity
import android.app.Application
import com.baidu.media.StatsTracker
import com.dradenor.doraemon.tracker.config.EventConfiguration
import com.dradenor.nlog.config.TrackerConfiguration
import com.dradenor.nlog.core.NLog
import org.json.JSONObject
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Page/behaviour tracker. Records tracker events (requests, fragment visibility...) described by
 * [EventConfiguration] as lines of the "doraemon" log, each with its page, the page's context data
 * (set by the page) and the global data map.
 */
object ZybTracker {
    private const val TRACKER_NAME = "doraemon"

    @Volatile
    private var statsTracker: StatsTracker? = null

    /** Options of the app's tracker; defaults until init. */
    @Volatile
    var trackerConfiguration: TrackerConfiguration = TrackerConfiguration(false)
        private set

    private val globalData = ConcurrentHashMap<String, String>()
    private val pageContexts = WeakHashMap<Activity, String>()

    fun init(application: Application, tracker: StatsTracker) {
        NLog.init(application)
        statsTracker = tracker
        tracker.getTrackerConfiguration()?.let { trackerConfiguration = it }
    }

    /** Adds (or, with a null value, removes) data sent with every tracker event. */
    fun putGlobalDataMap(key: String?, value: String?) {
        if (key.isNullOrEmpty()) return
        if (value == null) globalData.remove(key) else globalData[key] = value
    }

    /** Context data of a page, sent with the events of that page. */
    fun setContextsDataPool(activity: Activity?, contexts: String?) {
        if (activity == null) return
        synchronized(pageContexts) {
            if (contexts == null) pageContexts.remove(activity) else pageContexts[activity] = contexts
        }
    }

    /** The data currently attached to every event, as a JSON object string. */
    fun getTestState(): String = JSONObject(globalData as Map<*, *>).toString()

    fun addTrackerEvent(configuration: EventConfiguration?) {
        if (configuration == null) return
        record(configuration, null)
    }

    fun addTrackerOnFragmentVisible(configuration: EventConfiguration?, visible: Boolean) {
        if (configuration == null || configuration.getFragment() == null) return
        record(configuration, visible)
    }

    private fun record(configuration: EventConfiguration, visible: Boolean?) {
        val tracker = statsTracker
        if (tracker == null || !tracker.isTrackingEnabled()) return
        val activity = configuration.getActivity() ?: configuration.getFragment()?.activity
        val line = LinkedHashMap<String, Any?>()
        line["eventType"] = orEmpty { configuration.getEventType() }.ifEmpty { if (visible != null) "fragmentVisible" else "" }
        line["eid"] = orEmpty { configuration.getEid() }
        line["pid"] = orEmpty { configuration.getPid() }
        line["time"] = System.currentTimeMillis()
        line["page"] = activity?.javaClass?.name ?: ""
        configuration.getFragment()?.let { line["fragment"] = it.javaClass.name }
        if (visible != null) line["visible"] = if (visible) 1 else 0
        line["url"] = configuration.getUrl()
        line["params"] = configuration.getParams()
        line["netResult"] = configuration.getNetResult()
        line["ext"] = configuration.getExt() ?: ""
        line["extParams"] = configuration.getExtParams() ?: ""
        if (activity != null) {
            synchronized(pageContexts) { pageContexts[activity] }?.let { line["contexts"] = it }
        }
        line.putAll(globalData)
        NLog.save(TRACKER_NAME, line)
    }

    /** Fields without a default throw until set; an unset one is sent empty. */
    private inline fun orEmpty(read: () -> String): String = try {
        read()
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
}
