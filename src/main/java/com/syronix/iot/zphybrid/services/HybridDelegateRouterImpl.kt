/*
 * Forwards hybrid web settings into the global AppConfig2 configuration and starts
 * WebViewPreloader runs. The class keeps no state of its own, so every call writes straight into
 * shared global config, and later calls override earlier ones. The cache policy is replaced with a
 * copy of the current one. The three host or path lists are then appended to on the policy read
 * back after setting.
 */
package com.syronix.iot.zphybrid.services

import android.content.Context
import com.baidu.media.AppConfig2
import com.baidu.media.CollectionsExt
import com.baidu.media.PreloadConfig
import com.baidu.media.WebViewPreloader
import com.syronix.iot.zphybrid.cache.CachePolicy

class HybridDelegateRouterImpl {

    fun enableWebDelegate(enable: Boolean) {
        AppConfig2.setEnabled(enable)
    }

    fun preloadUrl(context: Context, enablePreload: Boolean, urlList: List<String>) {
        // A fresh preloader is made for each call and not kept, so nothing here holds it after
        // preload returns.
        val webViewPreloader = WebViewPreloader()
        webViewPreloader.preload(
            PreloadConfig.Builder()
                .setContext(context)
                .setEnablePreload(enablePreload)
                .setPreloadUrls(urlList)
                .build()
        )
    }

    fun setWebDelegateCachePolicy(
        mustRevalidate: Boolean,
        memoryCacheMaxSize: Int,
        diskCacheMaxSize: Long,
        fixThread: Int,
        notSupportCacheList: List<String>,
        notSupportWebDelegateList: List<String>,
        notNeedCheck304HostList: List<String>
    ) {
        // 配置全局的默认的
        val newPolicy: CachePolicy = AppConfig2.getCachePolicy().copy(
            mustRevalidate = mustRevalidate,
            memoryCacheMaxSize = memoryCacheMaxSize,
            diskCacheMaxSize = diskCacheMaxSize,
            fixThread = fixThread,
        )
        // The copy keeps the current policy's other values; only the four scalar settings change.
        AppConfig2.setCachePolicy(newPolicy)
        // These lists are added to, not replaced, so repeated calls accumulate entries, including
        // duplicates if the collection allows them.
        AppConfig2.getCachePolicy().notSupportCacheList.addAll(CollectionsExt.toCollection(notSupportCacheList))
        AppConfig2.getCachePolicy().notSupportWebDelegateList.addAll(CollectionsExt.toCollection(notSupportWebDelegateList))
        AppConfig2.getCachePolicy().notNeedCheck304HostList.addAll(CollectionsExt.toCollection(notNeedCheck304HostList));
    }

    fun shouldCheckOnlyIsDelegateParam(enable: Boolean, needCheckIsDelegateList: List<String>) {
        // The switch and the suffix list are set independently; the list is stored even when
        // enable is false.
        AppConfig2.setDelegateCheckEnabled(enable)
        AppConfig2.setInterceptSuffixes(needCheckIsDelegateList)
    }

}
