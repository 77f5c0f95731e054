/*
 * Sets up the Iot modules at most once: init runs the service helper, then shared storage, then
 * Koin, and always dispatches the create-end event, even when Koin setup throws. configureHosts
 * points the network config, process name, URL config and the "main" and "tags_view" environment
 * URLs of the current env at one host. It does not depend on init.
 */
package com.baidu.media

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

/**
 * Iot 模块初始化入口。
 */
object IotModuleInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * The first init call sets this and it is never reset, so later calls do not retry a Koin
     * setup that failed.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * 设置 Iot 服务域名和进程名。
     */
    @JvmStatic
    fun configureHosts(host: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(host), null, changeQuickRedirect, true, 35154, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        //设置域名
        NetworkConfig.setHost(host)
        //设置进程名
        ProcessNameHolder.setProcessName(host)
        //设置路由域名
        UrlConfig.setHost(host)
        // The API's base url of the pad's pages (RemoteApi, the upload and evaluation requests: module "main").
        EnvConfigHolder.envManager.setUrl(EnvConfigHolder.envManager.env, "main", host)
        // The error tags' service (TagsApi, module "tags_view") is on the same host.
        EnvConfigHolder.envManager.setUrl(EnvConfigHolder.envManager.env, "tags_view", host)
    }

    /**
     * 初始化所有 Iot 模块（幂等）。
     */
    fun init(application: Application) {
        if (PatchProxy.proxy(arrayOf<Any?>(application), this, changeQuickRedirect, false, 35153, arrayOf<Class<*>>(Application::class.java), Void.TYPE).isSupported) {
            return
        }
        // compareAndSet lets only one caller through even when several threads call init at once;
        // the others log and return.
        if (!initialized.compareAndSet(false, true)) {
            Logger3.info(
                tag = "IotModuleInitializer",
                msg = "Iot modules already initialized, skip repeat init"
            )
            return
        }
        // 0. 初始化服务组件
        ServiceHelper.initialize()
        // 1. 初始化共享存储
        ShareStorageFacade.initialize(application)
        try {
            // 2. 初始化 Koin 并加载所有模块
            if (GlobalContext.getKoinApplicationOrNull() == null) {
                startKoin {
                    androidContext(application)
                    modules(IotModules.getModules())
                }
            } else {
                Logger3.info(
                    tag = "IotModuleInitializer",
                    msg = "Koin already started by host app, load modules directly"
                )
                loadKoinModules(IotModules.getModules())
            }
        } catch (e: Exception) {
            Logger3.info(
                tag = "IotModuleInitializer",
                msg = "Koin init failed: ${e.message}"
            )
        } finally {
            // 3. 分发注册完成事件
            ServiceHelper.dispatchCreateEnd()
        }

    }
}
