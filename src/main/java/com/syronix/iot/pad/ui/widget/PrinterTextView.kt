/*
 * Reveals text a few characters at a time, like a printer. Pending text waits in one string
 * buffer, and a main-thread runnable moves its first printWordCount characters into the view every
 * speed milliseconds. When the buffer is empty, the runnable clears itself and calls the finished
 * listener. Cancelling shows the whole buffer at once, and each append scrolls to the newest line.
 */
package com.syronix.iot.pad.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 模拟打印机效果，每隔固定时间打印固定的字数
 */
class PrinterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    // 每次打印间隔时间，单位毫秒
    private var speed = 20

    // 每次打印字数
    private var printWordCount = 1

    // 记录分行数，用于处理自动滚动
    private var currentLineCount = 0

    // 待打印的内容
    private var printingContent: String = ""

    // 打印任务
    private var printRunnable: Runnable? = null

    private val handler = Handler(Looper.getMainLooper())

    private var onPrintingFinishedListener: (() -> Unit)? = null

    /**
     * Index 1 sets speed and index 0 sets printWordCount; a missing attribute keeps its default of
     * 20 or 1.
     */
    init {
        // 样式属性：下标 0 为每次打印字数，下标 1 为打印间隔
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(2130970129, 2130970130)
        ).use { array ->
            speed = array.getInt(1, speed)
            printWordCount = array.getInt(0, printWordCount)
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the posted runnable when the view leaves the window and shows any unprinted text
        // immediately.
        cancelPrinting()
        super.onDetachedFromWindow()
    }

    /**
     * 将要打印的内容放入待打印任务队列，并启动打印
     */
    fun appendPrintingText(text: CharSequence) {
        printingContent += text
        // A non-null runnable means the loop is already running and will pick up the extended
        // buffer, so no second loop is started.
        if (printRunnable == null) {
            startPrinting()
        }
    }

    /**
     * 停止打印并将待打印的内容全部显示
     */
    fun cancelPrinting() {
        printRunnable?.run {
            handler.removeCallbacks(this)
        }
        // The finished listener is not called on this path.
        append(printingContent)
        printingContent = ""
        printRunnable = null
    }

    /**
     * 打印指定的字符串，该字符串将会被添加到PrinterTextView中
     */
    fun printText(text: CharSequence) {
        // 移除任务队列中的内容并打印
        cancelPrinting()
        // 将新的要打印的内容放入队列
        printingContent = text.toString()
        startPrinting()
    }

    /**
     * 依据指定的速度打印指定的字符数
     */
    private fun startPrinting() {
        printRunnable = object : Runnable {
            override fun run() {
                if (printingContent.isNotEmpty()) {
                    append(printingContent.take(printWordCount))
                    printingContent = printingContent.drop(printWordCount)
                    // With "abcde" and a count of 2, the runs append "ab", "cd" and "e", and a
                    // fourth run finds the buffer empty.
                    handler.postDelayed(this, speed.toLong())
                } else {
                    printRunnable = null
                    onPrintingFinishedListener?.invoke()
                }
            }
        }
        handler.post(printRunnable!!)
    }

    override fun append(text: CharSequence?, start: Int, end: Int) {
        super.append(text, start, end)

        // 获取最新行的高度并做自动滚动
        if (lineCount > currentLineCount && movementMethod is ScrollingMovementMethod) {
            // This is the bottom of the last line; at 500 px in a 300 px view, the view scrolls to
            // 200.
            val lineHeight = layout?.getLineTop(lineCount) ?: 0
            if (lineHeight > height) {
                scrollTo(0, lineHeight - height)
            }
        }
        currentLineCount = lineCount
    }

    fun setOnPrintingFinishedListener(listener: () -> Unit) {
        onPrintingFinishedListener = listener
    }

    /**
     * 设置每次打印间隔时间，单位毫秒
     */
    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    /**
     * 设置每次打印的字符数
     */
    fun setPrintWordCount(printWordCount: Int) {
        this.printWordCount = printWordCount
    }
}
