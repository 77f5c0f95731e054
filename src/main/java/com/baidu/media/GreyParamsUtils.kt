/*
 * Applies grey parameters given as a JSON object of string pairs, either clearing or replacing the
 * tracking parameters and saving the raw JSON under a shared storage key.
 */
package com.baidu.media

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.syronix.iot.union.mod.logclient.LogFacade

object GreyParamsUtils {
    fun applyGreyParams(greyParam: String?) {
        // Null or empty input does nothing, leaving stored and tracking parameters as they were.
        if (greyParam != null && greyParam.isNotEmpty()) {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter<Map<String, String>>(
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            )
            // Malformed JSON or non-string values throw here and are caught with no logging, so
            // nothing changes.
            try {
                val greyParams = adapter.fromJson(greyParam)
                greyParams?.let {
                    // Only a "__small__" value of exactly "0" exits; a missing key or any other
                    // value enters, e.g. {"__small__":"1"} replaces the params with that map.
                    if (greyParams.getOrDefault("__small__", "") == "0") {
                        //退出灰度
                        TrackingParamsStore.flushParams()
                        LogFacade.logInfoTagged("GreyParamsUtils", "退出灰度，greyParams：$greyParam")
                        ShareStorageFacade.put("key_grey_params", "")
                    } else {
                        //进入灰度
                        TrackingParamsStore.replaceParams(greyParams)
                        LogFacade.logInfoTagged("GreyParamsUtils", "进入灰度，greyParams：$greyParam")
                        ShareStorageFacade.put("key_grey_params", greyParam)
                    }
                }
            } catch (e: Exception) { }
        }
    }
}
