/*
 * Collects touch strokes drawn on the layout, keeps only those the shape recognizer accepts, and
 * hands the accepted ones to a listener once drawing pauses. Each gesture builds a point list in
 * currentStroke. On release the recognizer judges it, and an accepted stroke is copied both into
 * the strokes shown by the covering RecognizerResultView and into the typed lines queued for the
 * callback. Every accepted stroke restarts a one-second timer on the main thread, so a quick run
 * of strokes produces one callback, after which the layout is disabled.
 */
package com.syronix.iot.aiteacher.question.fundamental.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.Logger
import com.baidu.media.ShapeRecognizer
import com.baidu.media.Toaster
import com.syronix.iot.aiteacher.question.data.model.LineBean
import com.syronix.iot.aiteacher.question.data.model.LinePointBean
import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class RecognizerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Pending send timer, replaced each time a stroke is accepted.
     */
    private var sendPointJob: Job? = null
    private var onDrawFinish: ((List<LinePointBean>) -> Unit)? = null
    /**
     * Accepted strokes kept for display until clearStrokes. Each is a copy, so clearing
     * currentStroke leaves it intact.
     */
    private val resultStrokes: MutableList<List<Point>> = mutableListOf()
    /**
     * Accepted strokes with their recognized type, waiting to be sent. The list is emptied after
     * the callback runs.
     */
    private val lines: MutableList<LinePointBean> = mutableListOf()
    private val currentStroke: MutableList<Point> = mutableListOf()

    private val recognizer: ShapeRecognizer by lazy { ShapeRecognizer() }
    private val resultView = RecognizerResultView(context)

    companion object {
        const val TAG = "iot_vm_RecognizerLayout"
        private const val DELAY_TIME = 1 * 1000L
    }

    init {
        // The result view covers the whole layout.
        addView(resultView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Returning true consumes every event, so the MOVE and UP events that follow a DOWN keep
        // arriving here.
        setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    currentStroke.clear()
                    currentStroke.add(Point(event.x.toDouble(), event.y.toDouble()))
                }
                MotionEvent.ACTION_MOVE -> {
                    currentStroke.add(Point(event.x.toDouble(), event.y.toDouble()))
                    // Redraws with the live stroke so it shows while the finger is dragging.
                    resultView.updateStrokes(resultStrokes, currentStroke)
                }
                MotionEvent.ACTION_UP -> {
                    currentStroke.add(Point(event.x.toDouble(), event.y.toDouble()))
                    // first is its line type; second tells whether the stroke is accepted.
                    val vo = recognizer.checkShape(currentStroke)
                    if (vo.second) {
                        resultStrokes.add(ArrayList(currentStroke))
                        // 1 椭圆 2 直线
                        lines.add(LinePointBean(vo.first, mutableListOf<Point>().apply {
                            addAll(currentStroke)
                        }))
                        startSendPoint()
                    } else {
                        // A rejected stroke is not kept anywhere, and the redraw below removes it
                        // from the screen.
                        Toaster.showResource(2131822052)
                    }
                    Logger.log(TAG, "isStrokeCircleOrLineLike: lineType:${vo.first} isValid: ${vo.second}")
                    currentStroke.clear()
                    resultView.updateStrokes(resultStrokes, null)
                }
            }
            true
        }
    }

    private fun startSendPoint() {
        // Cancelling a pending job postpones the send instead of sending twice. For example,
        // strokes accepted at 0 ms and 600 ms give one callback at about 1600 ms carrying both
        // lines.
        if (sendPointJob != null && sendPointJob?.isActive == true) {
            sendPointJob?.cancel()
        }
        sendPointJob = GlobalScope.launch(Dispatchers.Main) {
            delay(DELAY_TIME)
            Logger.log(TAG, "startSendPoint work schedule $lines")
            // The callback receives the same list that is cleared two lines later, so it must copy
            // anything it keeps.
            onDrawFinish?.invoke(lines)
            // A disabled view no longer has its touch listener called, so stroke collection stops
            // until the layout is enabled again.
            this@RecognizerLayout.isEnabled = false
            lines.clear()
        }
    }

    /**
     * 清空所有笔迹
     */
    fun clearStrokes() {
        // Only the displayed strokes are cleared here. Lines still waiting for the timer are sent
        // as before.
        resultStrokes.clear()
        resultView.updateStrokes(resultStrokes, null)
    }

    fun onDrawFinish(block: (List<LinePointBean>) -> Unit) {
        onDrawFinish = block
    }

    /**
     * The shapes passed here stay on screen only until the next updateStrokes call, which clears
     * them.
     */
    fun setTeacherStrokes(line: List<LineBean>) {
        resultView.drawShape(line)
    }
}
