/*
 * Captures the activity's window into a bitmap, draws a green outline around a rectangle centred
 * on a given point, and returns the whole capture scaled to half size. cropScreenAroundCoordinates
 * does the capture and the rectangle maths, then passes the bitmap to scaleBitmap. The result is
 * the full screen with the outline on it, not just the area inside it. Any exception is logged and
 * returns null.
 */
package com.baidu.media

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log

import androidx.core.view.ViewCompat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ScreenCropper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val TAG = "ScreenCrop"

    fun cropScreenAroundCoordinates(activity: Activity, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        // When a patch handles this call, its bitmap is returned as it is.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(activity, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height)), this, changeQuickRedirect, false, 31376, arrayOf<Class<*>>(Activity::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Bitmap::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Bitmap?
        }
        try {
            val rootView = activity.window.decorView.rootView
            val screenWidth = activity.resources.displayMetrics.widthPixels
            val screenHeight = activity.resources.displayMetrics.heightPixels

            // Create a new bitmap with the size of the current screen
            val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)

            // Draw the current screen view into the bitmap
            if (ViewCompat.isLaidOut(rootView)) {
                // If the root view is not laid out yet, nothing is drawn and the bitmap keeps its
                // initial pixels.
                rootView.draw(canvas)
            }

            // Adjust coordinates to fit within the screen bounds
            val startX = MathUtils2.clamp(x - width / 2, 0, screenWidth - width)
            val startY = MathUtils2.clamp(y - height / 2, 0, screenHeight - height)
            // The far edge is capped at the screen size, so a box larger than the screen stops at
            // the border.
            val endX = MathUtils2.min(startX + width, screenWidth)
            val endY = MathUtils2.min(startY + height, screenHeight)

            // Ensure the crop dimensions are valid
            if (startX < endX && startY < endY) {
                val paint = Paint()
                paint.color = Color.GREEN // 设置框的颜色
                paint.strokeWidth = 15.0f // 设置框的宽度
                paint.style = Paint.Style.STROKE // 只描边

                // 绘制矩形框
                canvas.drawRect(startX.toFloat(), startY.toFloat(), endX.toFloat(), endY.toFloat(), paint)
                // Only the half-size copy is returned, and the full-size capture is not recycled
                // here.
                return scaleBitmap(bitmap, 0.5f, false)
            } else {
                // Invalid crop dimensions
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "cropScreenAroundCoordinates: ", e)
            return null
        }
    }
    /**
     * Multiplies both sides by scaleFactor and truncates, so 1080×2340 at 0.5 becomes 540×1170.
     * Filtering is on, and the source is recycled only when shouldRecycle is true.
     */
    private fun scaleBitmap(originalBitmap: Bitmap, scaleFactor: Float, shouldRecycle: Boolean): Bitmap {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(originalBitmap, java.lang.Float.valueOf(scaleFactor), java.lang.Byte.valueOf(if (shouldRecycle) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 31377, arrayOf<Class<*>>(Bitmap::class.java, java.lang.Float.TYPE, java.lang.Boolean.TYPE), Bitmap::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Bitmap
        }
        val newWidth = (originalBitmap.width * scaleFactor).toInt()
        val newHeight = (originalBitmap.height * scaleFactor).toInt()

        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true).also {
            if (shouldRecycle) {
                originalBitmap.recycle()
            }
        }
    }
}
