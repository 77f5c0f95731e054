/*
 * Places native handwriting surfaces over the hybrid web view's root layout and keeps their
 * bounds, canvas sizes and visibility in step with calls from the web page. A surface is either a
 * single draw layout or a horizontal row of several. setupCanvas builds the single surface and its
 * manager on the first call, and later calls only move, resize and reshow it. setupCanvases
 * creates one container once and rebuilds its children on every call. Each new draw layout goes to
 * notifyH5, which forwards its write-mode and horizontal-scroll flows to the web view as JSON
 * callbacks. release only hides views, so later setup calls reuse them.
 */
package com.baidu.media

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syronix.iot.pad.zphandwrite.CustomDrawLayout
import com.syronix.iot.zphybrid.utils.WriteCanvasManager
import com.syronix.widget.CacheHybridWebView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

class WriteCanvasProvider : AbstractHybridPlugin(), WriteCanvasController {

    private val tag = "WriteCanvasProvider"

    /**
     * The single-canvas surface. updateLayoutBounds and updateCanvasRect act on this field, not on
     * any surface in the row.
     */
    private var drawLayout: CustomDrawLayout? = null

    /**
     * A non-null value tells setupCanvas that the single surface already exists, so it takes the
     * update-only branch.
     */
    private var canvasManager : WriteCanvasManager? = null

    /**
     * The horizontal row for the multi-canvas mode. It is created once and then reused, and only
     * its children are rebuilt.
     */
    private var container: LinearLayout? = null

    /**
     * Keyed by position in the row, from 0 to canvasCount - 1. populateCanvases clears and refills
     * it.
     */
    private val canvasManagers = mutableMapOf<Int, WriteCanvasManager>()

    /**
     * Returns the live map rather than a snapshot, so changes made by callers alter this
     * provider's state.
     */
    override fun getCanvasManagers(): MutableMap<Int, WriteCanvasManager> {
        return canvasManagers
    }

    override fun getCurrentCanvasManager(): WriteCanvasManager? {
        return canvasManager
    }

    override fun setupCanvas(
        rect: Rect,
        width: Int,
        height: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    ) {
        val view = mHybridController.getRootView()
        if (canvasManager == null) {
            canvasManager = WriteCanvasManager()
            // The cast throws if the root view has no such child or the child is not a
            // RelativeLayout.
            val layout = view.findViewById<View>(R.id.webview_root_layout) as RelativeLayout
            val context = view.context
            // The field must be set here, because updateLayoutBounds on the next line reads the
            // field, not the local.
            val drawLayout = CustomDrawLayout(context, null).also {
                this.drawLayout  = it
            }
            updateLayoutBounds(rect)
            layout.addView(drawLayout)
            canvasManager?.attachDrawLayout(drawLayout, width, height, isAutoIdentificationPen, isReportPoint, viewMode, isPenPressureEnabled)
            // Collectors start only in this first-time branch, so each surface gets one pair of
            // them.
            notifyH5(drawLayout)
        } else {
            updateLayoutBounds(rect)
            // Later calls pass on only the size and the two pen flags. viewMode and
            // isPenPressureEnabled are not reapplied.
            drawLayout?.updateCanvasSize(width,height, isAutoIdentificationPen, isReportPoint)
            drawLayout?.visibility = View.VISIBLE
        }
    }

    override fun setupCanvases(
        canvasCount: Int,
        marginInPixel: Int,
        rect: Rect,
        width: Int,
        height: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    ) {
        val view = mHybridController.getRootView()
        val context = view.context
        // A local copy lets the null check smart-cast the mutable field.
        val container = this.container
        if (container != null) {
            populateCanvases(this, width, height, context, marginInPixel, isAutoIdentificationPen, isReportPoint, viewMode, isPenPressureEnabled, canvasCount, container)
            applyBounds(rect, this.container!!)
        } else {
            val relativeLayout = view.findViewById<View>(R.id.webview_root_layout) as RelativeLayout
            val newContainer = LinearLayout(context)
            this.container = newContainer
            newContainer.orientation =  LinearLayout.HORIZONTAL
            // Layout params are set before addView, so the container is laid out at rect from its
            // first pass.
            applyBounds(rect, newContainer)
            if (ThemeColors.isEnabled) {
                newContainer.setBackgroundColor(ThemeColors.shadowColor)
            }

            populateCanvases(this, width, height, context, marginInPixel, isAutoIdentificationPen, isReportPoint, viewMode, isPenPressureEnabled, canvasCount, newContainer)
            AppLogger2.i(tag, "container childCount=${newContainer.childCount}")
            relativeLayout.addView(newContainer)
        }

        this.container?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Reuses the container's RelativeLayout params when it has them, and otherwise creates
         * params pinned to the parent's top-left corner. Example: rect (100, 50, 700, 450) gives a
         * 600 x 400 box with left margin 100 and top margin 50.
         */
        private fun applyBounds(rect: Rect, container: ViewGroup) {
            val w = rect.right - rect.left
            val h = rect.bottom - rect.top
            val lp = container.layoutParams as? RelativeLayout.LayoutParams
                ?: RelativeLayout.LayoutParams(w, h).also {
                    it.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    it.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
            lp.width = w
            lp.height = h
            lp.leftMargin = rect.left
            lp.topMargin = rect.top
            container.layoutParams = lp
            // Needed on the reuse path, where the same params object is changed in place.
            container.requestLayout()
        }

        // Rebuilds the container with one draw layout and canvas manager per canvas
        private fun populateCanvases(
            provider: WriteCanvasProvider,
            width: Int,
            height: Int,
            context: Context,
            marginInPixel: Int,
            isAutoIdentificationPen: Boolean,
            isReportPoint: Boolean,
            viewMode: Int,
            isPenPressureEnabled: Boolean,
            canvasCount: Int,
            newContainer: ViewGroup
        ) {
            // Earlier managers and views are dropped before the new ones are built, so indices
            // restart at 0 on each call.
            provider.canvasManagers.clear()
            newContainer.removeAllViews()

            val margin = marginInPixel
            for (i in 0 until canvasCount) {
                val drawLayout = CustomDrawLayout(context, null)
                val lp = LinearLayout.LayoutParams(width, height)
                // Margins go only between surfaces. With canvasCount 3 and margin 20, the first
                // two get a 20 px end margin and the last gets none, so the row is 3 x width + 40
                // wide.
                if (i != canvasCount - 1) {
                    lp.marginEnd = margin
                }
                drawLayout.layoutParams = lp
                if (ThemeColors.isEnabled) {
                    drawLayout.setBackgroundColor(ThemeColors.highlightColor)
                }
                val canvasManager = WriteCanvasManager()
                provider.canvasManagers[i] = canvasManager
                canvasManager.index = i
                canvasManager.attachDrawLayout(drawLayout, width, height, isAutoIdentificationPen, isReportPoint, viewMode, isPenPressureEnabled)
                newContainer.addView(drawLayout)
                // Each rebuild launches a new pair of collectors for every new surface.
                provider.notifyH5(drawLayout)
            }
        }

    }

    // 更新绘制区域
    private fun updateLayoutBounds(rect: Rect) {
        // A fresh params object each time, so any earlier rules or margins on the surface are
        // replaced.
        var layoutParams = RelativeLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top
        drawLayout?.layoutParams = layoutParams

        if (ThemeColors.isEnabled) {
            drawLayout?.setBackgroundColor(ThemeColors.shadowColor)
        }
    }

    /**
     * Touches only the single surface. A new canvas size is applied only when both width and
     * height are given.
     */
    override fun updateCanvasRect(rect: Rect?, canvasWidth: Int?, canvasHeight: Int?) {
        if (rect != null) {
            updateLayoutBounds(rect)
        }

        if ((canvasWidth != null) && (canvasHeight != null)) {
            canvasManager?.initCanvas(canvasWidth, canvasHeight)
        }
        drawLayout?.visibility = View.VISIBLE
    }

    override fun updateCanvasSize(rect: Rect?, canvasWidth: Int?, canvasHeight: Int?, index: Int) {
        // Hides the single surface, then gives every manager in the map the same width and height
        // and shows each of their layouts.
        drawLayout?.visibility = View.INVISIBLE
        canvasManagers.forEach { (_, canvasManager) ->
            if ((canvasWidth != null) && (canvasHeight != null)) {
                canvasManager.initCanvas(canvasWidth, canvasHeight)
            }
            canvasManager.drawLayout?.visibility = View.VISIBLE
        }

        this.container?.visibility = View.VISIBLE
    }

    override fun release() {
        // Hides both modes. Managers and views stay in place, so a later setup call reuses them
        // instead of recreating them.
        canvasManager?.hide()
        drawLayout?.visibility = View.GONE

        canvasManagers.values.forEach {
            it.hide()
        }
        this.container?.visibility = View.GONE
    }

    /**
     * Wraps each write-mode value in a JSON event for the page. Example: value 2 becomes
     * {"action_type":"iot_writeModeChange","data":{"writeMode":2}}.
     */
    private class WriteModeCollector(private val provider: WriteCanvasProvider) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            onWriteMode(value)
        }

        suspend fun onWriteMode(value: Int) {
            AppLogger2.i(provider.tag, "fetchWriteMode:${value}")

            val actionDataObj = JSONObject()
            actionDataObj.put("action_type", "iot_writeModeChange")
            val dataObj = JSONObject()
            dataObj.put("writeMode", value)
            actionDataObj.put("data", dataObj)

            val webView: CacheHybridWebView? = provider.webView
            // When the provider has no web view, the value is logged and then dropped.
            webView?.callNativeCallback(actionDataObj.toString())
        }
    }

    /**
     * Same shape as the write-mode collector, but the value is placed under "xScale".
     */
    private class ScrollXCollector(private val provider: WriteCanvasProvider) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            onScrollXScale(value)
        }

        suspend fun onScrollXScale(value: Int) {
            AppLogger2.i(provider.tag, "fetchScrollXScale:${value}")
            val actionDataObj = JSONObject()
            actionDataObj.put("action_type", "iot_fetchScrollXScale")
            val dataObj = JSONObject()
            dataObj.put("xScale", value)
            actionDataObj.put("data", dataObj)

            val webView: CacheHybridWebView? = provider.webView
            webView?.callNativeCallback(actionDataObj.toString())
        }
    }

    private fun notifyH5(drawLayout: CustomDrawLayout?) {
        val writeModeCollector = WriteModeCollector(this)
        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            drawLayout?.fetchWriteMode()?.collect(writeModeCollector)
        }

        val scrollXCollector = ScrollXCollector(this)
        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            // Runs in its own coroutine, so the scroll flow is collected alongside the write-mode
            // flow rather than after it.
            drawLayout?.fetchScrollXScale()?.collect(scrollXCollector)
        }
    }

}
