/*
 * Holds the one OkHttpClient that HttpApi and WsApi share, plus the connectivity check they run
 * before sending. The client is built once, on first use of the object, so its settings apply to
 * every request and WebSocket.
 */
package com.tencent.virtualman.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object NetworkEngine {
    lateinit var client: OkHttpClient

    init {
        // callTimeout caps a whole call at 5 seconds, covering connect, reads and writes.
        // pingInterval pings WebSockets every 15 seconds. Failed connections are not retried, and
        // redirect responses are returned as they are.
        client = OkHttpClient.Builder()
            .pingInterval(15, TimeUnit.SECONDS)
            .callTimeout(5, TimeUnit.SECONDS) //可以调整超时和重试
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .followRedirects(false)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Proceeds with a rebuilt but identical copy of each request.
                    val newBuilder: Request.Builder = chain.request().newBuilder()
                    return chain.proceed(newBuilder.build())
                }
            }).build()
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
        // Both capabilities must be present. For example, a network that reports internet access
        // but has not passed validation yields false, as does a device with no active network.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
