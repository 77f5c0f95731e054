/*
 * Holds two fixed environment profiles, release and debug, along with a ServerEnvConfig instance.
 */
package com.baidu.media

/**
 * 环境配置管理
 */
internal object EnvConfigHolder {


    data class EnvConfigBean(
        val env: ServerEnvConfig.Env,
        val isTips: Boolean,
        val isShowDebugTools: Boolean,
        val tcpServerConfigs: MutableList<Any>?
    )

    /**
     * Release profile: the default environment, debug tools and tips hidden, and an empty TCP
     * server list.
     */
    private val releaseConfig = EnvConfigBean(
        env = ServerEnvConfig.defaultEnv,
        isShowDebugTools = false,
        isTips = false,
        tcpServerConfigs = mutableListOf()
    )

    /**
     * Differs from the release profile only in using the test environment and showing debug tools.
     */
    private val debugConfig = EnvConfigBean(
        env = ServerEnvConfig.testEnv,
        isShowDebugTools = true,
        isTips = false,
        tcpServerConfigs = mutableListOf()
    )

    val envManager = ServerEnvConfig(
    )

}
