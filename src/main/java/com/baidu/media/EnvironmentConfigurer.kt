/*
 * Declares the contract for applying an environment, with optional name and base URL, to a server
 * config.
 */
package com.baidu.media

interface EnvironmentConfigurer {
    fun configure(config: ServerEnvConfig, env: ServerEnvConfig.Env, name: String?, baseUrl: String?)
}
