/*
 * Shows one exercise question per pager page, each rendered in a cached hybrid web view.
 * updateData replaces the list and its status, and every bind resets the reused holder, wires its
 * web view callbacks and then shows an error, loading or content view based on that status.
 * Content loading either reloads the shared question URL or, if that page is already loaded,
 * re-runs page initialisation. Initialisation sends analysis data through the fePageInit callback
 * and ad data through feGetAdx, using a computed visible height. Holders are tracked weakly by
 * position so that activity results can be forwarded to live web views, until recycle or release
 * removes them.
 */
package com.dradenor.fusesearch.book

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.ZybWebConstants
import com.dradenor.fusesearch.action.SearchResultAction
import com.dradenor.fusesearch.action.TemplteLoadSuccessAction
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.search.RecyclePagerAdapter
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.WebPrepareUtil
import java.lang.ref.WeakReference
import org.json.JSONException

/**
 * The list passed in is cleared and refilled in place by updateData, never replaced, and mActivity
 * must be an ExerciseBookActivity because webViewFePageInit casts it.
 */
class ExerciseQuestionResultAdapter(
    private val mActivity: Activity,
    /**
     * 题目结果列表
     */
    var mData: MutableList<ExerciseBookInfo.ExerciseQuestionInfo> = mutableListOf()) : RecyclePagerAdapter<QuestionResultHolder>() {

    companion object {
        /**
         * 检索结果图片最小宽度比例
         */
        const val RESULT_IMG_MIN_WIDTH_RATIO = 0.6f
    }

    /**
     * 题目url
     */
    private var mQuestionUrl: String = FuseAreaUtil.getMathHtmlUrl()

    /**
     * 图片放大倍数
     */
    var mScaleValue: Float = 2f

    /**
     * 禁用长按手势
     */
    private val disableSelect = View.OnLongClickListener { true }

    /**
     * 题目webview缓存对象
     */
    val mHolderRefs: SparseArray<WeakReference<QuestionResultHolder>> = SparseArray()

    /**
     * 抽屉状态，默认收起（4）
     */
    var mBehaviorState: Int = 4

    /**
     * 数据操作记录
     */
    private var mDataStatus: Int = -1

    /**
     * 刷新监听器
     */
    var mRefreshListener: (() -> Unit)? = null

    /**
     * 是否需要进行回收
     */
    override fun isNeedRecycle(viewType: Int): Boolean {
        // Every view type is recycled, since this always returns true.
        return true
    }

    /**
     * 获取分页标题
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are 1-based, so position 0 is titled "1".
        return (position + 1).toString()
    }

    /**
     * 初始化数据
     */
    fun updateData(dataStatus: Int, data: List<ExerciseBookInfo.ExerciseQuestionInfo>) {
        // The status is stored before notifyDataSetChanged so that rebinding reads it: 2 shows the
        // error view, 3 loads content or shows an error, and anything else, including the initial
        // -1, shows loading.
        mDataStatus = dataStatus
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 获取当前位置数据
     */
    fun getItem(position: Int): ExerciseBookInfo.ExerciseQuestionInfo? {
        // Out-of-range positions such as -1 or mData.size give null instead of throwing.
        if (position in mData.indices) {
            return mData[position]
        }
        return null
    }

    /**
     * Screen sizes are read once, when the adapter is created, and getWebShowHeight uses the
     * height.
     */
    private var mScreenWidth: Int = SafeScreenUtil.getScreenWidth()
    private var mScreenHeight: Int = SafeScreenUtil.getScreenHeight()

    /**
     * 更新底部弹出层状态
     */
    fun setBehaviorState(state: Int) {
        mBehaviorState = state
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): QuestionResultHolder {

        // The view is inflated against the parent for layout params but not attached, so the pager
        // adds it itself.
        val itemView = LayoutInflater.from(mActivity).inflate(R.layout.book_exercise_result_item, parent, false)
        val viewHolder = QuestionResultHolder(itemView)

        // webView初始化
        initWebView(viewHolder.webView)
        return viewHolder
    }

    override fun onBindViewHolder(holder: QuestionResultHolder?, position: Int) {
        if (holder == null || position < 0 || position >= mData.size) {
            return
        }

        val item = mData[position]
        holder.apply {
            // Holders are reused across positions, so each per-page field is reset here before any
            // loading starts.
            itemData = item
            // 顶部间距
            containMarginTop = 0
            // 是否加载过
            hasLoaded = false

            dataIndex = position
            sid = item.sid
            fisJson = item.json

            // The web view's first child goes back to wrap-content height, so a page does not keep
            // the height of the previous page in this holder.
            val webViewLayoutParams = webView.getChildAt(0)?.layoutParams
            webViewLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            webView.resetMaxScrollY()
            mHeadContainer.visibility = View.GONE

            // 支持跨域请求
            webView.settings.setAllowUniversalAccessFromFileURLs(true)

            // 回调
            if (webView.listeners.isEmpty()) {
                // Adding the listener only when none exist keeps a rebound holder from stacking
                // duplicates, and the lambda reads itemData and sid when called, so it sees the
                // current bind.
                webView.addActionListener { action, data, callback ->
                    HybridActionManager.getInstance().getWebAction(webView, action)?.let {
                        when (it) {
                            is SearchResultAction -> {
                                val tid = FuseAreaUtil.getFirstTidWholePage(itemData?.answerList)
                                it.setData(sid, tid, 0)
                            }
                            is TemplteLoadSuccessAction -> {
                                webViewFePageInit(holder)
                            }
                        }

                        // If an action throws JSONException, it is removed from the web view's
                        // activity-result actions so it will not get later results.
                        try {
                            it.onAction(mActivity, data, callback)
                        } catch (e: JSONException) {
                            webView.allActivityResultActions().remove(it)
                        }
                    }
                }
            }

            // webview加载
            webView.pageStatusListener = object : HybridWebView.PageStatusAdapter() {
                // This listener is replaced on every bind. When a load finishes, it runs page
                // initialisation, copies the error flag and clears isLoading.
                override fun onPageFinished(view: WebView?, url: String?) {
                    webViewFePageInit(holder)
                    holder.isReceivedError = this.isReceivedError
                    holder.isLoading = false
                }
            }

            // set refresh listener
            mRefreshListener = {
                if (!TextUtils.isEmpty(fisJson)) {
                    // Each bind overwrites the adapter-wide listener, so a refresh acts on the
                    // holder bound most recently.
                    handleWebViewLoadData(holder)
                } else {
                    this@ExerciseQuestionResultAdapter.mRefreshListener?.invoke()
                }
            }
        }

        // Entries are keyed by position, so this replaces any earlier holder at that position.
        // Weak references do not keep holders alive, and onViewRecycled removes the entry.
        mHolderRefs.put(position, WeakReference(holder))

        // 页面展示
        when (mDataStatus) {
            2 -> { // 错误
                holder.showErrorView()
            }
            3 -> {
                if (!TextUtils.isEmpty(holder.fisJson)) {
                    handleWebViewLoadData(holder)
                } else { // 无结果错误
                    holder.showErrorView()
                }
            }
            else -> {
                holder.showLoadingView()
            }
        }
    }

    /**
     * 处理webView加载
     */
    private fun handleWebViewLoadData(holder: QuestionResultHolder) {
        // A page that loaded without error is not fetched again, and only the new data is pushed
        // through webViewFePageInit.
        if (holder.webView.isPageLoadCompleted() && !holder.isReceivedError) {
            webViewFePageInit(holder)
        } else {
            setWebViewHtml(holder.webView, mQuestionUrl, holder)
        }
    }

    private fun setWebViewHtml(webView: CacheHybridWebView, url: String, holder: QuestionResultHolder?) {
        // An empty URL leaves the view unchanged.
        if (TextUtil.isEmpty(url)) {
            return
        }

        try {
            if (NetUtils.isNetworkConnected()) {
                holder?.let {
                    // A holder that reports a load in progress returns early, so a second request
                    // is not started.
                    if (holder.isLoading) {
                        return
                    }
                }

                // The current time in milliseconds is added as parameter "t", so each request URL
                // is different.
                webView.loadUrl(ZybWebConstants.addParam(url, "t", System.currentTimeMillis().toString()))
            } else {
                // When offline, no load is tried and the holder shows its error view.
                holder?.showErrorView()
            }
        } catch (e: Throwable) {
            // Any Throwable here is printed and swallowed, so binding goes on.
            e.printStackTrace()
        }
    }

    /**
     * 初始化WebView
     */
    private fun initWebView(webView: CacheHybridWebView) {
        WebPrepareUtil.enableSlowWholeDocumentDraw()

        // Clearing the listeners here is what lets onBindViewHolder detect a fresh holder by an
        // empty listener list.
        webView.listeners.clear()
        webView.horizontalScrollBarEnabled = false
        webView.setOnLongClickListener(disableSelect)
        webView.isHapticFeedbackEnabled = false
        webView.verticalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER

        webView.isDomainBlockerEnabled = true
        webView.isDomainMonitorEnabled = true
    }

    /**
     * js 初始化
     */
    private fun webViewFePageInit(holder: QuestionResultHolder) {
        val size = mData.size
        // A holder whose dataIndex falls outside the current data, for example after the list
        // shrank, is skipped.
        if (holder.dataIndex in 0 until size) {
            val activity = mActivity as ExerciseBookActivity
            // The pid comes from the pager's current item, which may not be this holder's
            // position.
            val pageInfo = activity.getPageInfo(activity.mExerciseBookPager.currentItem)

            // analysis 统计数据
            val temp = FuseAreaUtil.getAnalysisData("", "", "", "", 6, 0, false,
                    holder.dataIndex, 0, "", holder.fisJson, "", "", -1, "", 2,
                    holder.sid!!, "", 0, pageInfo?.pid ?: "", null, false, 0, 0)
            // sid!! throws if the item had no sid. The analysis payload goes to the page's
            // fePageInit handler before the main view is shown.
            HybridWebView.ReturnCallback("fePageInit", holder.webView).call(temp)
            holder.showMainView()
            // hasLoaded is set only after a successful fePageInit call, and each bind resets it to
            // false.
            holder.hasLoaded = true

            // 更新广告
            setAdxData(holder.webView, 0, getWebShowHeight(holder, holder.nestedScrollView.scrollY))
        }
    }

    /**
     * 获取webview实际展示高度 用于展示广告
     */
    fun getWebShowHeight(holder : QuestionResultHolder, offset : Int = 0): Int {
        // For example, a screen height of 2000, containMarginTop 0 and dp_46 resolving to 138 px
        // give 1862.
        var webHeight = mScreenHeight - holder.containMarginTop - mActivity.resources.getDimensionPixelSize(R.dimen.dp_46)
        val toolBarHeight = mActivity.resources.getDimensionPixelSize(R.dimen.dp_47)
        val tabHeight = mActivity.resources.getDimensionPixelSize(R.dimen.dp_44)
        // 3：抽屉展开
        webHeight = if (mBehaviorState == 3) {
            webHeight
        } else {
            webHeight - FuseAreaUtil.getResultViewMarginTop()
        }
        // The offset is added last, so webViewFePageInit's scrollY of 200 raises 1862 to 2062.
        return webHeight + offset
    }

    /**
     * 广告注入
     */
    fun setAdxData(view: WebView, ansIndex: Int = 0, height: Int = 0) {
        // The payload is built with type 6 and the given answer index and height, and both default
        // to 0.
        HybridWebView.ReturnCallback("feGetAdx", view).
                call(FuseAreaUtil.getAdxData(6, ansIndex, height, false))
    }

    /**
     * 下滑广播通知
     */
    fun setSlideData(view: WebView) {
        // This sends an empty string to the page's noticeFromSiblingPage handler.
        HybridWebView.ReturnCallback("noticeFromSiblingPage", view).call("")
    }

    /**
     * The position key is removed so that onActivityResult no longer reaches this holder.
     */
    override fun onViewRecycled(holder: QuestionResultHolder?, position: Int) {
        if (holder == null) {
            return
        }

        // 移除viewHolder的引用
        mHolderRefs.remove(position)
    }

    /**
     * 生命周期 -- onActivityResume
     */
    fun onActivityResume() {

    }

    /**
     * 生命周期 -- onActivityResult
     */
    fun onActivityResult(activity: ZybBaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Holders that were garbage-collected give null through the weak reference and are
        // skipped.
        for (i in 0 until mHolderRefs.size()) {
            mHolderRefs.valueAt(i)?.get()?.webView?.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    /**
     * 释放
     */
    fun release() {
        // After this, onActivityResult forwards to no web views until later binds add holders
        // again.
        mHolderRefs.clear()
    }
}
