package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

object SwitchConfig {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Off until setEnabled(true) is called. The value lives only in this field.
     */
    private var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        SwitchConfig.enabled = enabled
    }

    /** The stored switch item for [key] (see SwitchConfig2: a fresh item when none is stored). */
    @JvmStatic
    fun getSwitch(key: SwitchKey): com.baidu.homework.common.net.model.v1.AppSwitchItem = SwitchConfig2.getSwitch(key)
}
