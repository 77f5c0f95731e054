/*
 * Reports three ad events (load, show, click) for one ListItem through two channels. First it
 * sends a named stat event through NLogUtils, with fields read from the item and the app info.
 * Then it sends tracking pings through PingLogUtils to one of the item's url lists. Each method
 * runs in the same order: read query values from adurl, turn null fields into "", send the stat
 * event, write a local log line, then timestamp the url list in place and send the pings with
 * placeholders substituted. Nothing is stored in this object itself.
 */
package com.dradenor.imp.util.implog

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.AdxAdExchange2.ListItem
import com.dradenor.imp.router.ImpRouter

object IMPLogUtil {
    /**
     * pingExtras are extra placeholder/value pairs appended after the __IP__ and __POST_TIME__
     * pairs. sendPing applies the pairs in order, so an extra that repeats __IP__ finds nothing
     * left to replace.
     */
    fun logLoaded(listItem: ListItem, vararg pingExtras: String) {
        // safeGetQueryParameter returns "" for a null or empty adurl or a missing key, so flowPond
        // and lastFrom are never null here.
        val flowPond = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.FLOW_POND)
        val lastFrom = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.LAST_FROM)
        val from = listItem.dspname ?: ""
        val psId = listItem.psid ?: ""
        val adtitle = listItem.adtitle ?: ""
        val adtitle2 = listItem.adtitle2 ?: ""
        val img = listItem.img ?: ""
        val pvid = listItem.pvid ?: ""
        val psid = listItem.psid ?: ""
        // The string template turns creativeid into text; a null value would become the text
        // "null" rather than "".
        val crtvid = "${listItem.creativeid}"
        // impCommonData may be null, and in that case plat falls back to "".
        val plat = ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: ""
        val cuid = ImpRouter.getAppInfo().cuid
        val adurl = listItem.adurl ?: ""
        // The arguments after the event name form a flat, alternating list of field names and
        // values. This overload reports at percent 100.
        NLogUtils.onNlogStatEvent(
            PingLogUtils.ADX_LOAD_SUCCESS,
            "from", from,
            "psId", psId,
            "isBackground", "0",
            "adtitle", adtitle,
            "adtitle2", adtitle2,
            "img", img,
            "pvid", pvid,
            "psid", psid,
            "crtvid", crtvid,
            "flowPond", flowPond,
            "lastfrom", lastFrom,
            "plat", plat,
            "cuid", cuid,
            "adurl", adurl
        )
        impLog("====>Ad Loaded")

        // The thirdadurl entries get a shared "__t" timestamp in place and are then sent one by
        // one. ADX_LOAD_SUCCESS_BACK is a monitored event, so each url becomes a PingRequest that
        // carries listItem and the event name.
        PingLogUtils.sendPing(
            listItem,
            PingLogUtils.ADX_LOAD_SUCCESS_BACK,
            PingLogUtils.appendTimestampMillisecond(listItem.thirdadurl),
            *(if (pingExtras.isNotEmpty()) {
                (arrayOf(
                    PingLogUtils.PING_DEFINE_IP, "",
                    PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
            ) + pingExtras) } else arrayOf(
                PingLogUtils.PING_DEFINE_IP, "",
                PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
            ))
        )
    }

    /**
     * Same steps as logLoaded, but it uses the ADX_ITEM_SHOW events and pings the rdposturl list.
     */
    fun logShow(listItem: ListItem, vararg pingExtras: String) {
        val flowPond = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.FLOW_POND)
        val lastFrom = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.LAST_FROM)
        val from = listItem.dspname ?: ""
        val psId = listItem.psid ?: ""
        val adtitle = listItem.adtitle ?: ""
        val adtitle2 = listItem.adtitle2 ?: ""
        val img = listItem.img ?: ""
        val pvid = listItem.pvid ?: ""
        val psid = listItem.psid ?: ""
        val crtvid = "${listItem.creativeid}"
        val plat = ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: ""
        val cuid = ImpRouter.getAppInfo().cuid
        val adurl = listItem.adurl ?: ""
        NLogUtils.onNlogStatEvent(
            PingLogUtils.ADX_ITEM_SHOW,
            "from", from,
            "psId", psId,
            "isBackground", "0",
            "adtitle", adtitle,
            "adtitle2", adtitle2,
            "img", img,
            "pvid", pvid,
            "psid", psid,
            "crtvid", crtvid,
            "flowPond", flowPond,
            "lastfrom", lastFrom,
            "plat", plat,
            "cuid", cuid,
            "adurl", adurl
        )
        impLog("====>Ad show")

        PingLogUtils.sendPing(
            listItem,
            PingLogUtils.ADX_ITEM_SHOW_BACK,
            PingLogUtils.appendTimestampMillisecond(listItem.rdposturl),
            *(if (pingExtras.isNotEmpty()) {
                (arrayOf(
                    PingLogUtils.PING_DEFINE_IP, "",
                    PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
                ) + pingExtras) } else arrayOf(
                PingLogUtils.PING_DEFINE_IP, "",
                PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
            ))
        )
    }

    /**
     * Same steps as logLoaded, but it uses the ADX_ITEM_CLICK events and pings the thirdclickurl
     * list.
     */
    fun logClick(listItem: ListItem, vararg pingExtras: String) {
        val flowPond = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.FLOW_POND)
        val lastFrom = IMPUrlUtil.safeGetQueryParameter(listItem.adurl, IMPUrlUtil.LAST_FROM)
        val from = listItem.dspname ?: ""
        val psId = listItem.psid ?: ""
        val adtitle = listItem.adtitle ?: ""
        val adtitle2 = listItem.adtitle2 ?: ""
        val img = listItem.img ?: ""
        val pvid = listItem.pvid ?: ""
        val psid = listItem.psid ?: ""
        val crtvid = "${listItem.creativeid}"
        val plat = ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: ""
        val cuid = ImpRouter.getAppInfo().cuid
        val adurl = listItem.adurl ?: ""
        NLogUtils.onNlogStatEvent(
            PingLogUtils.ADX_ITEM_CLICK,
            "from", from,
            "psId", psId,
            "isBackground", "0",
            "adtitle", adtitle,
            "adtitle2", adtitle2,
            "img", img,
            "pvid", pvid,
            "psid", psid,
            "crtvid", crtvid,
            "flowPond", flowPond,
            "lastfrom", lastFrom,
            "plat", plat,
            "cuid", cuid,
            "adurl", adurl,
            "isBackground", "0"
        )
        impLog("====>Ad Click")

        PingLogUtils.sendPing(
            listItem,
            PingLogUtils.ADX_ITEM_CLICK_BACK,
            PingLogUtils.appendTimestampMillisecond(listItem.thirdclickurl),
            *(if (pingExtras.isNotEmpty()) {
                (arrayOf(
                    PingLogUtils.PING_DEFINE_IP, "",
                    PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
                ) + pingExtras) } else arrayOf(
                PingLogUtils.PING_DEFINE_IP, "",
                PingLogUtils.PING_DEFINE_POST_TIME, System.currentTimeMillis().toString()
            ))
        )
    }
}
