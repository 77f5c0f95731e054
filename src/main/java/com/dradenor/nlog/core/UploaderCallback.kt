/*
 * Relays upload start and finish events to one registered IUploadCallback on the main thread.
 * Until setUploadCallback runs, the handler is null and these events are silently dropped.
 */
package com.dradenor.nlog.core

import android.app.Application
import android.os.Handler
import com.baidu.homework.common.statistics.IUploadCallback

/**
 * uploader callback，代理报表平台的接口
 */
object UploaderCallback {

    private var mMainHandler: Handler? = null
    private var mUploadCallback: IUploadCallback? = null

    /**
     * 设置callback
     */
    fun setUploadCallback(appContext: Application, callback: IUploadCallback?) {
        mMainHandler = Handler(appContext.mainLooper)
        mUploadCallback = callback
    }

    /**
     * 开始上传
     */
    internal fun onUploadStart(url: String, md5: String) {
        // The callback is read when the posted task runs, not when it is posted, so a later
        // replacement receives events that are already queued.
        mMainHandler?.post {
            mUploadCallback?.onUploadStart(url, md5)
        }
    }

    /**
     * 上传结束
     */
    internal fun onUploadFinished(url: String, md5: String, isSucc: Boolean) {
        mMainHandler?.post {
            mUploadCallback?.onUploadFinished(url, md5, isSucc)
        }
    }
}
