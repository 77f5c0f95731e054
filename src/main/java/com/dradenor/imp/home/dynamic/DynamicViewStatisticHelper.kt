/*
 * Sets up impression and click reporting for one DynamicView and its data. At construction it
 * builds a visibility TrackingInfo and a click TrackingInfo. The visibility one pings rdPostUrl
 * for the psId, and its triggered flag is kept in a shared container keyed by pvId. The click one
 * has a trigger state that never reports triggered. trackViewExpose adds an EmptyView to the host
 * ViewGroup, or reuses one already there, and gives it the view, the scroll callback and the
 * visibility tracking. performClick builds click report data from thirdclickurl and the click's
 * replaceArray, sends it, then passes the click to the interaction listener.
 */
package com.dradenor.imp.home.dynamic

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.imp.home.statistics.AbsReportData
import com.dradenor.imp.home.statistics.EmptyView
import com.dradenor.imp.home.statistics.ITriggerState
import com.dradenor.imp.home.statistics.TrackingInfo
import com.dradenor.imp.home.statistics.VisibilityTriggerStateContainer
import com.dradenor.imp.home.statistics.visibility.VisibilityReporter
import com.dradenor.imp.home.statistics.visibility.VisibilityStatisticStrategy
import java.lang.ref.WeakReference

class DynamicViewStatisticHelper(
    private val dynamicView: DynamicView,
    private val dynamicViewData: DynamicViewData
) : DynamicStatistic {

    /**
     * The owner sets this after construction. The expose callback and performClick read it when
     * they run, so a later assignment still takes effect.
     */
    var interactionListener: DynamicView.DynamicViewInteractionListener? = null
    private var visibilityTrackingInfo: TrackingInfo? = null
    private var clickTrackingInfo: TrackingInfo? = null

    init {
        initLogReporter()
    }

    private fun initLogReporter() {
        val visibilityReporter = VisibilityReporter(VisibilityStatisticStrategy(), object : AbsReportData() {
            override fun getDVData(): DynamicViewData {
                return dynamicViewData
            }

            override fun getDvPsId(): String {
                return dynamicViewData.psId
            }

            override fun getPingBackEventName(): String {
                return "ADX_ITEM_SHOW_BACK"
            }

            override fun getPingUrls(): List<String> {
                return dynamicViewData.rdPostUrl ?: mutableListOf()
            }
        })

        visibilityTrackingInfo = TrackingInfo.Builder()
            .setReporter(visibilityReporter)
            .setTriggerState(object : ITriggerState {

                override fun isTriggered(): Boolean {
                    // The flag is read from and written to a container fetched with getInstance(),
                    // keyed by pvId, so helpers with the same pvId share one entry.
                    return VisibilityTriggerStateContainer.getInstance().get(dynamicViewData.pvId ?: "")
                }

                override fun setTriggered(triggered: Boolean) {
                    VisibilityTriggerStateContainer.getInstance().put(dynamicViewData.pvId ?: "", triggered)
                }
            }).build()

        clickTrackingInfo = TrackingInfo.Builder()
            .setTriggerState(NeverTriggeredState())
            .build()
    }

    /**
     * Scans direct children only and returns the first EmptyView found. It returns null for a null
     * group or a group without one.
     */
    private fun obtainEmptyView(viewGroup: ViewGroup?): EmptyView? {
        if (viewGroup == null) {
            return null
        }
        val length = viewGroup.childCount
        for (i in 0 until length) {
            val view = viewGroup.getChildAt(i)
            if (view is EmptyView) {
                return view
            }
        }
        return null
    }

    override fun trackViewExpose(viewGroup: ViewGroup, scrollListener: ((RecyclerView.OnScrollListener) -> Unit)?) {
        // 查找已经在viewGroup中存在的EmptyView对象
        var emptyView = obtainEmptyView(viewGroup)
        // Reusing an existing EmptyView stops repeated calls on the same group from adding extra
        // children.
        if (emptyView == null) {
            emptyView = EmptyView()
            viewGroup.addView(emptyView)
        }
        emptyView.setVirtualViewRef(WeakReference(dynamicView))
        // A null scrollListener leaves any earlier scroll reference on a reused EmptyView
        // unchanged.
        if (scrollListener != null) {
            emptyView.setScrollFunctionRef(WeakReference(scrollListener))
        }
        emptyView.setTrackingInfo(visibilityTrackingInfo)
        emptyView.setViewExposeListener {
            interactionListener?.onViewShow()
        }
        emptyView.setNeedCheckingShow(true)
    }

    override fun performClick(clickData: DynamicStatistic.ClickData): Boolean {
        clickTrackingInfo?.reporter?.let { reporter ->
            reporter.mReportData = object : AbsReportData() {
                override fun getDVData(): DynamicViewData {
                    return dynamicViewData
                }

                override fun getDvPsId(): String {
                    return dynamicViewData.psId
                }

                override fun getPingBackEventName(): String {
                    return "ADX_ITEM_SHOW_BACK"
                }

                override fun getPingUrls(): List<String> {
                    return dynamicViewData.thirdclickurl ?: mutableListOf()
                }

                override fun getPingExtraParams(): Array<String> {
                    return clickData.replaceArray ?: arrayOf()
                }
            }
        }
        clickTrackingInfo?.reporter?.sendLog()
        // Returns false when no listener is set, otherwise the listener's result.
        return interactionListener?.onViewClick(clickData) ?: false
    }

}
