/*
 * Sends an uncached GET request to a monitor URL using the app's web-view User-Agent, then may log
 * a stat event built from the ad item once the response reaches the listener. Each overriding
 * method first calls the redirect proxy with the shared changeQuickRedirect and returns the
 * proxy's result instead when it reports support. The stat event fires only when logEvent is
 * non-empty and the URL's rtype query parameter marks a back-monitor ping.
 */
package com.dradenor.imp.util.implog

import android.net.Uri
import android.text.TextUtils
import com.baidu.media.NetRequest2
import com.baidu.media.PayResult
import com.baidu.media.RequestFailedException
import com.baidu.media.StringRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.IMPCommonData
import com.dradenor.imp.router.ImpRouter

/**
 * Requests a monitor URL and, for back-monitor types, reports a stat event for the ad item.
 */
class PingRequest(
    private val listItem: AdxAdExchange2.ListItem? = null,
    private val logEvent: String? = "",
    private val url: String? = "",
    listener: PayResult.Listener<String>? = null,
    errorListener: PayResult.ErrorListener? = null,
) :
    StringRequest(NetRequest2.Method.GET, url, listener, errorListener) {

    /**
     * Caching is turned off so that a repeated monitor URL is not served from a stored response.
     */
    init {
        setShouldCache(false)
    }

    // rtype values 1, 2 and 16 mark back-monitor pings.
    private fun isBackMonitorType(rtypeValue: String?): Boolean {
        val isBackMonitor: Boolean
        // If the proxy handles this call, its Boolean becomes the answer and the checks below are
        // skipped.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(rtypeValue),
            this,
            changeQuickRedirect,
            false,
            52522,
            arrayOf(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            isBackMonitor = result.result as Boolean
        } else if (TextUtils.isEmpty(rtypeValue)) {
            isBackMonitor = false
        } else {
            // The comparison is an exact string match, so "2" passes but "02" or " 2" do not.
            isBackMonitor =
                TextUtils.equals(rtypeValue, "1") || TextUtils.equals(rtypeValue, "2") || TextUtils.equals(
                    rtypeValue,
                    "16"
                )
        }
        return isBackMonitor
    }

    @Throws(RequestFailedException::class)
    override fun getHeaders(): MutableMap<String, String> {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            52520,
            arrayOfNulls<Class<*>>(0),
            MutableMap::class.java
        )
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableMap<String, String>
        }
        // Without common app data the map is returned empty and carries no User-Agent.
        val headers: MutableMap<String, String> = HashMap<String, String>()
        val commonData: IMPCommonData? = ImpRouter.getAppInfo().impCommonData
        if (commonData != null) {
            headers.put(
                "User-Agent",
                commonData.webViewUserAgent
            )
        }
        return headers
    }

    public override fun deliverResponse(response: String) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(response),
                this,
                changeQuickRedirect,
                false,
                52521,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // The listener receives the response first, and the stat logging below runs only
            // afterwards.
            super.deliverResponse(response)
            // A null or empty logEvent skips the stat event.
            if (!logEvent.isNullOrEmpty()) {
                // A null listItem leaves every field as an empty string, so the event can still be
                // logged with blank values.
                val adurl = listItem?.adurl ?: ""
                val psid = listItem?.psid ?: ""
                val crtvid = listItem?.creativeid?.toString() ?: ""
                val pvid = listItem?.pvid ?: ""

                // Both values are read from adurl's query string, which is an empty string when
                // listItem or its adurl is null.
                val flowPond = IMPUrlUtil.safeGetQueryParameter(adurl, "flowPond")
                val lastfrom = IMPUrlUtil.safeGetQueryParameter(adurl, "lastfrom")
                val cuid = ImpRouter.getAppInfo().cuid
                // For example, a url ending in "?rtype=16" logs the event, while a url without
                // rtype gives null, which isBackMonitorType treats as not back-monitor.
                if (url != null && !url.isEmpty() && isBackMonitorType(
                        Uri.parse(
                            url
                        ).getQueryParameter("rtype")
                    )
                ) NLogUtils.onNlogStatEvent(
                    logEvent!!,
                    "psid",
                    psid,
                    "pvid",
                    pvid,
                    "flowPond",
                    flowPond,
                    "plat",
                    "zybAPP",
                    "lastfrom",
                    lastfrom,
                    "cuid",
                    cuid,
                    "crtvid",
                    crtvid
                )
            }
        }
    }

    /**
     * Shared by all instances and passed to each proxy call above.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
