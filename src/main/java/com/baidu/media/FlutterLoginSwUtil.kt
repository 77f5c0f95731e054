/*
 * Requests one remote switch value and stores it when the response arrives. requestTethysSwitch
 * returns early without a network or a login. Otherwise it serializes the key list to JSON and
 * sends it with a success listener and an error listener. SwitchSuccessListener scans the response
 * class's declared fields by reflection, matches AppSwitchItem fields by name against the
 * requested keys, and saves each match through SwitchConfig2. Request failures and field access
 * failures are only logged.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.AppSwitchItem
import com.baidu.homework.common.net.model.v1.AppSwitchMatch
import com.baidu.homework.common.utils.NetUtils

object FlutterLoginSwUtil {
    private val TAG: String = FlutterLoginSwUtil::class.java.canonicalName
    private val logger = TaggedLogger(TAG, true)


    fun requestTethysSwitch() {
        if (!NetUtils.isNetworkConnected()) {
            logger.i(TAG, "requestTethysSwitch无网络")
            return
        }
        if (!AppContext2.getInstance().isLogin) {
            logger.e(TAG, "requestTethysSwitch未登录, 不请求flutter开关")
            return
        }

        // The success listener matches these strings against AppSwitchMatch field names, so each
        // key must equal a field name exactly to be saved.
        var keyList = mutableListOf<String>()
        keyList.add(SwitchKey.LoginFlutterOptimizeCom.key)

        val gson = GsonUtil2.getInstance().toJson2(keyList)
        // The same list object is handed to the listener below, which uses it to pick which
        // response fields to keep.
        val input = AppSwitchMatch.Input.buildInput(gson, 1024L, 1024L, 0L)
        NetRequestSender.request(BaseAppManager.getApplication(), input, SwitchSuccessListener(keyList), SwitchErrorListener())
    }

    class SwitchSuccessListener(private val keys: List<String>) : Net.SuccessListener<AppSwitchMatch>() {
        override fun onResponse(response: AppSwitchMatch) {
            val fields = AppSwitchMatch::class.java.declaredFields
            for (field in fields) {
                try {
                    // as? yields null both for a null field value and for a field of another type,
                    // and either case moves on to the next field.
                    val item = field[response] as? AppSwitchItem ?: continue
                    val fieldName = field.name
                    var key = keys.find { !TextUtils.isEmpty(it) && it == fieldName }
                    if (key.isNullOrEmpty()) {
                        continue
                    }
                    logger.i(TAG, "${field.name}requestTethysuiSwitch 请求成功 key = $key, item = $item")
                    // The value is saved under the key resolved by SwitchKey, not under the raw
                    // field name.
                    SwitchConfig2.saveSwitch(SwitchKey.getResolvedKey(key), item)
                } catch (e: IllegalAccessException) {
                    logger.i(TAG, "${field.name}requestTethysuiSwitch 请求数据解析异常 key = , 异常信息 = ${e.localizedMessage}")
                }
            }
        }
    }

    class SwitchErrorListener : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            logger.i(TAG, "requestTethysuiSwitch 请求失败 $e")
        }
    }

}
