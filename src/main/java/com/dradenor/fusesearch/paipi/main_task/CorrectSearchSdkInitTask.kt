/*
 * Initializes the correction search SDK as a startup task. run() calls initFuseSdk(), which passes
 * CorrectManager a default-built CorrectConfig and a provider adapter, then chooses the network
 * environment. Each method first checks the shared changeQuickRedirect through PatchProxy and
 * returns early when the proxy reports the call as supported.
 */
package com.dradenor.fusesearch.paipi.main_task

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.baidu.media.BaseTask3
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.base.FuseLibHostConfig
import com.dradenor.fusesearch.export.CorrectConfig
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.paipi.ZybCorrectProviderAdapter

/**
 * 初始化批改搜索SDK
 */
class CorrectSearchSdkInitTask : BaseTask3("CorrectSearchSdkInitTask") {

    /**
     * 初始化fuseSdk
     */
    private fun initFuseSdk() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49268, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CorrectManager.init(CorrectConfig.Builder().build(), ZybCorrectProviderAdapter())
        // Runs after CorrectManager.init, so the host or environment choice is applied to a
        // manager that already has its config.
        initFuseEnvConfig()
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49267, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        initFuseSdk()
    }

    private fun initFuseEnvConfig() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49269, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Both hosts come from the same net config, and the comparison below is case-sensitive:
        // "A" and "a" count as different hosts.
        val host: String = BaseAppManager.getNetConfig().host
        val onlineHost: String = BaseAppManager.getNetConfig().onlineHost
        // When host differs from onlineHost, the SDK gets a test host built
        // from the stored ship identifier, and the ONLINE env is never set.
        if (!host.equals(onlineHost, ignoreCase = false)) {
            CorrectManager.setNetHost("http://parent-" + LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER) + "-e.corp-test.example")
            return
        }
        // Reached only when host and onlineHost are exactly equal; no custom net host is set on
        // this path.
        FuseLibHostConfig.setEnv(FuseLibHostConfig.FuseLibEnv.ONLINE)
    }

    companion object {
        /**
         * Shared by all three methods of this task, each of which checks it through PatchProxy
         * before doing any work.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
