/*
 * Keeps two flags and an OAID in KeyValueStore and posts signal messages over HTTP. postSignal
 * sends nothing unless the open flag is set. The ship flag chooses the endpoint. The message is
 * built as one JSON object, wrapped in a one-element array and sent as the form field msgData. The
 * call is asynchronous, and its outcome is only logged.
 */
package com.baidu.media

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 *文件描述：xiaoxin 信令上报
 */
object XiaoxinSignalHelper {
    /**
     * These keys are shared between the getters and setters below.
     */
    private val SHIP_FLAG_KEY = "xiaoxin_is_ship"
    private val OAID_KEY = "key_oaid"
    private val OPEN_FLAG_KEY = "xiaoxin_is_open"
    /**
     * One client is reused for every post.
     */
    private val httpClient = OkHttpClient()
    private val gson = Gson()

    @JvmStatic
    fun saveOaid(oaid: String) {
        KeyValueStore.putString(OAID_KEY, oaid)
    }

    @JvmStatic
    fun getOaid(): String? {
        // Returns null if saveOaid was never called; Gson then writes device_id as JSON null.
        return KeyValueStore.getString(OAID_KEY)
    }

    @JvmStatic
    fun isShip():Boolean{
        return KeyValueStore.getBool(SHIP_FLAG_KEY)
    }

    @JvmStatic
    fun setShip(isShip:Boolean){
        KeyValueStore.putBool(SHIP_FLAG_KEY,isShip)
    }

    @JvmStatic
    fun isOpen():Boolean{
        return KeyValueStore.getBool(OPEN_FLAG_KEY)
    }

    @JvmStatic
    fun setOpen(isOpen:Boolean){
        KeyValueStore.putBool(OPEN_FLAG_KEY,isOpen)
    }

    @JvmStatic
    fun postSignal(sig_v:Int,sig_no:Int,lesson_id:Long,extra: Map<String, Any?>,data:String){
        if (!isOpen()){
            return
        }
        // A true ship flag selects the first host; otherwise the second one is used.
        val url = if (isShip()){
            "https://interact-base.example/xiaoxin-interact/api/intermessage"
        }else{
            "https://interact.example/xiaoxin-interact/api/intermessage"
        }
        try {
            val obj = JsonObject()
            obj.addProperty("sig_v",sig_v)
            obj.addProperty("sig_no",sig_no)
            obj.addProperty("lesson_id",lesson_id)
            obj.addProperty("device_id",getOaid())
            obj.add("extra",gson.toJsonTree(extra))
            // data must be a JSON object string. Otherwise parsing throws, the catch below logs
            // it, and nothing is sent.
            val dataJson = JsonParser().parse(data).asJsonObject
            obj.add("data",dataJson)
            val body = FormBody.Builder().add("msgData",gson.toJson(JsonArray().apply {
                add(obj)
            })).build()
            val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
            // enqueue returns at once, and the callbacks run on an OkHttp thread and only log.
            httpClient.newCall(request).enqueue(object : okhttp3.Callback{
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    ProcessLogger.logXiaoxin("xiaoxin postSignal  exception = ${Log.getStackTraceString(e)}")
                }

                override fun onResponse(call: okhttp3.Call, response: Response) {
                    // The body may be null, and string() reads it fully.
                    val xiaoxinBody = response.body?.string()
                    ProcessLogger.logXiaoxin("xiaoxin postSignal  body = ${xiaoxinBody}")
                }
            })
        }catch (e:Exception){
            // This catches only errors from building the request; network failures arrive in
            // onFailure instead.
            e.printStackTrace()
            ProcessLogger.logXiaoxin("xiaoxin postSignal Exception = ${Log.getStackTraceString(e)}")
        }
    }

}
