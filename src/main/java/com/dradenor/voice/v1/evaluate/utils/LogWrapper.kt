/*
 * Holds one log entry and builds its JSON form only when toString runs. The map is built from the
 * config at that moment, while the timestamp is the time given at construction. Each call to
 * toString builds a new map and a new JSONObject.
 */
package com.dradenor.voice.v1.evaluate.utils

import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

import java.util.LinkedHashMap

import org.json.JSONObject

class LogWrapper(
    private val labelName: String,
    private val config: RequestConfig,
    private val msg: String,
    private val time: Long
) {

    public override fun toString(): String {
        val logMap = getLogMap(labelName, config,msg, time)
        return JSONObject(logMap).toString()
    }

    private fun getLogMap(labelName: String, mConfig: RequestConfig,msg: String,time: Long): Map<String, String> {
        // LinkedHashMap keeps the keys in the order they are inserted below.
        val logMap: MutableMap<String, String> = LinkedHashMap()
        logMap["label"] = labelName
        logMap["device"] = "android"
        logMap["msg"] = msg
        // This is the time captured when the wrapper was created, formatted by LogUtils, not the
        // time when toString runs.
        logMap["timestamp"] = LogUtils.transferLongToDate(time)
        logMap["engineUUID"] = mConfig.engineUUID
        logMap["sessionUUID"] = mConfig.sessionUUID
        logMap["serviceType"] = StatistUtils.getServiceType(mConfig)
        // This value is a single string that LogUtils builds from the whole config, stored under
        // the shared constant key.
        logMap[Constant.KEY_ERROR_INFO_MAP] = LogUtils.constructMapString(mConfig)
        logMap[Constant.KEY_MODULE_FROM] = mConfig.from
        // operationType 1 为识别，其余为测评
        if (mConfig.operationType == 1){
        logMap["engineType"] = Constant.RECOGNIZE_TYPE_ENGINE
        }else{
            logMap["engineType"] = Constant.EVALUATE_TYPE_ENGINE
        }
        return logMap
    }


}
