/*
 * Times the phases of an OkHttp call and writes each duration into the shared HttpTimingModel.
 * Each start callback stores a millisecond timestamp in a private field, and the matching end or
 * failure callback subtracts it, passes the difference to a model setter, and often logs a model
 * summary. Results leave this class only through the model and the debug log.
 */
package com.baidu.media

import android.util.Log
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol

class HttpTimingListener(private val model: HttpTimingModel) : EventListener() {

    /**
     * Timestamps from System.currentTimeMillis, each overwritten by its own start callback; they
     * begin at 0, so an end event without its start would store the raw current time.
     */
    private var callStartTime = 0L
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var secureConnectStartTime = 0L
    private var requestStartTime = 0L
    private var timeoutMs = 5000L  // 默认5秒

    override fun callStart(call: Call) {
        callStartTime = System.currentTimeMillis()
        Log.d("HttpEventListener", "========callStart")
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartTime = System.currentTimeMillis()
        Log.d("HttpEventListener", "========dnsStart>>>")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        // Duration is end minus start: dnsStart at 1000 ms and dnsEnd at 1042 ms stores 42.
        model.setDnsDuration(System.currentTimeMillis() - dnsStartTime)
        Log.d("HttpEventListener", "========dnsEnd>>>" + model.getDnsSummary())
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartTime = System.currentTimeMillis()
        Log.d("HttpEventListener", "========connectStart>>>")
    }

    override fun secureConnectStart(call: Call) {
        // TLS握手开始（仅HTTPS）
        Log.d("HttpEventListener", "========secureConnectStart>>>")
        // OkHttp fires this only for TLS connections, so secureConnectEnd depends on this
        // timestamp having been set for the same connection.
        secureConnectStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // TLS握手结束
        model.setSecureConnectDuration(System.currentTimeMillis() - secureConnectStartTime)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        // OkHttp runs the TLS handshake between connectStart and connectEnd, so this connect
        // duration includes the secure-connect time.
        model.setConnectDuration(System.currentTimeMillis() - connectStartTime)
        Log.d("HttpEventListener", "========connectEnd>>>" + model.getConnectSummary())
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // 连接已获取（新建或复用连接池中的连接，新建时紧随connectEnd）
        // 记录请求开始时间，初始化请求耗时
        requestStartTime = System.currentTimeMillis()
        // For a pooled connection, dns and connect callbacks do not fire, so this listener writes
        // no dns or connect durations for such calls.
        model.setRequestDuration(0)
    }

    override fun requestHeadersStart(call: Call) {
        // 请求头开始发送
        super.requestHeadersStart(call)
    }

    override fun requestBodyStart(call: Call) {
        // 请求体开始发送
        super.requestBodyStart(call)
    }

    /**
     * Measured from connectionAcquired, not from requestHeadersStart. Requests without a body never
     * reach here, so the 0 set in connectionAcquired stays.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        // 请求体发送完成
        // 计算请求总耗时（包含请求头和请求体发送）
        model.setRequestDuration(System.currentTimeMillis() - requestStartTime)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // A failed attempt still records its elapsed time; if OkHttp tries another route, the next
        // connectStart resets the timer.
        model.setConnectDuration(System.currentTimeMillis() - connectStartTime)
        Log.d("HttpEventListener", "========connectFailed>>>" + model.getConnectSummary())
    }

    /**
     * This and callEnd both finish the call timer, so the call duration is written by whichever
     * event ends the call.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        // 请求整体失败（包括连接、读取等）
        model.setCallDuration(System.currentTimeMillis() - callStartTime)
        Log.d("HttpEventListener", "========callFailed:${model.getSummary()}")
    }

    override fun callEnd(call: Call) {
        // 整个请求流程结束
        model.setCallDuration(System.currentTimeMillis() - callStartTime)
        Log.d("HttpEventListener", "========callEnd:${model.getSummary()}")
    }

    companion object

}
