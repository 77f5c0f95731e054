package com.dradenor.yike.ai.teaching.service

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.baidu.media.Call2
import com.baidu.media.Callback2
import java.io.IOException
import okhttp3.Response

// 图片下载回调：解码成功后在主线程显示图片
private class TextLayoutCallback(
    private val service: VirtualHumanPopupComponentService,
    private val iv: ImageView
) : Callback2 {
    override fun onFailure(call: Call2, e: IOException) {
        service.l.e(service.TAG, "load failed， 隐藏视图: ${e.message}")
    }

    /**
     * Runs off the main thread, so decoding happens here and only UI updates are posted.
     */
    override fun onResponse(call: Call2, response: Response) {
        try {
            // A non-success response returns early, but finally still closes what ddddd() returns.
            if (!response.isSuccessful) {
                service.l.e(service.TAG, "load failed， 隐藏视图: ${response.gtk()}")

                return

            }
            val bytes = response.ddddd()?.bytes()
            // Null bytes end quietly: nothing is logged and no view changes.
            if (bytes != null) {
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
            // Runs on every path, including early return and decode failure.
            response.ddddd()?.close()
        }
    }
}
