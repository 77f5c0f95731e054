/*
 * Keeps the ykMinePageFlutter switch in SwitchConfig2. requestTethysSwitch stores a default item
 * with match 1 for logged-out users. For logged-in users it requests the switch from the server,
 * and the success listener copies each matching AppSwitchItem field of the response into
 * SwitchConfig2. isSwitchEnabled reads the value back, passing the same default item to
 * resolveSwitch.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.AppSwitchItem
import com.baidu.homework.common.net.model.v1.AppSwitchMatch
import com.baidu.homework.common.utils.NetUtils
import com.syronix.arc.gate.Arc

object SwitchManager {

    @JvmStatic
    val tag: String = SwitchManager::class.java.canonicalName

    private fun defaultSwitchItem(): AppSwitchItem {
        val switchItem = AppSwitchItem()
        // 1 is the value isSwitchEnabled compares against, so the default counts as enabled.
        switchItem.match = 1
        return switchItem
    }

    fun isSwitchEnabled(): Boolean {
        // Logged-out users are always enabled without reading storage. Logged-in users need the
        // resolved item's match to equal 1.
        return if (!AppContext2.getInstance().isLogin()) {
            true
        } else SwitchConfig2.resolveSwitch(
            SwitchKey.ykMinePageFlutter,
            defaultSwitchItem()
        ).match == 1L
    }

    // 请求公共开关
    fun requestTethysSwitch() {
        // With no network the method only logs and returns, so any stored value stays as it was.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall", 2, tag, "requestTethysSwitch无网络", "", "", "")
            return
        }
        // 未登录直接打开
        if (!AppContext2.getInstance().isLogin()) {
            SwitchConfig2.saveSwitch(SwitchKey.ykMinePageFlutter, defaultSwitchItem())
            Arc.writeLogWithType("hall", 2, tag, "requestTethysSwitch未登录, ykMinePageFlutter默认打开", "", "", "")
            return
        }
        val keyList = ArrayList<String>()
        keyList.add(SwitchKey.ykMinePageFlutter.key)
        // The keys go out as a JSON array string. The same keyList goes to the success listener,
        // so only the requested keys are saved.
        val keys: String? = GsonUtil2.getInstance().toJson2(keyList)
        val clientOS = 1024L
        val businessProduct = 1024L
        val clientSource = 0L
        NetRequestSender.request(
            BaseAppManager.getApplication(),
            AppSwitchMatch.Input.buildInput(keys, clientOS, businessProduct, clientSource),
            SwitchSuccessListener(keyList),
            SwitchErrorListener()
        )
    }

    class SwitchSuccessListener(private val list: List<String>) : Net.SuccessListener<AppSwitchMatch>() {
        override fun onResponse(response: AppSwitchMatch) {
            // Reflection scans every declared field of the response. A field is saved only when
            // its name equals a requested key, so response field names must match the key strings
            // exactly.
            val declaredFields = AppSwitchMatch::class.java.declaredFields
            for (field in declaredFields) {
                try {
                    // 公共开关
                    val `object` = field[response]
                    // Fields that are null or not an AppSwitchItem are skipped.
                    val value = `object` as? AppSwitchItem ?: continue
                    val fieldKey = field.name
                    for (requestField in list) {
                        if (!TextUtils.isEmpty(requestField) && requestField == fieldKey) {
                            Arc.writeLogWithType(
                                "hall",
                                2,
                                tag,
                                (field.name
                                        + "requestTethysuiSwitch 请求成功 key = "
                                        + requestField
                                        + ", item = "
                                        + value),
                                "",
                                "",
                                ""
                            )
                            // The key string is mapped back to its SwitchKey before saving. The
                            // break stops at the first equal key, because a field name can match
                            // only identical strings.
                            SwitchConfig2.saveSwitch(SwitchKey.getResolvedKey(requestField), value)
                            break
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // An unreadable field is logged and the loop goes on to the next field.
                    Arc.writeLogWithType(
                        "hall",
                        2,
                        tag,
                        (field.name + "requestTethysuiSwitch 请求数据解析异常 key = , 异常信息 = " + e.localizedMessage),
                        "",
                        "",
                        ""
                    )
                }
            }
        }
    }

    class SwitchErrorListener : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            // Failures are only logged; stored switch values stay unchanged.
            Arc.writeLogWithType("hall", 2, tag, "requestTethysuiSwitch 请求失败 $e", "", "", "")
        }
    }
}
