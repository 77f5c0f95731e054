/*
 * Decodes JSON text into a caller-given reflective Type with Gson, logs each outcome, and turns
 * any exception thrown during parsing into a null result.
 */
package com.baidu.media

import com.google.gson.Gson
import com.syronix.iot.union.mod.logclient.LogFacade
import java.lang.reflect.Type

/**
 * GsonAdapter - 基于Gson实现的JsonDecoder接口
 */
class GsonAdapter(private val gson: Gson = Gson()) : JsonDecoder {

    override fun <T> decode(json: String, type: Type): T? {
        val result = runCatching {
            gson.fromJson<T>(json, type)
        }
        LogFacade.logDebugTagged("GsonAdapter", "decode: result = $result")
        return if (result.isFailure) null else result.getOrNull()
    }

    companion object
}
