/*
 * Tracks how the content of a vertical NestedScrollView is viewed, reporting through a callback
 * and statistics logging. Call setupScrollListener first: it stores the screen height, widget
 * list, key and callback, and installs a scroll listener. On each scroll change,
 * setWidgetVisibleState reports each LinearLayout child once, by index, when it comes into view.
 * dispatchTouchEvent marks each drag from down to up or cancel. The listener sums scroll deltas
 * only inside that window, so the up event can report the drag distance as a fraction of screen
 * height.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.WidgetInfo
import com.dradenor.imp.util.ImpStaticsUtils
import java.util.Locale
import kotlin.math.abs

/**
 * 自定义NestedScrollView,实现了辅助打点功能。
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * True only between ACTION_DOWN and ACTION_UP/ACTION_CANCEL, so scrolling after the finger
     * lifts, such as a fling, is not added to the distance.
     */
    private var isScrolling = false
    /**
     * Signed sum of scrollY deltas for the current gesture; scrolling back subtracts, so dragging
     * 300 px down then 300 px up sums to 0.
     */
    private var totalScrollDistance = 0

    /**
     * Stays 0 until setupScrollListener runs, so before that every up or cancel event passes the
     * threshold check.
     */
    private var scrollThreshold = 0f

    /**
     * Defaults to 1 so the percentage division has a non-zero divisor before setup; with this
     * default the reported value equals the raw pixel distance.
     */
    private var mScreenHeight = 1f
    /**
     * Matched to the LinearLayout's children by position: entry i is passed to the callback when
     * child i is marked visible.
     */
    private var mWidgetInfo = mutableListOf<WidgetInfo>()
    private var mPointFuc: ((WidgetInfo) -> Unit)? = null
    /**
     * Child indices already reported; entries are only ever added, so a child is reported at most
     * once for this view's lifetime, even across repeated setup calls.
     */
    private val mVisibleArray = SparseBooleanArray()
    private var mKeyInfo: KeyInfo? = null

    /**
     * Looks only at the direct children of a LinearLayout that is the scroll view's first child;
     * other content is ignored. Any exception is caught and logged, so the scroll listener keeps
     * working.
     */
    private fun setWidgetVisibleState(nestedScrollView: NestedScrollView) {
        runCatching {
            if (nestedScrollView.childCount > 0) {
                val rootView=nestedScrollView.getChildAt(0)
                if (rootView is  LinearLayout) {
                    for (index in 0..rootView.childCount) {
                        /**
                         * 当前页面第index个控件是可见的，则不进行后续计算
                         * */
                        if (!mVisibleArray.get(index)) {
                            /**
                             * 取第index个view
                             **/
                            val childView = rootView.getChildAt(index)
                            if (childView != null) {
                                /**
                                 * 如果该控件被滚动出可视区域的顶部，则不认为当前控件可见
                                 **/
                                val mScreenRect = Rect()
                                // getLocalVisibleRect fills the rect in the child's own
                                // coordinates and returns false when no part of the child is on
                                // screen; a top above 0 means the child's upper part is clipped.
                                val isPartVisible = childView.getLocalVisibleRect(mScreenRect)
                                // A child with no visible part is skipped without marking the
                                // index, so the child is checked again on later scrolls.
                                if (!isPartVisible || mScreenRect.top < 0) {
                                    continue
                                }
                                /**
                                 * 只有控件位于可见区域时，才进行埋点埋点
                                 **/
                                if (nestedScrollView.scrollY >= mScreenRect.top) {
                                    /**
                                     * 当前控件可见后，标记该控件下次不进行可见逻辑的计算，防止多次埋点
                                     * **/
                                    mVisibleArray.put(index, true)
                                    /**
                                     * 内容可见时回调埋点函数
                                     **/
                                    if (index < mWidgetInfo.size) mPointFuc?.invoke(mWidgetInfo[index])

                                }
                            }

                        }

                    }
                }
            }

        }.onFailure { ex ->
            ex.printStackTrace()
            impLog("setWidgetVisibleState ex:$ex")
        }


    }

    /**
     * 拦截触摸事件坐标
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        /**当前滑动时，对滑动的距离进行记录，当滑动结束后，根据距离判断位置占比
         * **/
        when (ev?.action) {
            // A new touch starts a fresh gesture and discards any distance left over from the
            // previous one.
            MotionEvent.ACTION_DOWN -> {
                isScrolling = true
                totalScrollDistance = 0
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isScrolling = false
                // Direction is dropped, so a 300 px upward drag counts the same as a 300 px
                // downward one.
                val abs = abs(totalScrollDistance).toFloat()
                /**
                 * 当滑动距离超过10分之一屏幕时，进行埋点
                 * **/
                if (abs >= scrollThreshold) {
                    // Example: screenHeight 2000 gives a threshold of 200, and a 500 px drag gives
                    // 500 / 2000, formatted as "0.25". The fixed locale keeps the decimal
                    // separator the same on every device.
                    val positionPercent = String.format(
                        Locale.CHINA, "%.2f", abs / mScreenHeight
                    )
                    // Logs the fraction under this event key with the stored KeyInfo, which may be
                    // null if setup was given none.
                    ImpStaticsUtils.statNlog(
                        "HTI_016", mKeyInfo, "position", positionPercent
                    )
                    impLog("ACTION_UP positionPercent:$positionPercent")
                    // Drags shorter than the threshold are not logged; their distance is cleared
                    // at the next ACTION_DOWN.
                    totalScrollDistance = 0
                }
            }

        }

        // The statistics never consume the event: the scroll view's normal touch handling runs
        // afterwards and its result is returned unchanged.
        return super.dispatchTouchEvent(ev)
    }


    /**
     *  自定义NestedScrollView,实现了智能设置辅助打点功能的封装。
     * **/
    fun setupScrollListener(
        screenHeight: Float,
        wInfo: MutableList<WidgetInfo>,
        keyInfo: KeyInfo?,
        pointBlock: (WidgetInfo) -> Unit
    ) {
        mKeyInfo = keyInfo
        mScreenHeight = screenHeight
        mPointFuc = pointBlock
        // Posting defers the first check until after this call returns, so children already on
        // screen when the page opens are reported without any scrolling. When called on the UI
        // thread, the check also sees the mWidgetInfo assigned below.
        post {
            setWidgetVisibleState(this)
        }
        runCatching {
            // One tenth of the screen height, for example 2000 gives 200.
            scrollThreshold = mScreenHeight / 10
            mWidgetInfo = wInfo
            // Replaces any scroll-change listener set earlier on this view. Visibility is
            // rechecked on every scroll step, flings included, but distance is counted only while
            // a touch is down.
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                setWidgetVisibleState(this)
                if (isScrolling) {
                    totalScrollDistance += (scrollY - oldScrollY)

                }
            })

        }.onFailure { ex ->
            ex.printStackTrace()
            impLog("setupScrollListener ex:$ex")
        }

    }
}
