/*
 * Handles the result of an OkHttp image request. On a successful response, the body bytes are
 * decoded into a bitmap, and the service's handler is given the display work: set the bitmap on
 * the given ImageView and make the service's ttsTeacherParent visible. Failures and decode errors
 * are only logged through the service's logger. The response body is closed on every path out of
 * onResponse.
 */
package com.dradenor.yike.ai.teaching.service

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// 图片下载回调：解码成功后在主线程显示图片
internal class TextLayoutCallback(
    private val service: VirtualHumanPopupComponentService,
    private val iv: ImageView
) : Callback {
    /**
     * A network failure only logs; no view is hidden or changed here.
     */
    override fun onFailure(call: Call, e: IOException) {
        service.l.e(service.TAG, "load failed， 隐藏视图: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // A non-success response returns early, but finally still closes the body.
            if (!response.isSuccessful) {
                service.l.e(service.TAG, "load failed， 隐藏视图: ${response.message}")

                return

            }
            // bytes() reads the whole body into memory; a null body skips decoding and logs
            // nothing.
            val bytes = response.body?.bytes()
            if (bytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, which leads to the run
                // branch.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { png ->
                    service.myHandler.post {
                        iv.setImageBitmap(png)
                        service.ttsTeacherParent?.visibility = View.VISIBLE
                    }
                } ?: run {
                    service.l.e(service.TAG, "load failed， bitmap decode失败")
                }
            }
        } finally {
            response.body?.close()
        }
    }
}
