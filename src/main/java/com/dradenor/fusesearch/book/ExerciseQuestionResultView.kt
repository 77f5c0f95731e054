/*
 * Builds a full-screen overlay on the activity's content root that holds a bottom-sheet pager of
 * question results, and links it to a presenter that adds or removes the shown question from a
 * wrong-question book. Construction runs initView, which attaches the presenter, adds a
 * transparent mask to android.R.id.content, inflates the sheet into it, binds the pager, tab strip
 * and adapter, and then sets up the sheet behavior and listeners. Callers load a page's data
 * through preparePageInit or setQuestionDetailData, which read ExerciseCache, and open the sheet
 * with showDialog. The add-wrong button, refreshWrong and the presenter callbacks all read the
 * same cache entry: the page is mCurrentPageIndex and the question is the pager's current item.
 * Each question's wid and the button's look are kept in step this way, and release detaches the
 * presenter.
 */
package com.dradenor.fusesearch.book

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.StatusBarHelper
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.presenter.ExerciseQuestionDetailPresenter
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.fusesearch.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.fusesearch.widget.FixedViewPager
import com.dradenor.fusesearch.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.fusesearch.widget.SecureTextView
import com.dradenor.fusesearch.widget.ViewPagerBottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * hideMode picks which of the hide or close icons is visible, and mFrom decides whether the
 * to-search-result button is shown and wired. Constructing an instance adds views to the
 * activity's content root at once, so the activity must already have its content view.
 */
class ExerciseQuestionResultView(var mActivity: Activity, val hideMode: Int = 1, var mFrom: Int = 1) : ExerciseQuestionDetailContract.ViewAdapter() {
    companion object {
        //打开弹窗关闭按钮模式
        const val HIDE_MODE_BOTTOM = 1
        const val HIDE_MODE_CLOSE = 2
        //from 来源作区分
        //答案结果
        const val FROM_SINGLE_RESULT = 1//单题
        const val FROM_MULTI_RESULT = 2//全部
        const val FROM_OTHER = 0
        const val FROM_RECORD_RESULT = 3//听写
        const val FROM_WRONG_BOOK = 4//错题本
        const val FROM_ARTIFICIAL_RESULT = 5//人工
        const val MAX_CACHE_SIZE = 6
        /**
         * Lives in the companion, so every instance shares it. It stays 0 until the first pre-draw
         * of a pager stores that pager's measured height.
         */
        var mContainerHeight: Float = 0f
    }
    /**
     * Invoked whenever the adapter fires its own refresh listener.
     */
    var mRefreshListener: (() -> Unit)? = null
    var mTakePhotoListener: (() -> Unit)? = null
    var mToSearchResultListener:(()->Unit)? = null

    /**
     * Fired on page selection only while the behavior is null or not in state 4.
     */
    var mPageSelectedListener: ((position: Int) -> Unit)? = null

    //弹窗样式
    var behavior: ViewPagerBottomSheetBehavior<View>? = null

    /**
     * Called from onSlide after the mask alpha has been updated.
     */
    var mBehaviorSlideOffsetChangeListener: ((View, Float) -> Unit)? = null

    /**
     * Called first in onStateChanged, before the slide views, the adapter and the bottom tools
     * react to the new state.
     */
    var mBehaviorStateChangeListener: ((View, Int) -> Unit)? = null
    //当前所滑到到页面
    var mCurrentPageIndex = 0


    var mAdapter: ExerciseQuestionResultAdapter? = null


    //主视图
    var mRootParentView: ViewGroup? = null

    var resultContent: View? = null
    var slideIndicator: ManyQuestionsPagerSlidingTabStrip? = null
    private var mViewPager: FixedViewPager? = null
    //mock view 遮罩层
    var mMockView: ViewGroup? = null
    //标题
    var mTitleLayout: View? = null
    //关闭
    var mHideIcon: View? = null
    var mCloseIcon:View? = null

    var mSlideArrow:View? = null
    var mSlideLine:View? = null

    var mFlAddWrong:View? = null
    var mAddWrongBook:SecureTextView? = null
    var addWrongBtnIcon:ImageView? = null

    var mTakePhotoText:View? = null
    var mToSearchResultText:TextView? = null

    var mBottomTools:ConstraintLayout? = null
    var mBottomShadow:View? = null
    /**
     * One waiting dialog is shown before each presenter call, and each of the four presenter
     * callbacks dismisses it.
     */
    var dialogUtil = DialogUtil()

    private var mQuestionDetailPresenter: ExerciseQuestionDetailPresenter? = null
    init {
        initView()
    }


    /**
     * 初始化成员变量 behavior
     */
    private fun initBehavior() {
        // Needs resultContent, so initView must find that view before calling this. A peek height
        // of 0 leaves nothing of the sheet showing in the lowest state.
        behavior = ViewPagerBottomSheetBehavior.from(resultContent)
        behavior?.setPeekHeight(0)
        behavior?.setAnchorOffset(FuseAreaUtil.getResultViewMarginTop())
        behavior?.setState(4)
        behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                mBehaviorStateChangeListener?.invoke(bottomSheet, newState)
                // The slide views, the adapter and the bottom tools react to every state change,
                // not only the changes made from this class.
                setSlideView(newState)
                mAdapter?.setBehaviorState(newState)
                handleBottomState( newState)

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Worked example: with a screen height of 2000 and an offset of 0.9, the progress
                // is 1800. With a result view height of 1600 and a margin top of 400, alpha is
                // 200/400 = 0.5, and the background alpha becomes 127.
                val slideProgress = SafeScreenUtil.getScreenHeight() * slideOffset
                if (slideProgress > FuseAreaUtil.getResultViewHeight(mActivity)) {
                    val alpha = (slideProgress - FuseAreaUtil.getResultViewHeight(mActivity)) / FuseAreaUtil.getResultViewMarginTop()
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other users of the same drawable resource.
                    mMockView?.background?.mutate()?.alpha = (alpha * 255).toInt()
                } else {
                    mMockView?.background?.mutate()?.alpha = 0
                }
                mBehaviorSlideOffsetChangeListener?.invoke(bottomSheet, slideOffset)

            }

        })
    }

    /**
     * 初始化遮罩层
     */
    private fun initMockView() {
        mRootParentView?.let {
            // The mask fills the whole content root and starts at alpha 0, so it is invisible
            // until onSlide darkens it.
            mMockView = FrameLayout(mActivity)
            mMockView?.run {
                this.background = ContextCompat.getDrawable(mActivity, R.drawable.fuse_result_view_bg)
                this.background?.mutate()?.alpha = 0
                it.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }
    private fun initView() {
        mQuestionDetailPresenter = ExerciseQuestionDetailPresenter()
        mQuestionDetailPresenter?.attachView(this)
        mRootParentView = mActivity.findViewById<ViewGroup>(android.R.id.content)!!
        initMockView()

        // mMockView is passed only to build layout params (attachToRoot is false), and the view is
        // added by hand below.
        val parentView = LayoutInflater.from(mActivity).inflate(R.layout.fuse_layout_exercise_question_detail_result, mMockView, false)
        val statusbarHeight = StatusBarHelper.getStatusbarHeight(mActivity)
        // Top padding equals the status bar height, so the sheet content starts below the status
        // bar.
        parentView.setPadding(parentView.paddingLeft, statusbarHeight, parentView.paddingRight, parentView.paddingBottom)
        mMockView?.addView(parentView)

        resultContent = parentView.findViewById<View>(R.id.fl_result_content_layout)!!
        mViewPager = parentView.findViewById<FixedViewPager>(R.id.result_viewpager)!!
        //具有缓存策略
        mViewPager?.setOffscreenPageLimit(2)
        mTitleLayout = parentView.findViewById<View>(R.id.fl_title_layout)!!
        slideIndicator = parentView.findViewById<ManyQuestionsPagerSlidingTabStrip>(R.id.indicator)!!
        mHideIcon = parentView.findViewById<View>(R.id.iv_hidden_icon)!!
        mCloseIcon = parentView.findViewById<View>(R.id.iv_close_icon)!!
        mSlideLine = parentView.findViewById<View>(R.id.v_slide_placeholder_line)!!
        mSlideArrow = parentView.findViewById<View>(R.id.ll_slide_placeholder_arrow)!!
        mFlAddWrong = parentView.findViewById<View>(R.id.fl_add_wrong_book_btn)!!
        mAddWrongBook = parentView.findViewById<SecureTextView>(R.id.tv_add_wrong_book_text)!!
        addWrongBtnIcon = parentView.findViewById<ImageView>(R.id.iv_add_wrong_book_icon)!!
        mTakePhotoText = parentView.findViewById<View>(R.id.tv_take_photo_btn)!!
        mToSearchResultText = parentView.findViewById<TextView>(R.id.tv_to_search_btn)!!
        mBottomTools = parentView.findViewById<ConstraintLayout>(R.id.cl_bottom_tools)!!
        mBottomShadow = parentView.findViewById<View>(R.id.v_bottom_shadow)!!
        // Must run after the icons are found, or their visibility would not be set.
        setHideMode()

        mAdapter = ExerciseQuestionResultAdapter(mActivity)
        mViewPager?.setAdapter(mAdapter)
        // The tab strip is bound only after the pager has its adapter, so the strip can read the
        // page count.
        slideIndicator?.setViewPager(mViewPager)
        // Behavior and listeners go last because they use the views and the adapter set above.
        initBehavior()
        initListener()

    }

    /**
     * 初始化监听
     */
    fun initListener() {
        slideIndicator?.setPageSelectedListener { position, titleContent ->

        }

        // This page-change listener is registered on the tab strip, not added to the pager
        // directly.
        slideIndicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The host listener and the ad-show notification are skipped while the sheet is in
                // state 4. The wrong-book button and the slide data are refreshed on every
                // selection.
                if (behavior == null || behavior?.getState() != 4) {
                    mPageSelectedListener?.invoke(position)
                    notifyFeAdxShow(position)
                }
                refreshWrong(position)
                notifyPageSelected(position)


            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        mViewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})

        mAdapter?.mRefreshListener={
            mRefreshListener?.invoke()
        }




        // Runs once: it stores the pager's measured height, removes itself, and returns true so
        // the frame still draws.
        mViewPager?.getViewTreeObserver()?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mContainerHeight = (mViewPager?.measuredHeight ?: 0).toFloat()
                mViewPager?.getViewTreeObserver()?.removeOnPreDrawListener(this)
                return true
            }
        })


        mCloseIcon?.setOnClickListener {
            // A click while already in state 4 does nothing; otherwise the sheet moves to state 4.
            if (behavior != null && behavior?.getState() == 4) {
                return@setOnClickListener
            }
            behavior?.setState(4)
        }
        mTakePhotoText?.setOnClickListener {
            log("EXERCISE_BOOK_TAKE_PHOTO_POP_CLICK")
            mTakePhotoListener?.invoke()
        }
        // Only the single, multi and record sources touch the to-search button. Any other mFrom
        // value keeps the layout's default visibility and gives the button no click handler.
        when(mFrom){
            FROM_SINGLE_RESULT->{
                mToSearchResultText?.visibility = View.GONE
            }
            FROM_MULTI_RESULT,FROM_RECORD_RESULT->{
                mToSearchResultText?.visibility = View.VISIBLE
                (mActivity as? ExerciseBookActivity)?.showToSearchResult(true)
                mToSearchResultText?.setOnClickListener {
                    mToSearchResultListener?.invoke()
                }
            }
        }




        // Toggles the current question. If the cache entry is missing, its list is empty or the
        // pager position is out of range, the click does nothing. A non-empty wid means the
        // question is already in the book and gets removed by wid; otherwise it is added, but only
        // if it has answers.
        mFlAddWrong?.setOnClickListener {
            val questionDetailCache = ExerciseCache.getQuestionCache(mCurrentPageIndex)
            val position = mViewPager?.getCurrentItem() ?: -1
            if (questionDetailCache != null && !questionDetailCache.questionDetails.isNullOrEmpty() && position in 0 until questionDetailCache.questionDetails.size ){
                val info = questionDetailCache.questionDetails[position]
                if (!TextUtils.isEmpty(info.wid)){
                    dialogUtil.showWaitingDialog(mActivity, "正在删除")
                    mQuestionDetailPresenter?.removeWrongBook(mActivity, info.wid)
                }else{
                    val answerList = info.answerList
                    if (!answerList.isNullOrEmpty()) {
                        // The id falls back to an empty string when no tid is found in the answer
                        // list.
                        val rid = FuseAreaUtil.getFirstTidWholePage(info.answerList) ?: ""
                        dialogUtil.showWaitingDialog(mActivity, "正在添加")
                        mQuestionDetailPresenter?.addWrongBook(mActivity, 2, rid)

                        val activity = mActivity
                        // The click is logged only when the host is an ExerciseBookActivity, with
                        // pid and sid empty if that page's info is missing.
                        if (activity is ExerciseBookActivity) {
                            val bookId = activity.bookId
                            val pageInfo = activity.getPageInfo(mCurrentPageIndex)
                            val from = activity.from
                            val pid = pageInfo?.pid ?: ""
                            val sid = pageInfo?.sid ?: ""
                            log("EXERCISE_ADD_WRONG_BOOK_CLICK", "pid", pid, "bookId", bookId, "searchId", sid, "from", from.toString())
                        }
                    }
                }
            }

        }


    }

    /**
     * A hideMode other than the two constants leaves both icons as the layout defines them.
     */
    private fun setHideMode() {
        when(this.hideMode){
            HIDE_MODE_BOTTOM->{
                mHideIcon?.visibility = View.VISIBLE
                mCloseIcon?.visibility = View.INVISIBLE

            }
            HIDE_MODE_CLOSE->{
                mHideIcon?.visibility = View.INVISIBLE
                mCloseIcon?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * 初始化视图数据
     * @param pageIndex
     */
    fun preparePageInit(pageIndex: Int) {
        // Does nothing when the cache has no entry for pageIndex. It does not change
        // mCurrentPageIndex, which the wrong-book code uses to pick the cache entry.
        val questionDetailCache = ExerciseCache.getQuestionCache(pageIndex)
        questionDetailCache?.let {
            //notify data status and data source
            mAdapter?.updateData(it.dataStatus,it.questionDetails)
            slideIndicator?.notifyDataSetChanged()
        }

    }


    /**
     * 处理bottom state
     */
    private fun handleBottomState( newState: Int) {
        // Any state other than 4 shows the tools, and showBottomTools then syncs the wrong-book
        // button with the current item.
        if (newState == 4) {
            //不显示操作栏
            showBottomTools(false)
        }else{
            //显示操作栏
            showBottomTools(true)
        }
    }

    /**
     * 设置侧滑View状态
     * @param newState
     */
    private fun setSlideView(newState: Int) {
        // States 4 and 6 show the line and hide the arrow, state 3 does the opposite, and any
        // other state leaves both views unchanged.
        when (newState) {
            4, 6 -> {
                mSlideArrow?.setVisibility(View.GONE)
                mSlideLine?.setVisibility(View.VISIBLE)
            }
            3 -> {
                mSlideArrow?.setVisibility(View.VISIBLE)
                mSlideLine?.setVisibility(View.GONE)
            }
        }
    }



    /**
     * 通知适配器页面切换
     */
    private fun notifyPageSelected(position: Int) {
        mAdapter?.let {
            setSlideData(it.mHolderRefs, position)
        }
    }

    /**
     * 设置侧滑View状态
     */
    private fun <T:QuestionResultHolder> setSlideData(refs:SparseArray<WeakReference<T>>, position:Int) {
        // Weak references let holders be collected. Collected holders, the holder for the selected
        // position and holders that have not finished loading are all skipped; every other loaded
        // page gets slide data.
        for (i in 0 until refs.size()) {
            val valueAt: WeakReference<T>? = refs.valueAt(i)
            val holder: QuestionResultHolder? = valueAt?.get()
            if (holder !=null && (holder.dataIndex != position) && holder.hasLoaded) {
                mAdapter?.setSlideData(holder.webView)
            }
        }
    }

    fun notifyFeAdxShow(position: Int) {
        mAdapter?.let {
            setAdxData(it.mHolderRefs, position)
        }
    }

    /**
     * fe adx 通知 页面展示事件
     */
    private fun <T:QuestionResultHolder> setAdxData(refs:SparseArray<WeakReference<T>>, position:Int) {
        for (i in 0 until refs.size()) {
            val valueAt: WeakReference<T>? = refs.valueAt(i)
            val holder: QuestionResultHolder? = valueAt?.get()
            // Only the loaded holder at the selected position is notified. The value passed is the
            // web content's visible height, computed from the scroll view's current scroll Y.
            if (holder !=null&& holder.dataIndex == position && holder.hasLoaded) {
                //fe 广告展现事件就好
                mAdapter?.let {
                    it.setAdxData(holder.webView,0, it.getWebShowHeight(holder,holder.nestedScrollView.getScrollY()))
                }
            }
        }
    }

    /** A page's question details finished loading (or failed): refresh the sheet if it shows that page. */
    fun setQuestionDetailData(pageIndex: Int) {
        // Updates for other pages are ignored; they are picked up later when preparePageInit runs
        // for that page.
        if (pageIndex == mCurrentPageIndex) preparePageInit(pageIndex)
    }

    /** A page's wrong-book state arrived: refresh the button if the sheet shows that page. */
    fun setQuestionWrongData(pageIndex: Int) {
        // Uses the pager's current item, with -1 when the pager is null, which refreshWrong then
        // treats as out of range.
        if (pageIndex == mCurrentPageIndex) refreshWrong(mViewPager?.getCurrentItem() ?: -1)
    }

    /**
     * 刷新收藏错题本的状态
     */
    private fun refreshWrong(position: Int){
        // The page comes from mCurrentPageIndex and the question from position. When position is
        // out of range for that page's list, the button is left as it was.
        val questionDetailCache = ExerciseCache.getQuestionCache(mCurrentPageIndex)
        if (questionDetailCache != null && !questionDetailCache.questionDetails.isNullOrEmpty() && position in 0 until questionDetailCache.questionDetails.size ){
            val info = questionDetailCache.questionDetails[position]
            refreshWrongState(!TextUtils.isEmpty(info.wid))
        }
    }

    /**
     * Switches text, color and icon together, so the button always shows one consistent state.
     */
    private fun refreshWrongState(isInWrongBook:Boolean){
        if (isInWrongBook){
            mAddWrongBook?.setText(R.string.fuse_exercise_question_had_wrong_book)
            mAddWrongBook?.setTextColor( ContextCompat.getColor(mActivity, R.color.wrong_book_rm))
            addWrongBtnIcon?.setImageResource(R.drawable.fuse_add_wrong_book_icon2)
        }else{
            mAddWrongBook?.setText(R.string.fuse_exercise_question_add_wrong_book)
            mAddWrongBook?.setTextColor(ContextCompat.getColor(mActivity, R.color.primary))
            addWrongBtnIcon?.setImageResource(R.drawable.fuse_add_wrong_book_icon)
        }
    }

    private fun showBottomTools(show: Boolean) {
        if (show) {
            mBottomTools?.visibility = View.VISIBLE
            mBottomShadow?.visibility = View.VISIBLE
            // Each time the tools reappear, the button is synced with the current item's wid.
            mViewPager?.getCurrentItem()?.let { refreshWrong(it) }
        }else{
            mBottomTools?.visibility = View.GONE
            mBottomShadow?.visibility = View.GONE
        }
    }
    /**
     * Does nothing if the activity is finishing or the adapter has no items. Otherwise it jumps to
     * index without animation and moves the sheet to state 6. Any exception thrown inside is
     * caught and ignored.
     */
    fun showDialog(index:Int){
        if (mActivity.isFinishing){
            return
        }
        try {
            // itemCount falls back to 0 when the adapter is null.
            var itemCount = mActivity?.let {
                mAdapter?.itemCount
            }?:0
            if (itemCount > 0 ){
                mViewPager?.setCurrentItem(index, false)
                behavior?.setState(6)
            }

        }catch (e:Exception){

        }
    }

    fun onActivityResume() {
        mAdapter?.onActivityResume()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = mActivity
        // Results are forwarded to the adapter only when the host is a ZybBaseActivity.
        if (activity is ZybBaseActivity) {
            mAdapter?.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    fun release() {
        // The presenter is detached and dropped before the adapter is released.
        mQuestionDetailPresenter?.detachView()
        mQuestionDetailPresenter = null
        mAdapter?.release()

    }
    override fun addWrongBookSuccess(data: ParentNotebookAddFrequent?) {
        dialogUtil.dismissWaitingDialog()
        // Success needs a non-null response with a non-empty wid; anything else is reported as a
        // failure.
        if (data==null || TextUtils.isEmpty(data.wid)){
            ToastUtil.showToast("添加失败")
            return
        }
        var questionDetailCache = ExerciseCache.getQuestionCache(mCurrentPageIndex)
        var position = mViewPager?.getCurrentItem() ?: -1
        if (questionDetailCache!=null && !questionDetailCache.questionDetails.isNullOrEmpty() && position in 0 until questionDetailCache.questionDetails.size ){
            var info = questionDetailCache.questionDetails[position]
            // Storing wid on the cached question makes the next click on the button remove it, not
            // add it again.
            info.wid = data.wid
        }
        // The button switches to the added state even when the position no longer fits the cached
        // list.
        refreshWrongState(true)
        ToastUtil.showToast("添加成功")
    }

    override fun addWrongBookError(e: NetError?) {
        dialogUtil.dismissWaitingDialog()
        ToastUtil.showToast("添加失败")
    }

    override fun removeWrongBookSuccess(data: ParentNotebookFusedelmistakes ?) {
        dialogUtil.dismissWaitingDialog()
        if (data==null){
            ToastUtil.showToast("删除失败")
            return
        }
        var questionDetailCache = ExerciseCache.getQuestionCache(mCurrentPageIndex)
        var position = mViewPager?.getCurrentItem() ?: -1
        if (questionDetailCache!=null && !questionDetailCache.questionDetails.isNullOrEmpty() && position in 0 until questionDetailCache.questionDetails.size ){
            var info = questionDetailCache.questionDetails[position]
            // An empty wid makes TextUtils.isEmpty true, so the next click adds the question
            // again.
            info.wid = ""
        }
        refreshWrongState(false)
        ToastUtil.showToast("删除成功")


    }

    /**
     * The cache and the button are left unchanged, so the question still shows as being in the
     * book.
     */
    override fun removeWrongBookError(e: NetError?) {
        dialogUtil.dismissWaitingDialog()
        ToastUtil.showToast("删除失败")
    }

}
