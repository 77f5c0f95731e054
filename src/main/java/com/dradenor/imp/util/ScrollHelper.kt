/*
 * Reports each child of a NestedScrollView's LinearLayout content once, the first time it is
 * judged visible. The report passes the WidgetInfo at the same index to a callback.
 * setupScrollListener stores the callback and the list, runs one check through post, and repeats
 * the check on every scroll change. mVisibleArray records the indices already reported, so no
 * child fires twice.
 */
package com.dradenor.imp.util

import android.graphics.Rect
import android.util.SparseBooleanArray
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.WidgetInfo

class ScrollHelper {
    private var mWidgetInfo: List<WidgetInfo> = mutableListOf()
    // 控件，控件出现的点
    private var mPointFuc: ((widgetInfo: WidgetInfo) -> Unit)? = null

    // 控件出现状态
    private val mVisibleArray = SparseBooleanArray()

    private var scrollThreshold = 0f

    private var lastReportedScrollY = 0

    /**
     *    * 遍历控件是否以及显示过.
     *    * 判断的条件rect.top >= 0为在获取焦点，
     *    * 以及在往滑动过程中scrollY>=rect.top
     *    
     */
    private fun setWidgetVisibleState(nestedScrollView: NestedScrollView) {
        try {
            if (nestedScrollView.childCount > 0) {
                val childAt = nestedScrollView.getChildAt(0)
                if (childAt is LinearLayout) {
                    val layout = childAt
                    for (i in 0..layout.childCount) {
                        // Keys never put in the array read as false, so unchecked children are
                        // tested.
                        if (!mVisibleArray[i]) {
                            val view = layout.getChildAt(i)
                            if (view != null) {
                                val rect = Rect()
                                // A child counts as shown when part of it is on screen and its
                                // visible rect top is at least 0. scrollY must also have reached
                                // that top value.
                                val shown = view.getLocalVisibleRect(rect)
                                // rect.top >= 0 && 往滑动scrollY越来越大
                                if (shown && rect.top >= 0 && nestedScrollView.scrollY >= rect.top) {
                                    mVisibleArray.put(i, true)
                                    // A child beyond the end of the WidgetInfo list is marked
                                    // visible but not reported.
                                    if (i < mWidgetInfo.size) {
                                        mPointFuc?.invoke(mWidgetInfo[i])
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            impLog("setWidgetVisibleState ex:$e")
        }
    }

    fun setupScrollListener(
        screenHeight: Float,
        nestedScrollView: NestedScrollView,
        wInfo: List<WidgetInfo>,
        pointBlock: (WidgetInfo) -> Unit
    ) {
        mPointFuc = pointBlock
        // post queues the first check on the UI thread, so children already on screen can be
        // reported without any scrolling.
        nestedScrollView.post { setWidgetVisibleState(nestedScrollView) }

        try {
            scrollThreshold = screenHeight / 10
            mWidgetInfo = wInfo

            // 设置滑动监听，检查控件显示状态并上报pointBlock
            nestedScrollView.setOnScrollChangeListener(  NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                setWidgetVisibleState(nestedScrollView)
            })
        } catch (e: Throwable) {
            e.printStackTrace()
            impLog("setupScrollListener ex:$e")
        }
    }
}
