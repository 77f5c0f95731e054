/*
 * Singleton facade over host rules: network fetches go through one request processor, while
 * storage, whitelist filtering and every URL rewrite go through one shared rule store.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.model.v1.HostRules

object HostRuleService {

    private val requester = RequestProcessor()
    private val store = HostRuleProcessor()

    /**
     * Recomputed on every read from the store's current rules, so rules passed to setHostRules
     * later show up on the next access.
     */
    val hostList: List<String>
        get() {
            return DomainWhitelist.filterAllowedDomains(
                store.getHostRules()
            )
        }

    fun fetchHostRules(context: Context, callback: HostConfig.ResultListener?, lessonId: Long) {
        val input = HostRules.Input.buildInput(LiveCommonHelper.getInstance().uid3, lessonId)
        // The returned request handle is dropped here; requestHostRules returns it to callers that
        // need it.
        requester.request(context, input, callback)
    }

    fun requestHostRules(
        context: Context,
        input: HostRules.Input,
        callback: HostConfig.ResultListener?
    ): NetRequest2<*>? {
        return requester.request(context, input, callback)
    }

    fun resolveUrl(originalUrl: String): String? {
        return store.rewriteShareUrl(originalUrl)
    }

    fun setHostRules(hostRules: HostRules) {
        store.setHostRules(hostRules)
    }

    fun rewriteUrl(originalUrl: String): String? {
        return store.rewriteHost(originalUrl)
    }

    fun toProxyUrl(originalUrl: String): String? {
        return store.rewriteUrlByPath(originalUrl)
    }

    fun getBaseUrl(): String? {
        return store.getRewrittenDefaultHost()
    }

    fun isEnabled(): Boolean {
        return store.isPreOnlineHost()
    }
}
