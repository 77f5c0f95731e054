/*
 * Holds the data describing one tracking event: string identifiers and payloads plus weak links to
 * the Activity, Fragment and View it came from. The object is built up by chained setters that
 * each return the same instance. Most getters and setters first ask PatchProxy whether an
 * installed patch handles the call. If it reports isSupported, the patch's result is returned and
 * the field is neither read nor written. The three lateinit identifiers must be set before their
 * getters run, and the UI objects are held weakly so this object does not keep them from being
 * collected.
 */
package com.dradenor.doraemon.tracker.config

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class EventConfiguration {
    companion object {
        // Hot-fix hook; when a patch is installed, PatchProxy redirects the calls below through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * eventType, eid and pid have no default value, so getEventType, getEid or getPid throws
     * UninitializedPropertyAccessException if called before the matching setter, unless a patch
     * answers first.
     */
    private lateinit var eventTypeValue: String
    private lateinit var eidValue: String
    private lateinit var pidValue: String
    /**
     * Stays null until setActivity runs; the Fragment and View references below follow the same
     * pattern.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    private var urlValue: String = ""
    private var paramsValue: String = ""
    private var netResultValue: String = ""
    private var viewRef: WeakReference<View>? = null
    /**
     * ext and extParams start as empty strings but their setters accept null, so readers must
     * handle both an empty string and null.
     */
    private var extValue: String? = ""
    private var extParamsValue: String? = ""

    fun getActivity(): Activity? {
        // The empty argument and parameter-type arrays describe a call with no arguments, and
        // Activity::class.java tells the proxy which return type the patch result should have.
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47888, arrayOf<Class<*>>(), Activity::class.java)
        if (proxy.isSupported) {
            return proxy.result as Activity?
        }
        // Returns null in two cases: no activity was ever set, or the referent has already been
        // garbage collected.
        val weakReference = activityRef ?: return null
        return weakReference.get()
    }

    fun getEid(): String {
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47892, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) proxy.result as String else eidValue
    }

    fun getEventType(): String {
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47891, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) proxy.result as String else eventTypeValue
    }

    /**
     * Unlike the proxied getters, this returns the field directly without consulting PatchProxy.
     */
    fun getExt(): String? = extValue

    fun getExtParams(): String? = extParamsValue

    fun getFragment(): Fragment? {
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47889, arrayOf<Class<*>>(), Fragment::class.java)
        if (proxy.isSupported) {
            return proxy.result as Fragment?
        }
        val weakReference = fragmentRef ?: return null
        return weakReference.get()
    }

    fun getNetResult(): String = netResultValue

    fun getParams(): String = paramsValue

    fun getPid(): String {
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47893, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) proxy.result as String else pidValue
    }

    fun getUrl(): String = urlValue

    fun getView(): View? {
        val proxy = PatchProxy.proxy(Array(0) { }, this, changeQuickRedirect, false, 47890, arrayOf<Class<*>>(), View::class.java)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        val weakReference = viewRef ?: return null
        return weakReference.get()
    }

    fun setActivity(value: Activity?): EventConfiguration {
        // The single-element arrays carry the argument and its declared type, so a patch receives
        // the same input the normal body would store.
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47879, Array<Class<*>>(1) { Activity::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        // A null value still produces a WeakReference whose get() returns null, so getActivity
        // later reports no activity.
        activityRef = WeakReference(value)
        // Returning this lets calls chain, as in
        // EventConfiguration().setEventType(t).setEid(e).setPid(p).
        return this
    }

    fun setEid(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47886, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        eidValue = value
        return this
    }

    fun setEventType(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47885, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        eventTypeValue = value
        return this
    }

    fun setExt(value: String?): EventConfiguration {
        // There is no proxy check here, and null overwrites the empty-string default.
        extValue = value
        return this
    }

    fun setExtParams(value: String?): EventConfiguration {
        extParamsValue = value
        return this
    }

    fun setFragment(value: Fragment?): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47880, Array<Class<*>>(1) { Fragment::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        // Replaces any earlier fragment reference, so only the most recent fragment is reachable
        // through getFragment.
        fragmentRef = WeakReference(value)
        return this
    }

    fun setNetResult(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47884, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        netResultValue = value
        return this
    }

    fun setParams(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47883, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        paramsValue = value
        return this
    }

    fun setPid(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47887, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        // Once this runs, getPid no longer throws for lack of a value.
        pidValue = value
        return this
    }

    fun setUrl(value: String): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47882, Array<Class<*>>(1) { String::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        // The URL defaults to an empty string, so getUrl returns "" rather than throwing when this
        // setter was never called.
        urlValue = value
        return this
    }

    fun setView(value: View?): EventConfiguration {
        val proxy = PatchProxy.proxy(Array(1) { value }, this, changeQuickRedirect, false, 47881, Array<Class<*>>(1) { View::class.java }, EventConfiguration::class.java)
        if (proxy.isSupported) {
            return proxy.result as EventConfiguration
        }
        // As with the activity, passing null stores an empty weak reference rather than leaving
        // viewRef null, and both cases make getView return null.
        viewRef = WeakReference(value)
        return this
    }
}
