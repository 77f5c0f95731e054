/*
 * Sends HTTP GET requests and JSON POST requests through the client shared by NetworkEngine, in
 * both blocking and callback forms, and reduces every outcome to a string. Each method first calls
 * checkNetwork. A failed check, an IOException or a missing body all yield an empty string, so
 * callers cannot tell those cases from an empty reply. The HTTP status is never examined, so error
 * bodies come back the same way success bodies do.
 */
package com.tencent.virtualman.net

import android.content.Context
import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HttpApi(private val context: Context? = null) {
    private  val TAG = "HttpApi"
    /**
     * Every instance uses the one client from NetworkEngine, so all instances share its timeouts,
     * its settings and its connection pool.
     */
    private val mClient = NetworkEngine.client

    // Without a context the check is skipped and the request goes ahead
    private fun checkNetwork(): Boolean {
        val context = context ?: return true
        val networkAvailable = NetworkEngine.isNetworkAvailable(context)
        if (!networkAvailable) {
            Log.w(TAG, "Network unavailable, skip request")
        }
        return networkAvailable
    }

    fun get(urlStr: String): String {
        if (!checkNetwork()) {
            return ""
        }
        val mRequest = Request.Builder().get().url(urlStr).build()
        return try {
            // execute() blocks the calling thread until a response arrives or the client's
            // 5-second call timeout fires; the timeout surfaces here as an IOException.
            mClient.newCall(mRequest).execute().body?.string() ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    fun getAsync(urlStr: String, callback: (String) -> Unit) {
        if (!checkNetwork()) {
            // With no network the callback runs at once on the caller's thread, before any request
            // is built.
            callback("")
            return
        }
        val mRequest = Request.Builder().get().url(urlStr).build()
        mClient.newCall(mRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                println(e.toString())
                callback("")
            }

            // OkHttp invokes onFailure and onResponse on its own dispatcher thread, so callback
            // does not run on the thread that called getAsync.
            override fun onResponse(call: Call, response: Response) {
                callback(response.body?.string() ?: "")
            }
        })
    }

    fun post(urlStr: String, body: String): String {
        if (!checkNetwork()) {
            return ""
        }
        val applicationJson = "application/json; charset=utf-8".toMediaType()
        val requestBody = body.toRequestBody(applicationJson)
        val mRequest = Request.Builder().post(requestBody).url(urlStr).build()
        return (
                try {
                    mClient.newCall(mRequest).execute().body?.string() ?: ""
                } catch (e: IOException) {
                    e.printStackTrace()
                    ""
                })
    }

    fun postAsync(urlStr: String, body: String, callback: (String) -> Unit) {
        if (!checkNetwork()) {
            callback("")
            return
        }
        val applicationJson = "application/json; charset=utf-8".toMediaType()

        val requestBody = body.toRequestBody(applicationJson)
        val mRequest = Request.Builder().post(requestBody).url(urlStr).build()
        mClient.newCall(mRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                println(e.toString())
                callback("")
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.body?.string() ?: "")
            }
        })
    }
}
