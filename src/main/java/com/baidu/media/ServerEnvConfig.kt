/*
 * Keeps a table of module URLs per environment and resolves a module's URL from the active
 * environment. setUrl stores each URL under an (environment, name) key. resolveUrl picks the
 * global environment when isAllApplySameEnv is true. Otherwise it uses the module's preferred
 * environment and falls back to the global one. getUrl then looks up that key.
 */
package com.baidu.media

import com.google.gson.Gson

class ServerEnvConfig {

    enum class Env {
        /**
         * 生产环境
         */
        PRODUCTION,
        /**
         * 测试环境
         */
        TEST,
        /**
         * mock环境
         */
        MOCK;

    }

    companion object {
        val defaultEnv = Env.PRODUCTION
        val testEnv = Env.TEST
        val gson = Gson()

    }

    /**
     * Equality and hashing cover both env and name, so a freshly built key finds a URL stored
     * under an equal key.
     */
    class EnvKey(private val env: Env, private val name: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnvKey) return false

            if (env != other.env) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = env.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "InnerKey(env=$env, name=$name)"
        }
    }

    data class ConfigData(
        var env: Env = defaultEnv,
        var isAllApplySameEnv: Boolean = true,
        var additionalUrls: MutableMap<EnvKey, String> = hashMapOf(),
        /**
         * 各个模块的优先环境, 如没有指定则使用当前环境
         */
        val preferredEnv: MutableMap<String, Env> = hashMapOf(),
        var isTips: Boolean = false,
        /**
         * 是否显示debug tools
         */
        var isShowDebugTools: Boolean = false,

        var tcpServerConfigs: MutableList<Any?> = mutableListOf()

    )

    private var enabled = true
    /**
     * Starts as PRODUCTION, with one environment applied to all modules and no URLs, so every
     * lookup yields an empty string until setUrl is called.
     */
    private var config: ConfigData = ConfigData()

    val env: Env
        get() = config.env

    fun <T> passThrough(env: T): T = env

    fun getUrl(name: String, env: Env): String {
        val map = config.additionalUrls
        val url = map.get(EnvKey(passThrough(env), name))
        // A missing entry and an empty stored URL both come back as "", so callers never see null.
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            url
        }
    }

    /** Sets module [name]'s URL in [env] (the IoT host setting's, IotModuleInitializer.configureHosts). */
    fun setUrl(env: Env, name: String, url: String) {
        config.additionalUrls[EnvKey(env, name)] = url
    }

    fun resolveUrl(name: String): String {
        val env: Env = if (config.isAllApplySameEnv) {
            this.env
        } else {
            // Example: if env is PRODUCTION, isAllApplySameEnv is false and preferredEnv["main"]
            // is TEST, resolveUrl("main") looks up EnvKey(TEST, "main"). A module with no
            // preference falls back to PRODUCTION.
            config.preferredEnv[name] ?: this.env
        }
        return getUrl(name, env)
    }

    val mainUrl: String
        get() = resolveUrl("main")


}
