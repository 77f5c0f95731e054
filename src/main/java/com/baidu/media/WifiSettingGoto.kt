package com.baidu.media

import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

/**
 * 打开WIFI连接设置页面
 */
public class WifiSettingGoto : Goto() {

    /**
     * Always reports the goto as handled once Wi-Fi settings are opened.
     */
    override fun dispatch(gotoDispatcherParam: GotoDispatcherParam): Boolean {
        NetworkEvent.openWifiSettings()
        return true
    }

    override fun getTargetName(): String {
        return "wifi_setting"
    }

    /**
     * No matchers are supplied.
     */
    override fun getTargets(): List<GotoMatcher>? {
        return null
    }

    companion object
}
