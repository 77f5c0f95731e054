/*
 * Returns scope.isShowLeftButton3 as read at call time, typed as Any?.
 */
package com.baidu.media

/**
 * 下载信息供应器
 */
class DownloadInfoSupplier(private val scope: OfflineItemScope) : () -> Any? {
    
    override fun invoke(): Any? {
        return scope.isShowLeftButton3
    }
}
