/*
 * Wraps one CustomDrawLayout: it configures the layout once, forwards pen, mode and scroll
 * settings to it, and saves its bitmap to files. Every method goes through the nullable
 * drawLayout, so calls do nothing while no layout is attached. The two DrawResult exports read the
 * bitmap once, then save the full image and a processed copy in parallel on the Default
 * dispatcher. They block the caller until both paths are known, then pass the paths with the
 * layout's report to the callback. Call attachDrawLayout before initCanvas, which does nothing
 * until then.
 */
package com.syronix.iot.zphybrid.utils

import android.view.View
import androidx.annotation.ColorInt
import com.baidu.media.AppLogger2
import com.syronix.iot.pad.zphandwrite.CustomDrawLayout
import com.syronix.iot.pad.zphandwrite.WriteMode
import com.syronix.iot.pad.zphandwrite.canvas.data.DrawResult
import com.syronix.iot.pad.zphandwrite.canvas.ext.cropBitmapByColor
import com.syronix.iot.pad.zphandwrite.canvas.ext.replaceBitmapColor
import com.syronix.iot.pad.zphandwrite.canvas.ext.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class WriteCanvasManager {
    var drawLayout: CustomDrawLayout? = null
        private set
    /**
     * Kept from the attach call so that initCanvas can run initDrawView again with the same pen
     * and point flags.
     */
    private var reportPoint = false
    private var autoIdentifyPen = true
    /**
     * Set by the first attachDrawLayout call. Later attach calls are ignored, and initCanvas
     * checks this flag.
     */
    private var initialized = false
    /**
     * Copied into the layout's indexInGroup only when attachDrawLayout runs, so changing it later
     * only alters the hide log message.
     */
    var index = 0

    fun attachDrawLayout(
        customDrawLayout: CustomDrawLayout?,
        canvasWidth: Int,
        canvasHeight: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    ) {
        // Only the first call has any effect. The flag is set even when customDrawLayout is null,
        // so a null first attach leaves the manager without a layout for good.
        if (!initialized) {
            initialized = true
            this.drawLayout = customDrawLayout
            customDrawLayout?.indexInGroup = index
            reportPoint = isReportPoint
            autoIdentifyPen = isAutoIdentificationPen
            customDrawLayout?.initDrawView(canvasWidth, canvasHeight, isAutoIdentificationPen, isReportPoint, viewMode)
            customDrawLayout?.penPressureEnabled = isPenPressureEnabled
        }
    }

    fun setWriteMode(@WriteMode mode: Int) {
        drawLayout?.writeMode = mode
    }

    fun hide() {
        AppLogger2.i(TAG, "manager index: $index,hide")
        drawLayout?.visibility = View.GONE
    }

    fun getWriteMode(): Int {
        // Returns 1 when no layout is attached.
        return drawLayout?.writeMode ?: 1
    }

    fun setLineColor(color: Int) {
        drawLayout?.setLineColor(color)
    }

    fun setLineWidth(width: Float) {
        drawLayout?.setLineWidth(width)
    }

    fun resumeDrawing(pathList: ArrayList<ArrayList<ArrayList<Float>>>) {
        drawLayout?.resumeGraphics(pathList)
    }

    fun clearCanvas() {
        drawLayout?.clear()
    }

    fun getCanvasMixtureDrawResult(
        originalFileName: String,
        transitionFileName: String?,
        filePath: String?,
        @ColorInt backgroundColor: Int, callback: (DrawResult) -> Unit
    ) {
        drawLayout?.let {
            val beginTime = System.currentTimeMillis()
            AppLogger2.d(TAG, "begin time = $beginTime")
            // runBlocking holds the calling thread until both saves finish, so the callback runs
            // on that thread before this method returns.
            runBlocking {
                // The bitmap is taken once and shared by both tasks. If it is null, both saved
                // paths are null.
                val originBitmap = it.getBitmap()

                val originPathAwait = async(Dispatchers.Default) {
                    originBitmap?.saveBitmap(it.context, originalFileName, filePath).apply {
                        AppLogger2.d(TAG, "originPathAwait costTime = ${System.currentTimeMillis() - beginTime}")
                    }
                }
                val transPathAwait = async(Dispatchers.Default) {
                    // A null transitionFileName is saved under an empty string. The copy is
                    // produced by replaceBitmapColor with backgroundColor before it is saved.
                    originBitmap?.replaceBitmapColor(backgroundColor)?.saveBitmap(it.context, transitionFileName ?: "", filePath).apply {
                        AppLogger2.d(TAG, "transPathAwait costTime = ${System.currentTimeMillis() - beginTime}")
                    }
                }
                // Both tasks are already running, so awaiting them in this order does not
                // serialise the work.
                val originPath = originPathAwait.await()
                val transPath = transPathAwait.await()

                AppLogger2.d(TAG, "total costTime = ${System.currentTimeMillis() - beginTime}")

                callback(DrawResult(originPath, transPath, it.report))
            }
        }
    }

    fun getCanvasCropDrawResult(
        originalFileName: String, transitionFileName: String?, filePath: String?, padding: Int,
        @ColorInt backgroundColor: Int, callback: (DrawResult) -> Unit
    ) {
        drawLayout?.let {
            val beginTime = System.currentTimeMillis()
            AppLogger2.d(TAG, "begin time = $beginTime")
            runBlocking {
                val originBitmap = it.getBitmap()

                val originPathAwait = async(Dispatchers.Default) {
                    originBitmap?.saveBitmap(it.context, originalFileName, filePath).apply {
                        AppLogger2.d(TAG, "originPathAwait costTime = ${System.currentTimeMillis() - beginTime}")
                    }
                }
                val transPathAwait = async(Dispatchers.Default) {
                    // The second file is a copy cropped by cropBitmapByColor using padding and
                    // backgroundColor, not a colour-replaced copy.
                    originBitmap?.cropBitmapByColor(padding, backgroundColor)?.saveBitmap(it.context, transitionFileName ?: "", filePath).apply {
                        AppLogger2.d(TAG, "transPathAwait costTime = ${System.currentTimeMillis() - beginTime}")
                    }
                }
                val originPath = originPathAwait.await()
                val transPath = transPathAwait.await()

                AppLogger2.d(TAG, "total costTime = ${System.currentTimeMillis() - beginTime}")

                callback(DrawResult(originPath, transPath, it.report))
            }
        }
    }

    fun initCanvas(canvasWidth: Int, canvasHeight: Int) {
        // After clearing, the view is set up again with the stored flags, but viewMode and pen
        // pressure are not passed again.
        if (this.initialized) {
            clearCanvas()
            drawLayout?.initDrawView(canvasWidth, canvasHeight, autoIdentifyPen, reportPoint)
        }
    }

    fun scrollCanvas(xScale: Int) {
        drawLayout?.scrollXScale(xScale)
    }

    /**
     * Unlike the DrawResult exports, this saves on the caller's thread and returns the path. It
     * returns null when there is no layout or no bitmap.
     */
    fun saveCanvasBitmap(fileName: String, filePath: String?, canvasId: Int? = null): String? {
        return drawLayout?.let {
            val originBitmap = it.getBitmap()
            // For example, canvasId 3 and fileName "a.png" give "3_a.png".
            val newName = if (canvasId == null) fileName else "${canvasId}_$fileName"
            originBitmap?.saveBitmap(it.context, newName, filePath)
        }
    }

    companion object {
        private const val TAG = "WriteCanvasManager"
    }
}
