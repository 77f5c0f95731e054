/*
 * Rewrites request and share URLs to other hosts using a host-rule set that is loaded lazily,
 * first from a stored JSON string and then from a bundled asset, and kept in memory once found.
 * rewriteUrlByPath first swaps the host when the URL contains a listed path. It then fills in a
 * default host for relative URLs, adds a ship identifier to matching hosts in the pre-release
 * environment, and applies the config's domain rewrite map. Share URLs go only through the sharing
 * rule map. Both public rewrites report hosts that contain a configured non-compliant domain and
 * record the rewrite through the tracker.
 */
package com.baidu.media

import android.net.Uri
import android.text.TextUtils
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.model.v1.HostRules
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * 域名规则处理工具
 **/
class HostRuleProcessor {

    /**
     * Null until getHostRules or setHostRules fills it. Every rule lookup shares it, so once
     * loading succeeds the config is parsed at most once per instance.
     */
    private var cachedHostRules: HostRules? = null

    /**
     * 获取域名规则
     * 未获取到已保存的域名规则，则使用预埋的域名规则
     */
    fun getHostRules(): HostRules {
        // The stored JSON is read only when nothing is cached; a null parse falls through to the
        // bundled asset.
        if (cachedHostRules == null) {
            cachedHostRules = HostRules.fromJsonStr(DebugSwitches.readString(ruleCacheKey))
        }
        if (cachedHostRules == null) {
            cachedHostRules = loadPresetHostRules()
        }
        // If both sources fail, an empty HostRules is returned but not cached, so the next call
        // tries both sources again.
        return cachedHostRules ?: HostRules()
    }

    /**
     * 更新域名规则
     */
    fun setHostRules(hostRules: HostRules) {
        // The rules are persisted and then cached, so later calls on this instance see them
        // without re-reading storage.
        DebugSwitches.writeString(ruleCacheKey, hostRules.toJsonStr())
        cachedHostRules = hostRules
    }

    /**
     * 预发线上环境改写域名（图片域名不处理）
     */
    private fun rewriteForImageHost(originalHost: String, url: String): String {
        try {
            // Image hosts are left untouched, whatever the current environment.
            if (originalHost.startsWith("img") || originalHost.startsWith("testimg")) {
                return url
            }
            // Keeps the part of the configured host before the first slash, or the whole value
            // when it has no slash.
            val currentHost = LiveCommonHelper.getHost().substringBefore('/', LiveCommonHelper.getHost())
            var processedUrl = url
            var processedHost = originalHost
            // A URL on the configured host is moved to the default domain first, so the ship
            // identifier below is added to the default domain instead.
            if (originalHost == currentHost) {
                processedHost = getDefaultDomain()
                processedUrl = url.replace(currentHost, processedHost, ignoreCase = false)
            }
            // String replace changes every occurrence of the host text, including any copy in the
            // path or query.
            return processedUrl.replace(processedHost, applyShipHostIdentifier(extractHost(processedUrl)))
        } catch (e: Exception) {
            e.printStackTrace()
            return url
        }
    }

    companion object {
        private const val TAG = "HostRuleProcessor"
    }

    /**
     * 路径转换路由
     */
    private val pathRewriteRules: Map<String, String> = mapOf(
        "/pluto/app/antispam" to "pluto.classsite.example",
        "/pluto/app/popstatus" to "pluto.classsite.example",
        "/session/submit/tokenlogintoken" to "passport.classsite.example",
        "/session/submit/tokenlogin" to "passport.classsite.example",
        "/session/submit/login" to "passport.classsite.example",
        "/session/submit/logout" to "passport.classsite.example",
        "/session/submit/passwordtoken" to "passport.classsite.example",
        "/session/submit/passwordset" to "passport.classsite.example",
        "/session/submit/relogin" to "passport.classsite.example",
        "/session/submit/checkphonestatus" to "passport.classsite.example",
    )

    // 预发/线上: 扁平化后缀匹配（命中即替换）
    private val hostSuffixMap = linkedMapOf(
        "mainsite.example" to "-e.stagehost.example",
        "shortsite.example" to "-z.stagehost.example",
        "mainsitedd.example" to "-dd.stagehostdd.example",
        "mainsitecc.example" to "-cc.stagehostcc.example",
        "classsite.example" to "-ykw.stagehost.example",
        "classtask.example" to "-yk.stagehost.example"
    )
    private fun completeUrlWithDefaultHost(originalUrl: String, originalHost: String): String {
        var originalUrl = originalUrl
        if (TextUtils.isEmpty(originalHost)) {
            val defaultHost = getDefaultDomain()
            if (originalUrl.startsWith("/")) {
                originalUrl = "https://$defaultHost$originalUrl"
            } else {
                originalUrl = "https://$defaultHost/$originalUrl"
            }
        }
        return originalUrl
    }

    /**
     * 预发线上 添加船头标识
     */
    private fun applyShipHostIdentifier(host: String): String {
        // Example in pre-release: "api.mainsite.example" gives the suffix "mainsite.example",
        // which maps to "-e.stagehost.example", so the result is "api-" plus the stored identifier
        // plus "-e.stagehost.example". Only the second and third labels form the suffix.
        try {
            if (isPreOnlineHost()) {
                val segs = host.split(".").toTypedArray()
                val suffix = "${segs.getOrElse(1) { "" }}.${segs.getOrElse(2) { "" }}"
                if (hostSuffixMap.containsKey(suffix)) {
                    val shipHostIdentifier = LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER)
                    val hostParts = host.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    return String.format("%s-%s%s", hostParts[0], shipHostIdentifier, hostSuffixMap[suffix])
                }
            }
            return host
        } catch (e: Exception) {
            e.printStackTrace()
            return host
        }
    }

    /**
     * Reports the full URL once when the host contains any listed domain as a substring; a null or
     * empty list reports nothing.
     */
    private fun reportNonCompliantDomain(host: String, url: String) {
        val nonCompliantDomains = getHostRules().noncompliant_domains
        val list = nonCompliantDomains?.filter { host.contains(it) }
        if (!list.isNullOrEmpty()) {
            ZhdErrorReporter.reportNonCompliantUrl(url)
        }
    }

    /**
     * Keys must equal the host exactly, and the first match is applied. When originalHost is
     * empty, the host used for matching is parsed from the URL, and an unparseable URL is returned
     * unchanged.
     */
    private fun applyDomainRewriteRules(originalHost: String, url: String): String {
        val domainRewriteRules = getHostRules().domain_rewrite_rules
        if (domainRewriteRules.isNullOrEmpty()) return url
        var host = originalHost
        if (TextUtils.isEmpty(originalHost)) {
            val uri = Uri.parse(url)
            if (uri == null) {
                return url
            }
            host = uri.host ?: return url
        }
        for ((key, value) in domainRewriteRules) {
            if (key == host) {
                return url.replace(originalHost, value)
            }
        }
        return url
    }

    /**
     * 获取主机域名
     */
    private fun extractHost(url: String): String {
        try {
            // Falls back to the whole input when no host can be parsed, so callers always get a
            // non-null string.
            return Uri.parse(url).host ?: url
        } catch (e: Exception) {
            return url
        }
    }

    /**
     * 加载预置配置
     */
    private fun loadPresetHostRules(): HostRules? {
        AppLogger2.logger.i(TAG, "开始读取预埋配置")
        return try {
            BaseAppManager.getApplication().getAssets().open("pre_host.json").bufferedReader()
                .use {
                    val jsonStr = it.readText()
                    val gson = Gson()
                    val jsonObject = gson.fromJson(jsonStr, JsonObject::class.java)
                    // Accepts either a wrapper object whose "data" field holds the rules, or the
                    // rules object itself at the top level.
                    if (jsonObject.has("data")) {
                        gson.fromJson(jsonObject.getAsJsonObject("data"), HostRules::class.java)
                    } else {
                        gson.fromJson(jsonStr, HostRules::class.java)
                    }
                }
        } catch (e: Exception) {
            AppLogger2.logger.e(
                TAG,
                "读取预埋配置失败: " + e.message, e
            )
            // On a missing or malformed asset, reports error type 1 and returns null, leaving
            // getHostRules to return an empty HostRules.
            ZhdErrorReporter.reportDomainErrorType(1)
            null
        }
    }

    /**
     * 通过路径替换主机
     */
    fun rewriteUrlByPath(originalUrl: String): String {
        val uri: Uri
        val path: String
        try {
            uri = Uri.parse(originalUrl)
            path = uri.path ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            return originalUrl
        }
        if (TextUtils.isEmpty(path)) {
            return originalUrl
        }
        var host: String = uri.host ?: return originalUrl
        var rewrittenUrl = originalUrl
        // Keys are matched as substrings of the whole URL, not against the path alone. Since
        // "/session/submit/tokenlogintoken" contains "/session/submit/tokenlogin", both rules can
        // hit. host follows each new value, so the next replace still finds the current host.
        for ((key, value) in pathRewriteRules) {
            if (rewrittenUrl.contains(key)) {
                rewrittenUrl = rewrittenUrl.replace(host, value)
                host = value
                AppLogger2.logger.i(
                    "rewrite",
                    "路径规则命中: $key -> $value"
                )
            }
        }

        //根据域名匹配规则调度到域名
        val scheduledUrl = rewriteDomain(rewrittenUrl, host)
        // Compliance is checked on the host after all rewriting, not on the host the caller passed
        // in.
        reportNonCompliantDomain(extractHost(scheduledUrl), scheduledUrl)

        // rewriteDomain returns its input when no rule applies, so this branch normally records
        // and returns the scheduled URL.
        if (!TextUtils.isEmpty(scheduledUrl)) {
            AppLogger2.tracker.recordRewrite(
                rewrittenUrl,
                scheduledUrl,
                true,
                "域名调度规则"
            )
            return scheduledUrl
        }
        return rewrittenUrl
    }

    /**
     * 分享链接域名处理
     */
    fun rewriteShareUrl(originalUrl: String): String {
        val uri: Uri?
        try {
            uri = Uri.parse(originalUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            return originalUrl
        }
        val host = uri?.host
        if (uri == null || host == null) {
            return originalUrl
        }
        val sharingRules = getHostRules().sharing_domain_rewrite_rules
        var rewrittenUrl = originalUrl
        var failed = false
        try {
            // Only the first exact host match is applied. The replace call changes every
            // occurrence of the host text in the URL.
            for ((key, value) in sharingRules) {
                if (key == host) {
                    rewrittenUrl = rewrittenUrl.replace(host, value, ignoreCase = false)
                    AppLogger2.logger.i(
                        "doRewriteShare",
                        "匹配到规则，原 host: $host, 新 host: $value"
                    )
                    break
                }
            }
        } catch (e: Exception) {
            AppLogger2.logger.e(
                "doRewriteShare",
                "处理 URL 失败: " + e.message, e
            )
            // On failure the original URL is restored and the tracker is skipped, but the
            // compliance report below still runs on it.
            rewrittenUrl = originalUrl
            failed = true
        }
        reportNonCompliantDomain(extractHost(rewrittenUrl), rewrittenUrl)
        if (failed) {
            return rewrittenUrl
        }
        if (!TextUtils.isEmpty(rewrittenUrl)) {
            AppLogger2.tracker.recordRewrite(
                originalUrl,
                rewrittenUrl,
                true,
                "分享域名调度规则"
            )
            return rewrittenUrl
        }
        return originalUrl
    }

    /**
     * The steps run in a fixed order: fill in the default host, apply the pre-release change, then
     * re-extract the host so the config rules match the final host.
     */
    private fun rewriteDomain(originalUrl: String, originalHost: String): String {
        var url = originalUrl
        var host = originalHost
        url = completeUrlWithDefaultHost(url, host)
        if (isPreOnlineHost()) {
            url = rewriteForImageHost(extractHost(url), url)
        }
        host = extractHost(url)
        url = applyDomainRewriteRules(host, url)
        return url
    }

    /**
     * 获取配置改写后的域名
     */
    fun getRewrittenDefaultHost(): String {
        // The default domain gets the ship identifier first, so config rules must key on the
        // identified host.
        return rewriteHost(applyShipHostIdentifier(getDefaultDomain()))
    }

    /**
     * 改写域名规则
     */
    fun rewriteHost(originalHost: String): String {
        var targetHost = originalHost
        val domainRewriteRules = getHostRules().domain_rewrite_rules
        if (domainRewriteRules != null && domainRewriteRules.isNotEmpty()) {
            // The loop keeps comparing after a match against the updated value, so rules a→b and
            // b→c, iterated in that order, turn a into c.
            for ((key, value) in domainRewriteRules) {
                if (key == targetHost) {
                    targetHost = value
                }
            }
        }
        AppLogger2.logger.i("replaceHost", "originalHost: $originalHost targetHost $targetHost")
        return targetHost
    }

    /**
     * 获取默认域名
     */
    fun getDefaultDomain(): String {
        val config = getHostRules()
        val appDefaultDomain = config.app_default_domain
        // Both a null and an empty configured domain fall back to the fixed host, so callers never
        // receive an empty domain.
        if (appDefaultDomain == null || appDefaultDomain.isEmpty()) {
            AppLogger2.logger.w(TAG, "app_default_domain 为空，兜底为 jx.classsite.example")
            return "jx.classsite.example"
        }
        return appDefaultDomain
    }

    private val ruleCacheKey = "host_rule"

    /**
     * Re-reads the configured host for each check, so a change to that setting takes effect on the
     * next rewrite.
     */
    fun isPreOnlineHost(): Boolean {
        return LiveCommonHelper.getHost().contains(".stagehost.example")
                || LiveCommonHelper.getHost().contains(".stagehostcc.example")
                || LiveCommonHelper.getHost().contains("-ykw.stagehost.example")
                || LiveCommonHelper.getHost().contains("-yk.stagehost.example")
    }
}
