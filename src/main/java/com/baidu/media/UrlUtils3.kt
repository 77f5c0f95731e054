package com.baidu.media

object UrlUtils3 {

    /**
     * 是否是本地URL（file:// 或 content://）
     *
     * @param url URL string
     */
    fun isLocalUrl(url: String): Boolean {
        return url.startsWith("file://")
                || url.startsWith("content://")
    }

}
