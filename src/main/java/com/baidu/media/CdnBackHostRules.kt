/*
 * Holds a process-wide switch for CDN backup-host scheduling and pushes a fresh config to
 * CDNBackHostManager each time it changes. setSwitch stores the flag and installs a new
 * CdnConfigImpl built from it, so the manager sees a new value only after setSwitch runs, while
 * isSwitchOn just reads the stored flag. The config builds the rule-fetch URL from a resolved host
 * and the app id, reports request failures in full and everything else at 1%, and caches rules at
 * getRulesPath, whose file name includes the process name.
 */
package com.baidu.media

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.infra.commoncore.InitApplication
import com.dradenor.net.cdn.CDNBackHostManager
import com.dradenor.net.cdn.config.DefaultCDNConfig
import java.io.File

/**
 * CDN 备用域名规则配置封装
 *
 * 功能：
 * 1. 记录 CDN 备用域名调度的开关状态
 * 2. 封装 CDN 配置：开关、上报采样率与规则缓存路径
 */
object CdnBackHostRules {
    /** 当前开关状态 */
    private var switchOn: Boolean = false

    /** 获取当前的开关状态 */
    fun isSwitchOn(): Boolean {
        return switchOn
    }

    /** 更新开关状态并重新设置 CDN 管理器配置 */
    fun setSwitch(switchOn: Boolean) {
        this.switchOn = switchOn
        // The config keeps its own copy of the flag, so every change needs a new instance.
        CDNBackHostManager.getInstance().setConfig(CdnConfigImpl(switchOn))
    }

    /** 获取本地规则 JSON 文件路径，文件名以进程名区分；Application 不可用时返回空串 */
    fun getRulesPath(): String {
        val app = InitApplication.getApplication() ?: return ""
        return File(
            DirectoryManager.getDirectory(DirectoryManager.DIR.DATA),
            "${ProcessNameUtils.getProcessName(app)}_cdn_back_host_rules.json"
        ).absolutePath
    }

    /**
     * CDN 默认配置实现类
     *
     * @param switchOn 是否启用备用域名调度
     */
    private class CdnConfigImpl(private val switchOn: Boolean) : DefaultCDNConfig() {
        // 返回规则下发接口地址
        override fun apiUrl(): String {
            return String.format(
                "https://${ArgHelper.resolveHost("config.service.example")}/api/cdn/domainlist?appkey=%s",
                BaseAppManager.getAppId()
            )
        }

        // 功能总开关控制
        override fun enable(): Boolean {
            return if (InitApplication.isQaOrDebug()) switchOn else switchOn
        }

        // 日志与异常打点采样策略
        override fun reportRate(eventType: String): Float {
            // 请求失败事件全量上报，其余按 1% 采样
            return if ("cdn_request_fail" == eventType) 1f else 0.01f
        }

        // 服务器是否支持 HTTP Range 请求
        override fun supportRange(): Boolean = true

        // 域名规则 Json 文件的本地缓存全路径
        override fun diskBackHostRulesPath(): String {
            // Recomputed on each call, so the path tracks the current process name.
            return getRulesPath()
        }
    }
}
