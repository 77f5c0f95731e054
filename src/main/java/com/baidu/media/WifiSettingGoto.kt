/*
 * Goto whose target is "wifi_setting". It opens Wi-Fi settings and provides no matchers.
 */
package com.baidu.media

import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

/**
 * 打开WIFI连接设置页面
 */
public class WifiSettingGoto : Goto() {

    override fun matches(gotoDispatcherParam: GotoDispatcherParam): Boolean {
        // Settings open as a side effect of matches, for every parameter passed in.
        NetworkEvent.openWifiSettings()
        return true
    }

    override fun target(): String {
        return "wifi_setting"
    }

    override fun matchers(): List<GotoMatcher>? {
        return null
    }

    companion object
}
