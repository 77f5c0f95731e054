package com.syronix.iot.pad.zphandwrite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syronix.iot.pad.zphandwrite.canvas.data.ReportPoint
import com.syronix.iot.pad.zphandwrite.canvas.utils.FETouchEventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for the handwriting library's pen canvas (the maker's separate drawing library is not
 * available). It records the strokes drawn on it or given to it (resumeGraphics), draws them with
 * a plain Canvas, renders them to a bitmap of the canvas size and, when point reporting is on,
 * keeps them as a ReportPoint. Write mode 1 draws, 2 erases the touched strokes.
 */
class CustomDrawLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private class Stroke(val color: Int, val width: Float) {
        val points = ArrayList<FloatArray>() // x, y, width
    }

    /** Position of this canvas in a multi-canvas group. */
    var indexInGroup = 0

    /** When on, the stroke width follows the pen pressure. */
    var penPressureEnabled = false

    private val writeModeFlow = MutableStateFlow(MODE_WRITE)
    private val scrollXFlow = MutableStateFlow(0)

    @WriteMode
    var writeMode: Int
        get() = writeModeFlow.value
        set(value) {
            writeModeFlow.value = value
        }

    /** The recorded strokes as [x, y] points; null unless point reporting is on. */
    val report: ReportPoint?
        get() = if (reportPoint) {
            synchronized(strokes) { ReportPoint(strokes.map { s -> s.points.map { listOf(it[0], it[1]) } }) }
        } else null

    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var autoIdentifyPen = true
    private var reportPoint = false
    private var viewMode = 0
    private var lineColor = Color.BLACK
    private var lineWidth = 4f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    init {
        setWillNotDraw(false)
    }

    fun initDrawView(
        canvasWidth: Int,
        canvasHeight: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int = this.viewMode
    ) {
        this.viewMode = viewMode
        updateCanvasSize(canvasWidth, canvasHeight, isAutoIdentificationPen, isReportPoint)
    }

    fun updateCanvasSize(canvasWidth: Int, canvasHeight: Int, isAutoIdentificationPen: Boolean, isReportPoint: Boolean) {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        autoIdentifyPen = isAutoIdentificationPen
        reportPoint = isReportPoint
        invalidate()
    }

    fun setLineColor(color: Int) {
        lineColor = color
    }

    fun setLineWidth(width: Float) {
        lineWidth = width
    }

    /** Restores strokes: one list per stroke, each point [x, y] (an optional third value is its width). */
    fun resumeGraphics(pathList: ArrayList<ArrayList<ArrayList<Float>>>) {
        synchronized(strokes) {
            for (path in pathList) {
                val stroke = Stroke(lineColor, lineWidth)
                for (p in path) {
                    if (p.size >= 2) stroke.points.add(floatArrayOf(p[0], p[1], p.getOrNull(2) ?: lineWidth))
                }
                if (stroke.points.isNotEmpty()) strokes.add(stroke)
            }
        }
        invalidate()
    }

    fun clear() {
        synchronized(strokes) {
            strokes.clear()
            current = null
        }
        invalidate()
    }

    /** Scrolls the canvas horizontally to xScale pixels and publishes the new value. */
    fun scrollXScale(xScale: Int) {
        scrollTo(xScale, scrollY)
        scrollXFlow.value = xScale
    }

    fun fetchWriteMode(): Flow<Int> = writeModeFlow

    fun fetchScrollXScale(): Flow<Int> = scrollXFlow

    /** The strokes on a transparent bitmap of the canvas size (view size before init); null if empty size. */
    fun getBitmap(): Bitmap? {
        val w = if (canvasWidth > 0) canvasWidth else width
        val h = if (canvasHeight > 0) canvasHeight else height
        if (w <= 0 || h <= 0) return null
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawStrokes(Canvas(bitmap))
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStrokes(canvas)
    }

    private fun drawStrokes(canvas: Canvas) {
        synchronized(strokes) {
            for (stroke in strokes) {
                paint.color = stroke.color
                val pts = stroke.points
                if (pts.size == 1) {
                    paint.strokeWidth = pts[0][2]
                    canvas.drawPoint(pts[0][0], pts[0][1], paint)
                    continue
                }
                for (i in 1 until pts.size) {
                    paint.strokeWidth = pts[i][2]
                    canvas.drawLine(pts[i - 1][0], pts[i - 1][1], pts[i][0], pts[i][1], paint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With pen identification on, only a stylus writes; finger touches pass through.
        if (autoIdentifyPen && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) return false
        val x = event.x + scrollX
        val y = event.y + scrollY
        when (writeMode) {
            MODE_WRITE -> {
                val w = if (penPressureEnabled) lineWidth * event.pressure.coerceIn(0.1f, 2f) else lineWidth
                synchronized(strokes) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> current = Stroke(lineColor, lineWidth).also { strokes.add(it) }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> Unit
                    }
                    current?.points?.add(floatArrayOf(x, y, w))
                    if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        current = null
                    }
                }
            }
            MODE_ERASE -> synchronized(strokes) {
                val r = lineWidth * 2
                strokes.removeAll { s -> s.points.any { Math.abs(it[0] - x) <= r && Math.abs(it[1] - y) <= r } }
            }
            else -> return false
        }
        invalidate()
        FETouchEventChannel.post(indexInGroup, event)
        return true
    }

    private companion object {
        const val MODE_WRITE = 1
        const val MODE_ERASE = 2
    }
}
