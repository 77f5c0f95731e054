/*
 * A callback contract: onProgress gets an integer progress, and onBean gets an ApiResult2.
 */
package com.baidu.media

/**
 * 进度回调接口
 */
interface ProgressListener <T, ListT> {

    fun onProgress(progress: Int)

    fun onBean(bean: ApiResult2)


}
