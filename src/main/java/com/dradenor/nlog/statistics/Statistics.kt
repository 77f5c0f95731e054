/*
 * Turns app calls into "nlog" statistics lines. init wires in the StatsTracker and the NLog store,
 * and until it has run every send is dropped with a warning. The setters fill shared state
 * (channel, user, current page, global properties, TF key/values, ignored pages), and each later
 * send copies that state into its line. The lifecycle callbacks keep the current page up to date.
 * All public event overloads end in send, which checks tracking and sampling, builds the line and
 * hands it to NLog.
 */
package com.dradenor.nlog.statistics

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.baidu.media.StatsTracker
import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.utils.StatisticsUtils
import com.meituan.robust.ChangeQuickRedirect
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Statistics entry point ("nlog" events). Every event becomes one line: event name, hit type,
 * action type, time, current page, user and channel, the global properties, the TF key/values,
 * the tracker's common params and the caller's key/value pairs (flat array: key, value, key, ...;
 * pairs whose value looks sensitive are dropped). Lines are stored by [NLog].
 * Overloads taking an Int percent send the event only for that share of calls; overloads taking
 * a single text send it as the "tag" param.
 */
object Statistics {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Name under which every line is saved with NLog.
     */
    private const val TRACKER_NAME = "nlog"

    /**
     * Null until init ends. send reads it once into a local, so a single call works with one
     * tracker.
     */
    @Volatile
    private var tracker: StatsTracker? = null

    @Volatile
    private var channel: String = ""

    @Volatile
    private var userId: String = ""

    @Volatile
    private var userName: String = ""

    @Volatile
    private var currentPage: String = ""

    @Volatile
    private var autoTrack = true

    /**
     * These collections let callers on any thread change them while send or isIgnored read them.
     * ConcurrentHashMap takes no null values, which is why the setters remove a key when the value
     * is null.
     */
    private val globalProperties = ConcurrentHashMap<String, String>()
    private val tfKv = ConcurrentHashMap<String, String>()
    private val ignorePages = CopyOnWriteArrayList<Class<*>>()

    /**
     * The steps run in order: NLog is initialised and the tracker started before the tracker is
     * published in the last step, so a send that sees the tracker sees it started. A null channel
     * falls back to the tracker's own channel.
     */
    @JvmStatic
    fun init(application: Application, statsTracker: StatsTracker, channel: String?) {
        NLog.init(application)
        this.channel = channel ?: statsTracker.getChannel()
        statsTracker.init(application)
        statsTracker.start(application)
        tracker = statsTracker
    }

    /** Whether performance events (timings, download results) are reported. */
    @JvmStatic
    fun enablePerformanceLog(): Boolean = tracker?.isTrackingEnabled() ?: false

    /** Whether lines rejected by report interceptors are logged locally. */
    @JvmStatic
    fun enableInterceptLog(): Boolean = false

    /**
     * A null or empty key is ignored. A null value removes the key, so setTFKv("k", null) clears
     * an earlier value.
     */
    @JvmStatic
    fun setTFKv(key: String?, value: String?) {
        if (key.isNullOrEmpty()) return
        if (value == null) tfKv.remove(key) else tfKv[key] = value
    }

    /**
     * Same rules as setTFKv. These are put after the fixed fields of a line, so a global property
     * with the same name as one of them (e.g. "page") replaces that value.
     */
    @JvmStatic
    fun setGlobalProperties(key: String?, value: String?) {
        if (key.isNullOrEmpty()) return
        if (value == null) globalProperties.remove(key) else globalProperties[key] = value
    }

    /**
     * Replaces the whole list; null leaves it empty.
     */
    @JvmStatic
    fun setIgnorePages(pages: List<Class<*>>?) {
        ignorePages.clear()
        if (pages != null) ignorePages.addAll(pages)
    }

    /**
     * When false, the lifecycle callbacks do nothing, so the current page keeps its last value.
     */
    @JvmStatic
    fun setEnableAutoTrack(enable: Boolean) {
        autoTrack = enable
    }

    /**
     * A null id or name is stored as "".
     */
    @JvmStatic
    fun updateUser(id: String?, name: String?) {
        userId = id ?: ""
        userName = name ?: ""
    }

    /**
     * isInstance also matches subclasses, so ignoring a base class ignores every page derived from
     * it.
     */
    private fun isIgnored(page: Any): Boolean = ignorePages.any { it.isInstance(page) }

    /**
     * A resumed fragment becomes the current page and is passed to the tracker.
     */
    @JvmStatic
    fun onResume(fragment: Fragment) {
        if (!autoTrack || isIgnored(fragment)) return
        currentPage = fragment.javaClass.name
        tracker?.onResume(fragment)
    }

    /**
     * Does not clear the current page; the next resume replaces it.
     */
    @JvmStatic
    fun onPause(fragment: Fragment) {
        if (!autoTrack || isIgnored(fragment)) return
        tracker?.onPause(fragment)
    }

    /**
     * Only Activities set the page here, and the tracker is not called.
     */
    @JvmStatic
    fun onResume(context: Context) {
        if (!autoTrack || isIgnored(context)) return
        if (context is Activity) currentPage = context.javaClass.name
    }

    /**
     * Clears the page only if it still names this Activity. Example: Activity A resumes (page A),
     * a fragment F in it resumes (page F), then A pauses. The page stays F because it no longer
     * equals A.
     */
    @JvmStatic
    fun onPause(context: Context) {
        if (!autoTrack || isIgnored(context)) return
        if (context is Activity && currentPage == context.javaClass.name) currentPage = ""
    }

    // ---- click events ----

    @JvmStatic
    fun onNlogClkEvent(event: String) = send(event, Constants.HitType.EVENT, Constants.ActionType.CLICK, 100, null)

    /**
     * Percent overloads pass the share straight to send, where
     * StatisticsUtils.enablePerformanceLog decides whether this call is kept; the overloads
     * without a percent pass 100.
     */
    @JvmStatic
    fun onNlogClkEvent(event: String, percent: Int) = send(event, Constants.HitType.EVENT, Constants.ActionType.CLICK, percent, null)

    /**
     * The text travels as the pair ("tag", text); a null text becomes "" in send.
     */
    @JvmStatic
    fun onNlogClkEvent(event: String, text: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.CLICK, 100, tag(text))

    @JvmStatic
    fun onNlogClkEvent(event: String, text: String?, percent: Int) = send(event, Constants.HitType.EVENT, Constants.ActionType.CLICK, percent, tag(text))

    /**
     * params is the flat key, value, ... array read by send; a null hitType becomes EVENT there.
     */
    @JvmStatic
    fun onNlogClkEvent(event: String, hitType: Constants.HitType?, vararg params: String?) = send(event, hitType, Constants.ActionType.CLICK, 100, params)

    @JvmStatic
    fun onNlogClkEvent(event: String, hitType: Constants.HitType?, percent: Int, vararg params: String?) = send(event, hitType, Constants.ActionType.CLICK, percent, params)

    // ---- events with hit type and action type ----

    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?) = send(event, hitType, actionType, 100, null)

    /**
     * A null actionType becomes STATE in send.
     */
    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?, percent: Int) = send(event, hitType, actionType, percent, null)

    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?, text: String?) = send(event, hitType, actionType, 100, tag(text))

    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?, text: String?, percent: Int) = send(event, hitType, actionType, percent, tag(text))

    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?, vararg params: String?) = send(event, hitType, actionType, 100, params)

    @JvmStatic
    fun onNlogEvent(event: String, hitType: Constants.HitType?, actionType: Constants.ActionType?, percent: Int, vararg params: String?) = send(event, hitType, actionType, percent, params)

    // ---- events with action type only (hit type EVENT) ----

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?) = send(event, Constants.HitType.EVENT, actionType, 100, null)

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?, percent: Int) = send(event, Constants.HitType.EVENT, actionType, percent, null)

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?, text: String?) = send(event, Constants.HitType.EVENT, actionType, 100, tag(text))

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?, text: String?, percent: Int) = send(event, Constants.HitType.EVENT, actionType, percent, tag(text))

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?, vararg params: String?) = send(event, Constants.HitType.EVENT, actionType, 100, params)

    @JvmStatic
    fun onNlogEvent(event: String, actionType: Constants.ActionType?, percent: Int, vararg params: String?) = send(event, Constants.HitType.EVENT, actionType, percent, params)

    // ---- events from web pages ----

    @JvmStatic
    fun onNlogEventForFE(event: String, actionType: Constants.ActionType?, vararg params: String?) = send(event, Constants.HitType.EVENT, actionType, 100, params, fromFE = true)

    /**
     * Both web-page overloads set fromFE, which adds "fromFE" = 1 to the line.
     */
    @JvmStatic
    fun onNlogEventForFE(event: String, actionType: Constants.ActionType?, percent: Int, vararg params: String?) = send(event, Constants.HitType.EVENT, actionType, percent, params, fromFE = true)

    // ---- state ("stat") events ----

    @JvmStatic
    fun onNlogStatEvent(event: String, vararg params: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, 100, params)

    @JvmStatic
    fun onNlogStatEvent(event: String, text: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, 100, tag(text))

    @JvmStatic
    fun onNlogStatEvent(event: String, text: String?, percent: Int) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, percent, tag(text))

    @JvmStatic
    fun onNlogStatEvent(event: String, percent: Int, vararg params: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, percent, params)

    /**
     * Sends the same STATE event as onNlogStatEvent(event, percent, params).
     */
    @JvmStatic
    fun onNlogStatEventWithPercent(event: String, percent: Int, vararg params: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, percent, params)

    /** State event carrying only the given key/value pair. */
    @JvmStatic
    fun onNlogStatEventNoParam(event: String, key: String?, value: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, 100, arrayOf(key, value))

    /** State event carrying a tag and the given key/value pair. */
    @JvmStatic
    fun onNlogStatEventWithTag(event: String, tag: String?, key: String?, value: String?) = send(event, Constants.HitType.EVENT, Constants.ActionType.STATE, 100, arrayOf("tag", tag, key, value))

    /**
     * A two-element params array that send reads like any other key/value list.
     */
    private fun tag(text: String?): Array<out String?> = arrayOf("tag", text)

    private fun send(
        event: String?,
        hitType: Constants.HitType?,
        actionType: Constants.ActionType?,
        percent: Int,
        params: Array<out String?>?,
        fromFE: Boolean = false
    ) {
        // Null or empty event names are dropped without a log.
        if (event.isNullOrEmpty()) return
        val currentTracker = tracker
        if (currentTracker == null) {
            NLog.l.w("Statistics not initialised, dropped %s", event)
            return
        }
        // With tracking switched off the event is dropped silently, before sampling.
        if (!currentTracker.isTrackingEnabled()) return
        if (!StatisticsUtils.enablePerformanceLog(percent)) return

        // LinkedHashMap keeps insertion order, and a later put of an existing key replaces the
        // value but keeps its first position. Fixed fields go in first, then global properties, TF
        // key/values, tracker common params and caller params, each overriding the ones before.
        val line = LinkedHashMap<String, Any?>()
        line["event"] = event
        // A null hit type becomes EVENT and a null action type becomes STATE.
        line["hitType"] = (hitType ?: Constants.HitType.EVENT).value
        line["actionType"] = (actionType ?: Constants.ActionType.STATE).value
        // Wall-clock milliseconds at the moment of sending.
        line["time"] = System.currentTimeMillis()
        line["page"] = currentPage
        line["channel"] = channel
        line["uid"] = userId
        line["uname"] = userName
        if (fromFE) line["fromFE"] = 1
        line.putAll(globalProperties)
        line.putAll(tfKv)
        // A fresh map for each line, filled by the tracker.
        val common = HashMap<String, Any>()
        currentTracker.addCommonParams(common)
        line.putAll(common)
        if (params != null) {
            // Walks the params two at a time. With an odd length the last key gets "":
            // ["a","1","b"] gives a=1 and b="". A null value also becomes "", a null key drops its
            // pair, and StatisticsUtils.isSensitiveInfo can reject a pair.
            var i = 0
            while (i < params.size) {
                val key = params[i]
                val value = if (i + 1 < params.size) params[i + 1] ?: "" else ""
                if (key != null && !StatisticsUtils.isSensitiveInfo(key, value)) {
                    line[key] = value
                }
                i += 2
            }
        }
        // Hands the finished line to NLog under the "nlog" tracker name.
        NLog.save(TRACKER_NAME, line)
    }
}
