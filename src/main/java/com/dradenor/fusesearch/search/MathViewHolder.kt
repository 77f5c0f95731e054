/*
 * Shows one search result's answer area, switching its content container between the main view, a
 * loading view and two error pages through a shared SwitchViewUtil. The loading and error pages
 * set the container's top margin to zero dp, and showMainView puts containMarginTop back. Tapping
 * the retryable error page rebuilds the request from the answerList and sid stored after an item
 * click, so these must be set before a retry. The error and loading methods swallow every
 * exception, so a failed inflate or cast leaves the current view in place.
 */
package com.dradenor.fusesearch.search

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.NetUtils
import com.dradenor.fusesearch.MonitorUtil
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.monitorLog
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.queue.FuseDetailQueue
import com.dradenor.fusesearch.search.queue.FuseOralDetailQueue
import com.dradenor.fusesearch.search.queue.FuseOralInWrongBookDetailQueue
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.gson.GsonUtils

/**
 * Passes true to BaseViewHolder, and the container and containMarginTop used below come from that
 * base class.
 */
class MathViewHolder(itemView: View) : BaseViewHolder(itemView, true) {
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.head_container)

    val mAnsTabContainer: FrameLayout = itemView.findViewById(R.id.tab_container)
    /**
     * motaiUtil
     */
    val switchUtil: SwitchViewUtil = SwitchViewUtil(itemView.context, container)


    /**
     * item 点击后暂存 , 刷新结果列表用的list
     */
    var answerList: List<PigaiSubmitCorrectsearch.PigaiListItem.AnswerListItem>? = null

    /**
     * item 点击后暂存，刷新结果页用的sid
     */
    var sid: String = ""

    var oralType: Int = 0

    /**
     * 搜题答案自适应模板webview高度
     */
    var webContentHeight: Float = 0f


    /**
     * 展示错误页面，点击后重新加载
     */
    internal fun showErrorView(
        queue: FuseDetailQueue,
        fuseOralDetailQueue: FuseOralDetailQueue? = null,
        fuseOralInWrongBookDetailQueue: FuseOralInWrongBookDetailQueue?
    ) {
        try {
            val layoutParams: FrameLayout.LayoutParams =
                container.layoutParams as FrameLayout.LayoutParams
            // Zero dp gives a zero top margin, so the error page sits flush with the top of the
            // item. showMainView later restores the margin.
            layoutParams.setMargins(
                0,
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 0F), 0, 0
            )
            val errRootView =
                View.inflate(itemView.context, R.layout.item_result_detail_err_layout, null)
            errRootView.setBackgroundColor(Color.WHITE)
            // Each tap checks the network again, so a failed retry can simply be tapped again.
            errRootView.setOnClickListener {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtil.showToast("刷新失败")
                } else {
                    // The list is serialized fresh on each tap. If the JSON is empty, the main
                    // reload and the loading view are both skipped.
                    val listStr = GsonUtils.toJson(answerList)
                    if (!TextUtils.isEmpty(listStr)) {
                        showLoadingView()
                        // The non-null assertion holds here because isEmpty returned false for
                        // listStr.
                        queue.reloadDetail(sid, listStr!!)
                        log("FUSE_DETAIL_NO_RESULT_RELOAD", "from", "1")
                    }
                    // The oral queues reload whenever they are present, even if the main reload
                    // above was skipped. They use mergeIndex instead of the answer list.
                    fuseOralDetailQueue?.reloadDetail(sid, mergeIndex)
                    fuseOralInWrongBookDetailQueue?.reloadDetail(sid, mergeIndex)

                    // Records a retry event, with the start time and elapsed duration of the
                    // RT_FUSE_SEARCH_T2 measurement.
                    monitorLog(
                        "APM_RT_FUSE_SEARCH_T2",
                        "state", "retry",
                        "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                        "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                        "search_type", "3",
                        "type", "2"
                    )
                }
            }
            switchUtil.showCustomView(errRootView)
            // A view inflated with a null root has no layout params until it is added to a parent.
            // This block therefore runs only after showCustomView has attached it. Assigning the
            // params back makes the new height take effect.
            errRootView.layoutParams?.apply {
                height = getErrorViewHeight()
                errRootView.layoutParams = this
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Reuses the error layout with "no answer" text and icon but sets no click listener, so this
     * page offers no retry. It also leaves the container margin unchanged.
     */
    internal fun showOtherErrorView(queue: FuseDetailQueue, tid: String) {
        try {
            val errRootView =
                View.inflate(itemView.context, R.layout.item_result_detail_err_layout, null)
            val text = errRootView.findViewById<TextView>(R.id.error_text)
            val icon = errRootView.findViewById<ImageView>(R.id.error_logo)
            text.text = "心塞塞，没有找到答案"
            icon.setImageResource(R.drawable.no_answer)
            errRootView.setBackgroundColor(Color.WHITE)
            switchUtil.showCustomView(errRootView)
        } catch (e: Exception) {
        }
    }


    /**
     * 展示loading页
     */
    internal fun showLoadingView() {
        try {
            val loadingView =
                View.inflate(itemView.context, R.layout.item_result_detail_loading_layout, null)
            loadingView.setBackgroundColor(Color.WHITE)
            val layoutParams: FrameLayout.LayoutParams =
                container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                0,
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 0F), 0, 0
            )
            switchUtil.showView(
                SwitchListViewUtil.ViewType.LOADING_VIEW, loadingView
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 展示mainView
     */
    internal fun showMainView() {
        // Unlike the other methods, this one has no try block, so a failed cast of the container's
        // layout params throws to the caller.
        val layoutParams: FrameLayout.LayoutParams =
            container.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showMainView()
    }


}
