/*
 * Fetches a remote on/off switch for multi-CDN use and applies it to CdnBackHostRules.
 * requestCdnSwitch returns early when offline or not logged in; otherwise it sends an
 * AppSwitchMatch request for the single appUseMultiCdnSdkSwitch key. On success, the listener
 * walks AppSwitchMatch's fields by reflection and saves each AppSwitchItem whose field name equals
 * a requested key into SwitchConfig2. It then reads the saved switch back and updates
 * CdnBackHostRules only when its state differs. Failures are only logged.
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

object CdnSwitchManager {
    private val TAG2: String = CdnSwitchManager::class.java.canonicalName
    private val TAG = TaggedLogger("cnd", true)
    /**
     * Any exception thrown while checking state or building and sending the request is caught and
     * dropped, so callers get no error signal.
     */
    fun requestCdnSwitch() {
        try {
            if (!NetUtils.isNetworkConnected()) {
                Arc.writeLogWithType("hall", 2, TAG2, "requestTethysSwitch无网络", "", "", "")
                return
            }
            if (!AppContext2.getInstance().isLogin()) {
                TAG.d("cdn", "requestTethysSwitch未登录, 不请求cdn切换开关")
                return
            }
            val listSwitchKeys: MutableList<String> = java.util.ArrayList()
            listSwitchKeys.add(SwitchKey.appUseMultiCdnSdkSwitch.key)
            val keysJson: String = GsonUtil2.getInstance().toJson2(listSwitchKeys)
            // The success listener receives the same key list so it can match response fields to
            // keys by name.
            NetRequestSender.request(BaseAppManager.getApplication(), AppSwitchMatch.Input.buildInput(keysJson, 1024L, 1024L, 0L), CdnSwitchSuccessListener(listSwitchKeys), CdnSwitchErrorListener())
        } catch (e: Exception) {
        }
    }

    class CdnSwitchSuccessListener(private val listSwitchKeys: List<String>) : Net.SuccessListener<AppSwitchMatch>() {
        override fun onResponse(response: AppSwitchMatch) {
            // Fields are paired with requested keys by name, so a field whose name equals no key
            // is skipped.
            val declaredFields = AppSwitchMatch::class.java.declaredFields
            for (field in declaredFields) {
                try {
                    // The safe cast skips fields that are null or do not hold an AppSwitchItem.
                    val item = field.get(response) as? AppSwitchItem ?: continue
                    val fieldName = field.name
                    // Only the first non-empty key equal to the field name is handled
                    val key = listSwitchKeys.firstOrNull { !TextUtils.isEmpty(it) && it == fieldName } ?: continue
                    Arc.writeLogWithType("hall", 2, TAG2, field.name + "requestTethysuiSwitch 请求成功 key = " + key + ", item = " + item, "", "", "")
                    SwitchConfig2.saveSwitch(SwitchKey.getResolvedKey(key), item)
                } catch (e: IllegalAccessException) {
                    Arc.writeLogWithType("hall", 2, TAG2, field.name + "requestTethysuiSwitch 请求数据解析异常 key = , 异常信息 = " + e.localizedMessage, "", "", "")
                }
            }
            // Only a match value of exactly 1 counts as on; any other value is treated as off.
            val isAppUseMultiCdnSdk = SwitchConfig2.getSwitch(SwitchKey.appUseMultiCdnSdkSwitch).match == 1L
            TAG.d("requestTethysuiSwitch", if (isAppUseMultiCdnSdk) "=====cdn开关打开===" else "=====cdn开关关闭===")
            val cdnBackHostRules = CdnBackHostRules
            // setSwitch runs only when the state changes, so repeated responses with the same
            // value leave CdnBackHostRules untouched.
            if (cdnBackHostRules.isSwitchOn() != isAppUseMultiCdnSdk) {
                TAG.d("requestTethysuiSwitch", "初始化CDN")
                cdnBackHostRules.setSwitch(isAppUseMultiCdnSdk)
            }
        }
    }

    class CdnSwitchErrorListener() : Net.ErrorListener() {
        override fun onErrorResponse(error: NetError) {
            Arc.writeLogWithType("hall", 2, TAG2, "requestTethysuiSwitch 请求失败 $error", "", "", "")
        }

    }

}
