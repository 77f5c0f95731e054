/*
 * Decides the product name for the home page and saves whether the home tab is shown as a full web
 * view, together with that page's URL.
 */
package com.baidu.media

import com.baidu.homework.common.net.model.v1.HomePageAbconf
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils

/**
 * 首页走full webview配置
 *
 */
object HomeWebViewConfig {

    /**
     * 获取product name
     */
    fun getAppType(): String {
        return if (AppContext2.isZybApp()) {
            "homework"
        } else {
            // Any app other than the zyb app uses the app id from AppMatrixFacade.
            AppMatrixFacade.getAppId3()
        }
    }

    /**
     * 保存全量web view配置
     */
    fun saveFullWebViewConfig(response: HomePageAbconf?) {
        // A null response stores false.
        LivePreferenceUtils.putBoolean(
            LiveCommonPreference.KEY_HOME_SHOW_BY_FULL_WEB_VIEW,
            response?.isTabOpen() ?: false
        )
        if (response != null && response.isTabOpen()) {
            LivePreferenceUtils.putString(
                LiveCommonPreference.KEY_PAGE_URL_FULL_WEB_VIEW,
                response.pageUrl
            )
        } else {
            // The URL is reset to empty whenever the tab is not open, so an earlier URL never
            // stays stored beside a false flag.
            LivePreferenceUtils.putString(
                LiveCommonPreference.KEY_PAGE_URL_FULL_WEB_VIEW,
                ""
            )
        }
    }
}
