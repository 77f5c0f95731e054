package com.syronix.iot.pad.zphandwrite.opengl.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syronix.iot.pad.zphandwrite.base.IBitmapCache
import com.syronix.iot.pad.zphandwrite.config.PanelToolConfigManager
import com.syronix.iot.pad.zphandwrite.data.AreaParams
import com.syronix.iot.pad.zphandwrite.data.OnePathData

/**
 * Stand-in for the handwriting library's low-latency overlay over a web page (the maker's
 * separate drawing library, an OpenGL front-buffer renderer, is not available). This one draws the
 * pen strokes as a draft with a plain Canvas, hands each finished stroke to the page as a type-1
 * OnePathData (its [x, y] points), and passes finger drags on to the drag listener so the page
 * still scrolls. clearAll/hide drop the draft.
 */
class H5LowLatencyLayout(context: Context) : FrameLayout(context) {

    private val paths = ArrayList<Path>()
    private var currentPath: Path? = null
    private var currentPoints: ArrayList<List<Float>>? = null
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var autoIdentifyPen = true
    private var reportPoint = false
    private var bitmapCache: IBitmapCache? = null
    private var onePathFinishListener: ((OnePathData) -> Unit)? = null
    private var draftHideListener: ((Int) -> Unit)? = null
    private var draftShowListener: ((Int) -> Unit)? = null
    private var dragEventListener: ((MotionEvent) -> Unit)? = null
    private var rulerCloseCallback: (() -> Unit)? = null
    private var canvasTouchListener: ((MotionEvent) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** Pen settings of this canvas: its colour and width are the ones the strokes are drawn with. */
    val panelToolConfigManager = PanelToolConfigManager()

    init {
        setWillNotDraw(false)
        panelToolConfigManager.addOnConfigChangedListener { config ->
            paint.color = config.color
            paint.strokeWidth = config.width
        }
    }

    /** Adds this overlay to parent at rect; canvasWidth/Height is the page's canvas size. */
    fun addToParent(
        parent: ViewGroup,
        rect: Rect,
        canvasWidth: Int,
        canvasHeight: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean
    ) {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        autoIdentifyPen = isAutoIdentificationPen
        reportPoint = isReportPoint
        val lp = ViewGroup.MarginLayoutParams(rect.width(), rect.height())
        lp.leftMargin = rect.left
        lp.topMargin = rect.top
        (this.parent as? ViewGroup)?.removeView(this)
        parent.addView(this, lp)
    }

    fun setBitmapCache(cache: IBitmapCache?) {
        bitmapCache = cache
    }

    fun setOnePathFinishListener(listener: ((OnePathData) -> Unit)?) {
        onePathFinishListener = listener
    }

    fun setOnDraftHideListener(listener: ((Int) -> Unit)?) {
        draftHideListener = listener
    }

    fun setOnDraftShowListener(listener: ((Int) -> Unit)?) {
        draftShowListener = listener
    }

    fun setOnDragEventListener(listener: ((MotionEvent) -> Unit)?) {
        dragEventListener = listener
    }

    /** Called when the ruler tool is closed; this stand-in has no ruler, so it is only kept. */
    fun setOnRulerCloseCallback(callback: (() -> Unit)?) {
        rulerCloseCallback = callback
    }

    fun setOnCanvasTouchListener(listener: ((MotionEvent) -> Unit)?) {
        canvasTouchListener = listener
    }

    fun show() {
        visibility = View.VISIBLE
        draftShowListener?.invoke(DRAFT_BY_CALL)
    }

    fun hide() {
        visibility = View.GONE
        dropDraft(DRAFT_BY_CALL)
    }

    /** Drops every draft stroke. */
    fun clearAll() {
        dropDraft(DRAFT_BY_CLEAR)
    }

    private fun dropDraft(type: Int) {
        paths.clear()
        currentPath = null
        currentPoints = null
        invalidate()
        draftHideListener?.invoke(type)
    }

    /** Drafts saved by the page, by id: copies of the strokes at save time. */
    private val savedDrafts = HashMap<String, List<Path>>()

    /** Keeps a copy of the current strokes under id (replacing an earlier draft of that id). */
    fun saveDraft(id: String) {
        savedDrafts[id] = paths.map { Path(it) }
    }

    /** Replaces the current strokes by the draft saved under id; an unknown id changes nothing. */
    fun restoreDraft(id: String) {
        val draft = savedDrafts[id] ?: return
        paths.clear()
        draft.forEach { paths.add(Path(it)) }
        invalidate()
        draftShowListener?.invoke(DRAFT_BY_CALL)
    }

    fun deleteDraft(id: String) {
        savedDrafts.remove(id)
    }

    /** show: brings back the draft saved under id (if any); hide: drops the strokes on screen. */
    fun showDraft(show: Boolean, id: String) {
        if (show) {
            restoreDraft(id)
        } else {
            dropDraft(DRAFT_BY_CALL)
        }
    }

    /** This stand-in has no ruler tool: using one draws nothing extra. */
    fun useRuler(type: Int) {
    }

    /** Closes the ruler; notify tells the page through the ruler-close callback. */
    fun closeRuler(notify: Boolean) {
        if (notify) {
            rulerCloseCallback?.invoke()
        }
    }

    /** Rectangles where pen input is not drawn (it goes to the drag listener instead). */
    private var noWritableAreas: List<AreaParams> = emptyList()
    private var gestureBlocked = false

    fun setNoWritableArea(areas: List<AreaParams>) {
        noWritableAreas = ArrayList(areas)
    }

    /** The question image drawn under the strokes, its id and where it sits. */
    private var questionBitmap: Bitmap? = null
    private var questionId: String? = null
    private val questionRect = Rect()

    /** Decodes a page image (plain base64 or a data: URL); null when it is empty or not an image. */
    private fun decodeImage(base64: String): Bitmap? {
        if (base64.isEmpty()) return null
        val data = base64.substringAfter("base64,")
        return try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun setQuestionImage(bitmap: Bitmap?, id: String, width: Int, height: Int, top: Int) {
        questionBitmap = bitmap
        questionId = if (bitmap == null) null else id
        questionRect.set(0, top, if (width > 0) width else (bitmap?.width ?: 0), top + if (height > 0) height else (bitmap?.height ?: 0))
        invalidate()
    }

    /**
     * Replaces the question image by the one in base64, drawn at width x height. This stand-in has no
     * transition animation: the new image shows at once (transformDuring/transitStartTime unused).
     */
    fun changeQuestionBitmap(width: Int, height: Int, base64: String, id: String, transformDuring: Long, transitStartTime: Long) {
        setQuestionImage(decodeImage(base64), id, width, height, questionRect.top)
    }

    /**
     * show: draws the question image (height at most maxHeight when > 0, offsetY below the top) and
     * brings back the draft saved under id; hide: keeps the strokes as the draft of id and removes the
     * image and strokes (needResumeLocation puts the image back at the top for the next show).
     */
    fun showQuestionDraft(
        width: Int, height: Int, base64: String, show: Boolean, id: String, duration: Long, startTime: Long,
        maxHeight: Int, offsetY: Int, needResumeLocation: Boolean
    ) {
        if (show) {
            val h = if (maxHeight in 1 until height) maxHeight else height
            setQuestionImage(decodeImage(base64), id, width, h, offsetY)
            restoreDraft(id)
        } else {
            saveDraft(id)
            setQuestionImage(null, id, 0, 0, if (needResumeLocation) 0 else questionRect.top)
            dropDraft(DRAFT_BY_CALL)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        questionBitmap?.let { canvas.drawBitmap(it, null, questionRect, null) }
        for (p in paths) canvas.drawPath(p, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureBlocked = noWritableAreas.any { it.contains(event.x, event.y) }
        }
        if (gestureBlocked) {
            dragEventListener?.invoke(event)
            return true
        }
        if (autoIdentifyPen && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) {
            dragEventListener?.invoke(event)
            return true
        }
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                canvasTouchListener?.invoke(event)
                if (paths.isEmpty()) draftShowListener?.invoke(DRAFT_BY_STROKE)
                currentPath = Path().apply { moveTo(x, y) }.also { paths.add(it) }
                currentPoints = arrayListOf(listOf(x, y))
            }
            MotionEvent.ACTION_MOVE -> {
                currentPath?.lineTo(x, y)
                currentPoints?.add(listOf(x, y))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(x, y)
                val points = currentPoints
                currentPath = null
                currentPoints = null
                if (points != null && event.actionMasked == MotionEvent.ACTION_UP) {
                    points.add(listOf(x, y))
                    onePathFinishListener?.invoke(OnePathData(TYPE_POINTS, points))
                }
            }
        }
        invalidate()
        return true
    }

    private companion object {
        const val TYPE_POINTS = 1
        const val DRAFT_BY_CALL = 0
        const val DRAFT_BY_STROKE = 1
        const val DRAFT_BY_CLEAR = 2
    }
}
