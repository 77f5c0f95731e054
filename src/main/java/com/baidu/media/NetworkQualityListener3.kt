/*
 * Times the phases of OkHttp calls and reports one network-quality sample per finished or failed
 * call. Each event callback stores a wall-clock millisecond stamp in a field, and a field value of
 * 0 means that event was not seen. callEnd turns these stamps into a transport connect time and an
 * HTTP time, wraps them in an NQEMetrics and passes it to NetworkMetricsReporter. callFailed
 * reports a sample marked as failed, with no timings. The stamps are shared instance state, so one
 * listener instance holds one call's timeline at a time.
 */
package com.baidu.media

import com.syronix.iot.http.bean.NQEMetrics
import com.syronix.iot.http.bean.NQEMetricsSourceType
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class NetworkQualityListener3 : EventListener() {
    companion object {
        // Requests to these URLs are not measured
        private val localUrlPrefixes = arrayListOf("https://iot-pad-localhost/")

    }

    /**
     * Epoch milliseconds from System.currentTimeMillis, like the stamps below; callEnd tests each
     * one against 0 before using it.
     */
    private var connectEndTime: Long = 0

    private var callStartTime: Long = 0
    private var dnsEndTime: Long = 0
    private var secureConnectEndTime: Long = 0
    private var dnsStartTime: Long = 0
    private var responseHeadersStartTime: Long = 0
    private var secureConnectStartTime: Long = 0
    private var connectStartTime: Long = 0
    private var requestHeadersStartTime: Long = 0

    /**
     * Returns true on the first listed entry that StringUtils.contains finds in the URL, and false
     * for an empty list.
     */
    private fun isExcludedUrl(url: String): Boolean {
        for (prefix in localUrlPrefixes) {
            if (StringUtils.contains(url, prefix)) {
                return true
            }
        }
        return false
    }

    /**
     * Flags only a successful sample whose httpRTT is present and negative; for example, success
     * with httpRTT -3.0 is flagged, while failed samples and null httpRTT never are.
     */
    private fun isAbnormalMetrics(networkQualityMetrics: NQEMetrics): Boolean {
        return networkQualityMetrics.isSucceed && networkQualityMetrics.httpRTT != null
                && networkQualityMetrics.httpRTT!!.toDouble() < 0.0
    }

    override fun callStart(call: Call) {
        callStartTime = System.currentTimeMillis()
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartTime = System.currentTimeMillis()
    }

    override fun dnsEnd(call: Call, domainName: String, lookupHosts: List<InetAddress>) {
        dnsEndTime = System.currentTimeMillis()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = System.currentTimeMillis()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        secureConnectEndTime = System.currentTimeMillis()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectEndTime = System.currentTimeMillis();
    }

    override fun requestHeadersStart(call: Call) {
        requestHeadersStartTime = System.currentTimeMillis();

    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
    }

    override fun responseHeadersStart(call: Call) {
        responseHeadersStartTime = System.currentTimeMillis();
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
    }

    /**
     * Logs and reports a failed sample with null httpRTT and connectRTT, stamped with the failure
     * time, and leaves the stored timestamps untouched.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        if (isExcludedUrl(call.request().url.toString())) {
            return
        }
        val now = System.currentTimeMillis()
        var networkQualityMetrics: NQEMetrics;
        networkQualityMetrics = NQEMetrics(
            NQEMetricsSourceType.HTTP_REQUEST.value, false, null, null, now
        )
        LogFacade.logInfoTagged(
            "NetworkQuality-EventListener",
            "接口时延(httpRTT)=" + networkQualityMetrics.httpRTT + ", 接口成功=" + networkQualityMetrics.isSucceed + " url =" + call.request().url
        )
        NetworkMetricsReporter.instance.report(networkQualityMetrics)
    }

    override fun callEnd(call: Call) {
        // When monitoring is off, nothing is logged or reported and the stamps are not reset.
        if (!NetworkQualityMonitor.isEnabled) {
            return
        }
        val url = call.request().url.toString()
        if (isExcludedUrl(url)) {
            return
        }

        val now = System.currentTimeMillis()
        var networkQualityMetrics: NQEMetrics;

        var connectRTT: Double? = null
        var httpRTT: Double? = null

        // Both connect stamps must be nonzero, so a call with no connect events after the reset
        // below leaves connectRTT null.
        if (connectEndTime > 0 && connectStartTime > 0) {
            var tlsRTT = 0L;
            // The TLS time is subtracted only when both TLS stamps are set; plain HTTP keeps
            // tlsRTT at 0. Example: connect 100→180 and TLS 120→170 give connectDuration 80,
            // tlsRTT 50 and connectRTT 30.0.
            if (secureConnectEndTime > 0 && secureConnectStartTime > 0) {
                tlsRTT = secureConnectEndTime - secureConnectStartTime
            }
            // Transport RTT is the connect duration without the TLS handshake
            val connectDuration = connectEndTime - connectStartTime
            connectRTT = (connectDuration - tlsRTT).toDouble()
            var tailString =
                "url=" + url + "  tlsRTT = " + tlsRTT + ", connectDuration = " + connectDuration + ", transportRTT=" + connectRTT
            LogFacade.logInfoTagged("NetworkQuality-EventListener", tailString)
        }

        // Measures from the start of writing the request headers to the start of reading the
        // response headers, e.g. 1000→1250 gives 250.0. These two stamps are not cleared at the
        // end of callEnd, so they keep their last written values.
        if (requestHeadersStartTime > 0 && responseHeadersStartTime > 0) {
            httpRTT = (responseHeadersStartTime - requestHeadersStartTime).toDouble()
        }

        // Success only means a response header phase began; the status code is not inspected.
        val success = responseHeadersStartTime > 0;

        networkQualityMetrics = NQEMetrics(
            NQEMetricsSourceType.HTTP_REQUEST.value,
            success,
            httpRTT,
            connectRTT,
            now
        )
        LogFacade.logInfoTagged(
            "NetworkQuality-EventListener",
            "接口时延(httpRTT)=" + networkQualityMetrics.httpRTT + ", 接口成功=" + networkQualityMetrics.isSucceed + " url =" + call.request().url
        )
        // Only the connect and TLS stamps are zeroed here, so the next call on this instance must
        // record its own connect events before connectRTT is computed again.
        secureConnectStartTime = 0
        secureConnectEndTime = 0
        connectStartTime = 0
        connectEndTime = 0
        // A negative httpRTT is logged above but not reported.
        if (!isAbnormalMetrics(networkQualityMetrics)) {
            NetworkMetricsReporter.instance.report(networkQualityMetrics);
        }
    }
}
