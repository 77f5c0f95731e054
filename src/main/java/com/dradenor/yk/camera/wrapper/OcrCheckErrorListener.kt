/*
 * Handles a failed OCR check request for CorrectCameraActivity. It hides the loading state, shows
 * a retry prompt through showOcrResult with status -1, and logs the activity's curVerify value. An
 * installed Robust patch replaces the whole handler.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.utils.ArcLog

class OcrCheckErrorListener internal constructor(
    private val activity: CorrectCameraActivity
) : Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(e),
                this,
                changeQuickRedirect,
                false,
                81218,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Unlike the success listener, this makes no operation-count check, so any failure
        // overwrites what is currently shown.
        activity.hideLoading()
        activity.showOcrResult(-1, "点击重试", "网络异常，请检查网络后重试")
        ArcLog.e("--YkCorrectCameraTag---","[讲义批改] ocr请求失败 curVerify:${activity.curVerify}")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
