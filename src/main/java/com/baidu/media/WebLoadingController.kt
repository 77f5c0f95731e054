/*
 * Wraps one WebLoadingProvider and passes each setting straight to it. createLoadingProvider
 * returns that same instance, so everything set through these methods applies to the provider it
 * hands out.
 */
package com.baidu.media

import android.widget.FrameLayout

open class WebLoadingController : DefaultPageProviders() {
    private var loader = WebLoadingProvider()
    fun attachLoadingLayout(loadingLayout: FrameLayout) {
        loader.setLoadingLayout(loadingLayout)
    }

    fun setLoadType(type: Int) {
        loader.setLoadingType(type)
    }

    override fun createLoadingProvider(): LoadingView2 {
        return loader
    }

    /**
     * 重新请求地址
     */
    fun reload2() {
        DebugLog.debug("WebProviderFactory", "reload()")
        loader.reload()
    }

    fun setOfflineUrlLoading(loadOfflineUrl: Boolean) {
        loader.setLoadOfflineUrl(loadOfflineUrl)
    }

    fun setLoadCallback(callback: WebLoadingProvider.LoadingCallback) {
        loader.setCallback(callback)
    }

    fun setLoadSuccess(isLoadSuccess: Boolean) {
        loader.setLoadSuccess(isLoadSuccess)
    }

    /**
     * true: loading
     */
    fun setLoadingVisible(isShow: Boolean, isShowBG: Boolean) {
        // Showing turns the default background on or off before showing the loading view. Passing
        // false calls loader.load() instead, and isShowBG is then ignored.
        if (isShow) {
            if (!isShowBG) {
                loader.disableDefaultBackground()
            } else {
                loader.enableDefaultBackground()
            }
            loader.showLoadingView()
        } else {
            loader.load()
        }
    }

    fun setLoadingBackground(colorBG: String?) {
        loader.setLoadingColorBg(colorBG)
    }

    /**
     * Only records the URL as the provider's fallback URL, and starts no load here.
     */
    fun loadUrl(url: String?) {
        loader.setFallbackUrl(url)
    }

    /**
     * 设置页面为正在重试状态
     */
    fun showRetry(isRetry: Boolean) {
        loader.setRetrying(isRetry)
    }

    fun setStatusBarMode(show: Boolean, isStaBarFull: Boolean) {
        loader.setNetErrorOptions(show, isStaBarFull)
    }

    companion object
}
