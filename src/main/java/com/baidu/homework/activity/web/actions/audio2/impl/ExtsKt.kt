/*
 * Turns recording and playback error values into numeric reply codes sent through a
 * HybridWebView.ReturnCallback. Nothing is sent when the callback is null or when the value has no
 * mapping. Both extensions first let Robust's PatchProxy handle the call through the file-level
 * changeQuickRedirect.
 */
@file:JvmName("ExtsKt")

package com.baidu.homework.activity.web.actions.audio2.impl

import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordError
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.model.ReturnResponse.Companion.replyCode

/**
 * Shared by both top-level functions. Their proxy calls pass null as the receiver and true as the
 * static flag, since there is no instance.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * audio2 异常信息处理
 */
fun RecordError.onError(returnCallback: HybridWebView.ReturnCallback?) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, returnCallback),
            null,
            changeQuickRedirect,
            true,
            4949,
            arrayOf<Class<*>>(RecordError::class.java, HybridWebView.ReturnCallback::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // START_RECORD_ERROR, STOP_RECORD_ERROR and START_RECORD_FILE_CREATE_ERROR reply 500;
    // STOP_RECORD_ERROR_NOT_START replies 403; START_RECORD_HAS_STARTED replies 10004. For
    // example, STOP_RECORD_ERROR_NOT_START with a non-null callback sends replyCode(403).
    when(this) {
        // 开始录音出错
        RecordError.START_RECORD_ERROR -> {
            returnCallback?.let {
                returnCallback.replyCode(500)
            }
        }
        // 停止录音时，录音中的断掉了
        RecordError.STOP_RECORD_ERROR -> {
            returnCallback?.let {
                returnCallback.replyCode(500)
            }
        }
        // 不在录音中等异常情况
        RecordError.STOP_RECORD_ERROR_NOT_START -> {
            returnCallback?.let {
                returnCallback.replyCode(403)
            }
        }
        // 开始录音失败
        RecordError.START_RECORD_FILE_CREATE_ERROR -> {
            returnCallback?.let {
                returnCallback.replyCode(500)
            }
        }
        // 录音中
        RecordError.START_RECORD_HAS_STARTED -> {
            returnCallback?.let {
                returnCallback.replyCode(10004)
            }
        }
        else -> {
            // 其他情况不处理
        }
    }
}

fun PlayError.onError(returnCallback: HybridWebView.ReturnCallback?) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, returnCallback),
            null,
            changeQuickRedirect,
            true,
            4950,
            arrayOf<Class<*>>(PlayError::class.java, HybridWebView.ReturnCallback::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // Only PLAY_ERROR produces a reply, code 500; every other PlayError value sends nothing from
    // here.
    when(this) {
        PlayError.PLAY_ERROR -> {
            returnCallback?.let {
                returnCallback.replyCode(500)
            }
        }
        else -> {
            // 其他情况不处理
        }
    }
}
