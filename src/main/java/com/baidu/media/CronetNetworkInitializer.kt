/*
 * Sets up this process's networking stack when initNetwork runs. It adds a DoH header, reads the
 * DoH IP list and a gray switch from shared storage, and passes the trusted domains and a DoH
 * endpoint to ReportHub. It then turns DNS resolver settings on or off from that switch, points
 * storage at a per-process cache directory, and wires HttpPerfManager to a config provider and a
 * logging callback. ReportHub also gets the listener class below, which sends stats to the log and
 * errors to ExceptionReporter and the error log. The constructor is private, so callers reach
 * initNetwork through the shared instance.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.common.utils.ProcessUtils
import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade
import com.dradenor.base.ExceptionReporter
import com.dradenor.net.perf.HttpPerfManager
import com.dradenor.net.perf.HttpPerfMeter
import com.dradenor.net.perf.IHttpPerfConfig
import java.io.File
import kotlin.math.min

class CronetNetworkInitializer private constructor() {
    /**
     * Cuts the URL at whichever of '?' or '#' comes first, so "a/b#f?q" gives "a/b". If there is
     * no marker, or the cut leaves an empty string (the URL starts with a marker), the input is
     * returned unchanged, and null stays null.
     */
    private fun stripQuery(url: String?): String? {
        if (url != null) {
            var searchIndex = url
            val idx1 = url.indexOf("?")
            val idx2 = url.indexOf("#")
            if (idx1 >= 0 && idx2 >= 0) {
                searchIndex = url.substring(0, min(idx1, idx2))
            } else if (idx1 >= 0) {
                searchIndex = url.substring(0, idx1)
            } else if (idx2 >= 0) {
                searchIndex = url.substring(0, idx2)
            }
            if (!TextUtils.isEmpty(searchIndex)) {
                return searchIndex
            }
        }
        return url
    }

    fun initNetwork() {
        var defaultDohIps = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6"
        ReportHub.addDohHeader2("z-from", "iot_pad")
        // A stored empty string also falls back to the defaults, not only a missing key.
        var dohIps = ShareStorageFacade.getStringOrDefault("key_doh_ips_list", defaultDohIps)
        if (dohIps.length == 0) {
            dohIps = defaultDohIps
        }
        LogFacade.logInfoTagged("ZybNetworkUtil", "dohIps:$dohIps")
        // 初始化
        ReportHub.initWithDefaults(
            trustedDomains.joinToString(";"),
            "https://httpdns.service.example/dns-query{?dns}",
            dohIps
        )
        // Defaults to true, so the resolver is enabled and verbose unless storage explicitly holds
        // false.
        val cronetNetworkGray =
            ShareStorageFacade.getBooleanOrDefault("key_cronet_network_gray", true)
        DnsResolverConfig.setEnabled(cronetNetworkGray)
        DnsResolverConfig.setVerbose(cronetNetworkGray)


        //cache目录设置
        val saveLocaldir =
            File(AppContext.getContext().getFilesDir(), "cronet-cache-" + ProcessUtils.getCurrentProcessName(
                AppContext.getContext()))
        if (!saveLocaldir.exists()) saveLocaldir.mkdirs()
        // mkdirs can fail, so the storage path is set only if the directory exists after the
        // attempt; otherwise it is left unset.
        if (saveLocaldir.exists()) ReportHub.setStoragePath(saveLocaldir.absolutePath)
        LogFacade.logInfoTagged("ZybNetworkUtil", "Cronet HttpPerfManager.init")
        HttpPerfManager.getInstance().initConfig(PerfConfigProvider())
        HttpPerfManager.getInstance().init(allowedHosts, excludedHosts) { z, meter ->
            logCronetRequest(z, meter)
        }
        ReportHub.setRequestHandler(CronetEnvironmentListener())
        ReportHub.setCertVerifier(MarkerImpl())
    }


    class PerfConfigProvider : IHttpPerfConfig {
        override fun getCuid(): String {
            return ""
        }

        override fun getDid(): String {
            return com.baidu.homework.base.BaseAppManager.getDid()
        }

        override fun getAdid(): String {
            return com.baidu.homework.base.BaseAppManager.getDid()
        }
    }

    class CronetEnvironmentListener : ReportSink {
        override fun stat(s: String, strings: Array<String>) {
            LogFacade.logInfoTagged("ZybNetworkUtil", "CronetEnvironment stat->s:$s, strings:${strings.contentToString()}")
        }

        override fun onError(throwable: Throwable) {
            ExceptionReporter.report(throwable)
            LogFacade.logError("ZybNetworkUtil", throwable)
        }
    }


    companion object {
        @JvmField
        val instance = CronetNetworkInitializer()
        private val allowedHosts = arrayOf("^.*$")
        private val excludedHosts = arrayOf("");

        private val trustedDomains = listOf("bcebos.com", "site01.example", "site02.example", "site03.example", "site04.example", "myqcloud.com", "site05.example", "site06.example", "site07.example", "site08.example", "site09.example", "site10.example", "site11.example", "site12.example", "site13.example", "site14.example", "site15.example", "site16.example", "site17.example", "site18.example", "site19.example", "site20.example", "site21.example", "site22.example", "site23.example", "site24.example", "site25.example", "site26.example", "site27.example", "site28.example", "site29.example", "site30.example")


        /**
         * Logs every metered URL at debug level with its query and fragment removed; when z is
         * false it logs a second line with the meter's string form as detail.
         */
        private fun logCronetRequest(z: Boolean, meter: HttpPerfMeter) {
            val url = CronetNetworkInitializer.instance.stripQuery(meter.getPerfData("url"))
            LogFacade.logDebugTagged("ZybNetworkUtil", "HttpPerfManager Cronet request url = $url")
            if (!z) {
                LogFacade.logDebugTagged("ZybNetworkUtil", "HttpPerfManager Cronet FailedRequest: $url, detail:$meter")
            }
        }
    }
}
