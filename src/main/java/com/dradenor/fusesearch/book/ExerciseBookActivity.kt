/*
 * Shows an exercise book page by page in a swipeable pager, with a bottom answer panel
 * (ExerciseQuestionResultView) whose drag and collapse events move and zoom the current page
 * image. Book data arrives one of two ways: createIntent leaves it in static companion fields that
 * initParam consumes when the book is opened from a correction result, or the presenter loads it
 * by bookId when opened from the home list. Both paths copy pages into mExerciseBookPageData, the
 * one list shared with the page adapter and read by the tab indicator. onCreate must run initParam
 * before initView and initListener, because view setup branches on mFrom and the listeners attach
 * to the adapter and result view that initView creates. A Handler delays answer-panel preloading
 * after page swipes, and click handling branches on the entry source for both logging and
 * navigation.
 */
package com.dradenor.fusesearch.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.book.presenter.ExerciseBookDetailsPresenter
import com.dradenor.fusesearch.camera.FuseCameraActivity
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.FuseSearchResultActivity
import com.dradenor.fusesearch.share.ShareNewActivity
import com.dradenor.fusesearch.share.ShareType
import com.dradenor.fusesearch.utils.AlertDialogUtil
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.fusesearch.widget.SecureImageView
import com.dradenor.fusesearch.widget.SecureSlidingTabLayout
import com.dradenor.fusesearch.widget.SideViewPager
import com.dradenor.fusesearch.widget.StateTextView
import com.dradenor.parent.ext.id

/**
 * 作业本详情页
 */
class ExerciseBookActivity : BaseLibActivity(), ExerciseBookDetailsContract.View, View.OnClickListener {

    /**
     * Holds the ExerciseBookPageAdapter; its currentItem is how most handlers here find the page
     * being shown.
     */
    val mExerciseBookPager: SideViewPager by id(R.id.exercise_book_pager)

    private val mExerciseBookBack: SecureImageView by id(R.id.exercise_book_back)

    private val mExerciseBookReportError: View by id(R.id.exercise_book_report_error)

    private val mTakeAnotherShot: StateTextView by id(R.id.exercise_book_take_another_shot)

    private val mLookAnotherResult: StateTextView by id(R.id.exercise_book_look_another_result)

    private val mShareAnswers: View by id(R.id.exercise_book_share_answers)

    private val mTvAnalysis: TextView by id(R.id.tv_exercise_book_analysis)

    private val mPageNumIndicator: SecureSlidingTabLayout by id(R.id.exercise_book_page_indicator)

    private val bookRoot: FrameLayout by id(R.id.book_root)

    private val exerciseBookContent: ConstraintLayout by id(R.id.exercise_book_content)

    /**
     * Set only from the static hand-off in initParam, so it stays null when the book is opened
     * from the home list; page counts in the logs then fall back to 1.
     */
    private var mExerciseBookInfo: ExerciseBookInfo? = null
    private var mPicFuseSearch: PigaiSubmitCorrectsearch? = null
    /**
     * Kept equal to the pager position by onPageSelected and starts at 0; saveStudyStep,
     * shareActivity and the log helpers read it, always bounds-checked against
     * mExerciseBookPageData.
     */
    private var mCurrentStudyPageIndex: Int = 0

    private val mPageTips: ConstraintLayout by id(R.id.page_tips)

    private val mPageTipsClose: ImageView by id(R.id.page_tips_close)

    /**
     * Kept so the close button and onDestroy can cancel the pending 3000 ms auto-hide of the
     * first-run tip.
     */
    private var mTipsRunnable: Runnable? = null

    /**
     * Switches exerciseBookContent between loading, error and main views; its retry lambda, set in
     * onCreate, shows loading and reloads the book by mBookId.
     */
    private var mSwitchViewUtil: SwitchViewUtil? = null

    /**
     * Read-only views of the id and entry source that initParam reads from the intent.
     */
    val bookId: String
        get() = mBookId
    val from: Int
        get() = mFrom
    private var mBookId: String = ""
    private var mFrom: Int = BOOK_FROM_HOME

    // 答案view与主页的adapter
    private var mQuestionResult: ExerciseQuestionResultView? = null

    // 当前页面图片的复位、推移数据
    var paramReset: FloatArray = floatArrayOf(0f, 0f, 0f)
    /**
     * Both arrays are read as [x, y, scale] by showBitmapSmooth. paramReset is the page's resting
     * transform and paramPush the transform that brings the selected question into view.
     * scrollItem and the collapse listener write them, and the slide listener interpolates between
     * them. Both start as all zeros, so they compare equal until the first scrollItem.
     */
    var paramPush: FloatArray = floatArrayOf(0f, 0f, 0f)

    /**
     * Delivers PREPARE_MESSAGE_CODE after PREPARE_DELAY_TIME to preload the answer panel for the
     * page the pager currently shows.
     */
    private var mPrepareHandler: Handler? = null
    // 作业本详情网络请求
    private var mBookDetailsPresenter: ExerciseBookDetailsPresenter? = null
    /**
     * The same instance is passed to ExerciseBookPageAdapter in initView, so updates are made with
     * clear/addAll rather than reassignment; otherwise the adapter would keep reading the old
     * list.
     */
    private val mExerciseBookPageData: MutableList<ExerciseBookInfo.PageInfo> = ArrayList()
    /**
     * Created once in initView and read by the listeners, shareActivity and scrollItem; it stays
     * null until initView has run.
     */
    var mBookPageAdapter: ExerciseBookPageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_book)
        // Turns off the base activity's swipe-back gesture for this screen.
        setSwapBackEnabled(false)

        // Must come first: initView branches on mFrom, and initBookData below relies on
        // mExerciseBookInfo having been taken from the static hand-off.
        initParam() // 初始化参数

        initView() // 初始化view

        initListener() // 初始化注册监听器

        initHandler() // 初始化Handler

        // The view is attached before any load request, so results from the calls below can reach
        // the View callbacks.
        mBookDetailsPresenter = ExerciseBookDetailsPresenter()
        mBookDetailsPresenter?.attachView(this)
        mSwitchViewUtil = SwitchViewUtil(this, exerciseBookContent) {
            mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
            mBookDetailsPresenter?.loadExerciseBookData(this, mBookId)
        }
        // From the home list, data comes from the network and arrives in
        // loadExerciseBookDataSuccess. From either correction-result source, data must already
        // have been handed over through createIntent, or the screen closes with a toast. Any other
        // mFrom value does neither.
        when (mFrom) {
            BOOK_FROM_HOME -> {
                mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
                mBookDetailsPresenter?.loadExerciseBookData(this, mBookId)
            }
            BOOK_FROM_CORRECT_RESULT, BOOK_FROM_CORRECT_RESULT_TIPS_BT -> {
                if (mExerciseBookInfo != null) {
                    initBookData()
                } else {
                    ToastUtil.showToast("数据无效")
                    finish()
                }
            }
        }
        // Only page sids are logged here. The list is empty unless initBookData has already filled
        // it, in which case index 0 gives the first page's sid; otherwise the id is "".
        val pageSize = mExerciseBookPageData.size
        val currentPageID: String =
            if (mCurrentStudyPageIndex >= 0
                && mCurrentStudyPageIndex < pageSize) {
                (mExerciseBookPageData[mCurrentStudyPageIndex]).sid
            } else {
                ""
            }
        // A null or empty page list is logged as one page, e.g. the home path before its data
        // arrives.
        val pageCount = if ((mExerciseBookInfo?.pageList.isNullOrEmpty())) {
            1
        } else {
            mExerciseBookInfo?.pageList!!.size
        }
        // In these log calls, "pageIndex" encodes the entry source rather than a page: 1 for
        // BOOK_FROM_CORRECT_RESULT, 2 for home and tips-button entries. The same convention
        // repeats in onClick, shareActivity, toSearchResult and showToSearchResult.
        if (mFrom == BOOK_FROM_CORRECT_RESULT) {
            log("KS_N20_10_1", "page_sid", currentPageID,
                "pageIndex", 1.toString(),
                "pageCount", pageCount.toString())
        } else {
            log("KS_N20_10_1", "page_sid", currentPageID,
                "pageIndex", 2.toString(),
                "pageCount", pageCount.toString())
        }
    }

    private fun initView() {
        // The report-error button is hidden for every known source. "Look at another result"
        // appears only when the book was opened from a correction result.
        when (mFrom) {
            BOOK_FROM_HOME -> {
                mExerciseBookReportError.visibility = View.GONE
                mTakeAnotherShot.visibility = View.VISIBLE
                mLookAnotherResult.visibility = View.GONE
            }
            BOOK_FROM_CORRECT_RESULT, BOOK_FROM_CORRECT_RESULT_TIPS_BT -> {
                mExerciseBookReportError.visibility = View.GONE
                mTakeAnotherShot.visibility = View.VISIBLE
                mLookAnotherResult.visibility = View.VISIBLE
            }
        }
        // One-time tip: the flag is set as soon as the tip is shown, so it never appears again
        // even if the user leaves within the 3 seconds before the runnable hides it.
        if (!PreferenceUtils.getBoolean(CommonPreference.KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS)) {
            mPageTips.visibility = View.VISIBLE
            PreferenceUtils.setBoolean(CommonPreference.KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS, true)
            mTipsRunnable = Runnable {
                mPageTips.visibility = View.GONE
            }
            mPageTips.postDelayed(mTipsRunnable, 3000)
        }
        // 作业本数据填充
        val questionResult = ExerciseQuestionResultView(this, mFrom = mFrom)
        // The result view must exist before the adapter is built, because the adapter takes it as
        // an argument and initListener wires callbacks on both.
        mQuestionResult = questionResult
        mBookPageAdapter = ExerciseBookPageAdapter(this, questionResult, mExerciseBookPageData,
                mBookId, mFrom)
        // Binding the indicator after the adapter is set lets it build one title per page;
        // changeIndicatorText later styles those titles by index.
        mExerciseBookPager.adapter = mBookPageAdapter
        mPageNumIndicator.setViewPager(mExerciseBookPager)
    }

    /**
     * 初始化参数
     */
    private fun initParam() {
        // A missing book id becomes "", and a missing source defaults to the home list.
        mBookId = intent.getStringExtra(INPUT_BOOK_ID) ?: ""
        mFrom = intent.getIntExtra(INPUT_FROM, BOOK_FROM_HOME)
        // Static hand-off from createIntent: the values are copied, then the static slots are
        // cleared so a later launch without data cannot pick up this book's data.
        val data = exerciseBookData
        if (data != null) {
            mExerciseBookInfo = data
            // The bookId passed in the intent overwrites whatever id the handed-over data carried.
            mExerciseBookInfo!!.bookId = mBookId
            exerciseBookData = null
        }
        val search = picFuseSearch
        if (search != null) {
            mPicFuseSearch = search
            picFuseSearch = null
        }
    }

    /**
     * 初始化各View的监听器
     */
    private fun initListener() {
        mTakeAnotherShot.setOnClickListener(this)
        mLookAnotherResult.setOnClickListener(this)
        mShareAnswers.setOnClickListener(this)
        mExerciseBookBack.setOnClickListener(this)
        mPageTipsClose.setOnClickListener(this)
        mExerciseBookReportError.setOnClickListener(this)
        // Fires when the panel reports state 4 (collapse, per the comment below). If the current
        // page had been pushed toward a question, it animates back to its fresh resting transform,
        // which also becomes paramReset. The highlight is then cleared whether or not a push
        // happened.
        mQuestionResult?.mBehaviorStateChangeListener = { _, newState ->
            // 收起作答页dialog
            if (newState == 4) {
                val item = mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)
                val reset = item?.getRestTrans()
                // hasPushed guards against re-animating on repeated collapses; it is set by
                // scrollItem and cleared here.
                if (item != null && reset != null && item.hasPushed) {
                    paramReset = reset
                    item.hasPushed = false // 页面缩小
                    item.mPageImage?.dialogBottom = 0
                    item.mPageImage?.showBitmapSmooth(reset[0], reset[1], reset[2], TRANSLATION_TIME)
                }
                // 作答页收起，底层的推题区域位置交互 隐藏
                mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)?.mPageDecor?.setHighLight(null,0)
            }
        }
        // height1 is how far the panel has risen (screen height times offset) and height2 the
        // screen height minus the result view's top margin. Example: on a 2000 px screen with
        // offset 0.6 and a 500 px margin, height1 = 1200 and height2 = 1500.
        mQuestionResult?.mBehaviorSlideOffsetChangeListener = { _, slideOffset ->
            val height1 = SafeScreenUtil.getScreenHeight().toFloat() * slideOffset
            val height2 = SafeScreenUtil.getScreenHeight() - FuseAreaUtil.getResultViewMarginTop()
            val item = mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)
            if (paramPush[2] == paramReset[2]) {
                // This branch applies when no question push is recorded, i.e. push and reset
                // scales are equal (both 0 initially). Above height2, the scale shrinks by half a
                // unit per pixel of excess, e.g. detY 100 lowers it by 50; below height2, the
                // image is re-fitted to center.
                val detY = height1 - height2
                if (detY > 0) {
                    item?.mPageImage?.showBitmapSmooth(paramReset[0], paramReset[1], paramReset[2] - 0.5f * detY)
                } else {
                    item?.mPageImage?.let { it.showBitmapFitCenter(it.bitmap) }
                }
            } else {
                // Interpolates reset→push by how far height1 has risen past the frs_900 dimension,
                // relative to height2 minus it. Example with that dimension at 900 px: height3 =
                // 1500 - 900 = 600, and height1 = 1200 gives percent 0.5, a transform halfway
                // between the two. Percent is clamped at 0 only, so panel heights above height2
                // give values beyond 1.
                val height3 = height2 - resources.getDimensionPixelSize(R.dimen.frs_900)
                var percent = (height1 - resources.getDimensionPixelSize(R.dimen.frs_900)) / height3
                if (percent < 0) percent = 0f
                val x = paramReset[0] + (paramPush[0] - paramReset[0]) * percent
                val y = paramReset[1] + (paramPush[1] - paramReset[1]) * percent
                val scale = paramReset[2] + (paramPush[2] - paramReset[2]) * percent
                item?.mPageImage?.showBitmapSmooth(x, y, scale)
            }
        }
        // Reloads every question's detail for the page the pager is on.
        mQuestionResult?.mRefreshListener = {
            val item = mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)
            item?.loadAllQuestionDetailData()
        }
        // Both actions reuse the paths the bottom buttons take; search results are flagged as
        // coming from the result view so they log under the KS_C1_8_2 event.
        mQuestionResult?.mTakePhotoListener = {
            takePhoto()
        }
        mQuestionResult?.mToSearchResultListener = {
            toSearchResult(true)
        }
        // it is the zero-based question index chosen in the panel; the highlight gets it as a
        // 1-based label, so question 0 is labelled 1. The page image's bottom limit is moved above
        // the dialog before highlighting.
        mQuestionResult?.mPageSelectedListener = {
            val questionIndex = it + 1

            val pageInfo = mBookPageAdapter
                            ?.getCurrentBookPage(mExerciseBookPager.currentItem)
            pageInfo?.mPageImage?.dialogBottom = FuseAreaUtil.getResultDialogBottom(this)
            val questionList = mBookPageAdapter
                            ?.getCurrentPageData(mExerciseBookPager.currentItem)
                            ?.markContent?.questionList

            if (pageInfo != null) {
                // Highlighting is skipped when the page has no question list or the index is out
                // of range; scrollItem still runs and swallows its own out-of-range errors.
                if (!questionList.isNullOrEmpty() && it in questionList.indices) {
                    pageInfo.mPageDecor?.setHighLight(questionList[it].coordinate, questionIndex)
                }
            }
            // 图片定位到选中的题目
            scrollItem(it, true)
        }
        // A tab in the page area cancels any pending delayed preload and preloads the current page
        // right away, so the two do not both run.
        mBookPageAdapter?.mAreaTabListener = {
            mPrepareHandler?.removeMessages(PREPARE_MESSAGE_CODE)
            prepareDialogPageInit(mExerciseBookPager.currentItem)
        }
        mExerciseBookPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Positions outside the data are ignored. For a valid one, the page index is synced
            // into the adapter, this activity and the result view, and the highlight on the page
            // at currentItem is cleared.
            override fun onPageSelected(position: Int) {
                if (position in mExerciseBookPageData.indices) {
                    mBookPageAdapter?.currentPageIndex = position
                    mCurrentStudyPageIndex = position
                    mQuestionResult?.mCurrentPageIndex = position
                    mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)?.mPageDecor?.setHighLight(null,0)
                    mBookPageAdapter?.setCurrentPosition(position)
                    // Restarting the 800 ms timer on every selection means a fast run of swipes
                    // preloads only the page the user stops on.
                    mPrepareHandler?.removeMessages(PREPARE_MESSAGE_CODE)
                    mPrepareHandler?.sendEmptyMessageDelayed(PREPARE_MESSAGE_CODE, PREPARE_DELAY_TIME)
                    val size = mExerciseBookPageData.size
                    // Same styling as changeIndicatorText: the selected title is bold, 18 and in
                    // the divider colour; all others are plain and 14.
                    for (i in 0 until size) {
                        val mTitleView = mPageNumIndicator.getTitleView(i)
                        if (mCurrentStudyPageIndex == i) {
                            mTitleView.paint.isFakeBoldText = true
                            mTitleView.textSize = 18f
                            mTitleView.setTextColor(ContextCompat.getColor(
                                    this@ExerciseBookActivity, R.color.common_list_divider_color))
                        } else {
                            mTitleView.paint.isFakeBoldText = false
                            mTitleView.textSize = 14f
                            mTitleView.setTextColor(-0xebebec)
                        }
                    }
                    val pageInfo = mExerciseBookPageData[position]
                    // Logged for each valid page selection, carrying that page's pid.
                    log("WHOLEPAGEANSWER_CORRELATION_ANALYSIS_SHOW",
                            "bookId", mBookId, "pid", pageInfo.pid,
                            "from", mFrom.toString())
                }

            }
        })

        // Tab taps only restyle the titles here; the page switch itself goes through the pager and
        // its onPageSelected.
        mPageNumIndicator.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeIndicatorText(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * 作业本数据
     */
    private fun initBookData() {
        // Used only for the correction-result sources, after initView, so the adapter and
        // indicator already exist. Empty data closes the screen with a toast, just as a missing
        // hand-off does in onCreate.
        if (!mExerciseBookInfo?.pageList.isNullOrEmpty()) {
            when (mFrom) {
                BOOK_FROM_CORRECT_RESULT, BOOK_FROM_CORRECT_RESULT_TIPS_BT -> {
                    log("WHOLEPAGEANSWER_SHOW", "bookId", mBookId,
                        "pid", mExerciseBookInfo?.pageList!![0].pid, "from", mFrom.toString())
                }
            }
            mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
            // The left/right swipe guide appears once ever and only for books with more than one
            // page; the flag is set right after showing it.
            if (!(PreferenceUtils.getBoolean(CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW))
                    && (mExerciseBookInfo?.pageList!!.size > 1)) {
                showLeftRightSlideTips()
                PreferenceUtils.setBoolean(CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW, true)
            }
            // More than one page gets the "related analysis" label and a visible indicator; a
            // single page gets "view answer" and no indicator.
            mTvAnalysis.text = if ((mExerciseBookInfo?.pageList?.size ?: 1) > 1) "相关解析" else "查看答案"
            mPageNumIndicator.visibility =
                if ((mExerciseBookInfo?.pageList?.size ?: 1) > 1) View.VISIBLE else View.GONE
            // Refills the shared list in place, then re-sets the adapter and notifies both pager
            // and indicator so they rebuild from the new pages.
            mExerciseBookPageData.clear()
            mExerciseBookPageData.addAll(mExerciseBookInfo!!.pageList)
            mExerciseBookPager.adapter = mBookPageAdapter
            mBookPageAdapter?.notifyDataSetChanged()
            mPageNumIndicator.notifyDataSetChanged()
            // mCurrentStudyPageIndex is still 0 here, so the first title is styled as selected.
            changeIndicatorText(mCurrentStudyPageIndex)
            showToSearchResult(false)
            val pageInfo = mExerciseBookInfo?.pageList?.get(0)
            // Requests OCR data for the first page only; a non-null result comes back through
            // loadOcrExercisePageDataSuccess and refreshBookData.
            mBookDetailsPresenter?.loadOcrExercisePageData(
                    this, mBookId,
                    pageInfo!!.pid, pageInfo.sid)
        } else {
            ToastUtil.showToast("数据无效")
            finish()
        }
    }

    private fun initHandler() {
        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // because this runs from onCreate.
        mPrepareHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == PREPARE_MESSAGE_CODE) {
                    prepareDialogPageInit(mExerciseBookPager.currentItem)
                }
            }
        }
    }

    /**
     * 预加载作答页数据
     */
    fun prepareDialogPageInit(currentIndex: Int) {
        // May run before initView has set mQuestionResult; the safe call then does nothing.
        mQuestionResult?.preparePageInit(currentIndex)
    }

    /**
     * 切换指示器的正常和选中的UI
     */
    private fun changeIndicatorText(selectIndex: Int) {
        for (i in mExerciseBookPageData.indices) {
            val mTitleView = mPageNumIndicator.getTitleView(i)
            if (selectIndex == i) {
                mTitleView.paint.isFakeBoldText = true
                mTitleView.textSize = 18f
                mTitleView.setTextColor(ContextCompat.getColor(this,
                        R.color.common_list_divider_color))
            } else {
                mTitleView.paint.isFakeBoldText = false
                mTitleView.textSize = 14f
                mTitleView.setTextColor(-0xebebec)
            }
        }
    }

    override fun onClick(view: View?) {
        // Page id and count are computed before the switch because several branches log them; the
        // fallbacks are "" and 1, as in onCreate.
        val pageSize = mExerciseBookPageData.size
        val pageID: String = if (mCurrentStudyPageIndex >= 0 && mCurrentStudyPageIndex < pageSize) {
            mExerciseBookPageData[mCurrentStudyPageIndex].sid
        } else {
            ""
        }
        val pageCount = if ((mExerciseBookInfo?.pageList.isNullOrEmpty())) {
            1
        } else {
            mExerciseBookInfo?.pageList!!.size
        }
        when (view?.id) {
            R.id.exercise_book_back -> {
                if (mFrom == BOOK_FROM_CORRECT_RESULT) {
                    log("KS_N20_11_2", "page_sid", pageID,
                        "pageIndex", 1.toString(),
                        "pageCount", pageCount.toString())
                } else {
                    log("KS_N20_11_2", "page_sid", pageID,
                        "pageIndex", 2.toString(),
                        "pageCount", pageCount.toString())
                }
                // Goes through this class's override, which saves the study position before
                // leaving.
                onBackPressed()
            }
            R.id.page_tips_close -> {
                // Cancels the pending auto-hide so it does not run after the tip has already been
                // closed by hand.
                mPageTips.removeCallbacks(mTipsRunnable)
                mPageTips.visibility = View.GONE
            }
            R.id.exercise_book_take_another_shot -> {
                // Entered from a correction result, finishing returns to that screen; from home or
                // the tips button, the camera is opened instead.
                if (mFrom == BOOK_FROM_CORRECT_RESULT) {
                    finish()
                } else {
                    takePhoto()
                }
                log("EXERCISE_BOOK_TAKE_ANOTHER_SHOT_CLICK")
            }
            R.id.exercise_book_look_another_result -> {
                toSearchResult(false)
            }
            R.id.exercise_book_share_answers -> {
                // Sharing needs a login. If the user is not logged in, login starts with request
                // 3322 and onActivityResult resumes sharing; if there is no provider or login
                // implementation, the tap does nothing.
                val login = CorrectManager.getCorrectProvider()?.loginImpl
                if (login?.isLogin == true) {
                    shareActivity()
                } else if (login != null) {
                    login.login(this, 3322)
                }
            }
            R.id.exercise_book_report_error -> {
                // Confirmation logs the first page's sid and pid, when there are pages, and then
                // shows the success toast. The button itself is hidden in initView for every known
                // source.
                dialogUtil.messageDialog(this)
                        .message("是否确认上报批改错误？")
                        .leftButton("取消")
                        .rightButton("确认")
                        .clickListener(object : DialogUtil.ButtonClickListener {
                            override fun OnLeftButtonClick() {
                                dialogUtil.dismissDialog()
                            }

                            override fun OnRightButtonClick() {
                                val pageList = mExerciseBookInfo?.pageList
                                if (!pageList.isNullOrEmpty()) {
                                    val pageInfo = pageList[0]
                                    if (mFrom == BOOK_FROM_CORRECT_RESULT) {
                                        log("KS_N20_13_2", "search_sid", pageInfo.sid,
                                            "search_pid", pageInfo.pid,
                                            "pageIndex", 1.toString(),
                                            "pageCount", pageCount.toString())
                                    } else {
                                        log("KS_N20_13_2", "search_sid", pageInfo.sid,
                                            "search_pid", pageInfo.pid,
                                            "pageIndex", 2.toString(),
                                            "pageCount", pageCount.toString())
                                    }
                                }
                                ToastUtil.showToast("报错成功")
                                dialogUtil.dismissDialog()
                            }
                        })
                        .modifier(AlertDialogUtil.NoTitleModifier())
                        .show()
            }
        }
    }

    override fun onBackPressed() {
        // Passing false sends page number 0 and an empty page id to the presenter instead of the
        // current page's values.
        saveStudyStep(false)
        super.onBackPressed()
    }

    /**
     * 保存当前页的位置
     */
    private fun saveStudyStep(needTurnPageParams: Boolean = true) {
        // Nothing is saved when the index is outside the loaded pages, e.g. if the book never
        // loaded.
        val pageSize = mExerciseBookPageData.size
        if (mCurrentStudyPageIndex in 0 until pageSize) {
            val pageInfo = mExerciseBookPageData[mCurrentStudyPageIndex]
            val pageId: String = if (needTurnPageParams) {
                pageInfo.pid
            } else {
                ""
            }

            val pageNum: Int = if (needTurnPageParams) {
                pageInfo.pageNum.toInt()
            } else {
                0
            }

            // Uses the application context rather than this activity.
            mBookDetailsPresenter?.saveStudyStep(BaseAppManager.getApplication(),
                    mBookId,
                    pageNum,
                    pageId)
        }

    }

    /**
     * 跳转拍照页面
     */
    private fun takePhoto() {
        // Passes a callback that finishes this activity.
        FuseCameraActivity.preLoadCameraStartActivity(this, 0,
                0, false, 0, "", 0,
                false, false, { finish() }, 0)
    }

    /**
     * 跳转分享页面
     */
    private fun shareActivity() {
        // Logs with the same fallbacks as onClick before checking whether the page image is ready.
        val pageSize = mExerciseBookPageData.size
        val pageID = if (mCurrentStudyPageIndex >= 0 && mCurrentStudyPageIndex < pageSize) {
            mExerciseBookPageData[mCurrentStudyPageIndex].sid
        } else {
            ""
        }
        val pageCount = if ((mExerciseBookInfo?.pageList.isNullOrEmpty())) {
            1
        } else {
            mExerciseBookInfo?.pageList!!.size
        }
        if (mFrom == BOOK_FROM_CORRECT_RESULT) {
            log("KS_N20_12_2", "page_sid", pageID,
                "pageIndex", 1.toString(),
                "pageCount", pageCount.toString())
        } else {
            log("KS_N20_12_2", "page_sid", pageID,
                "pageIndex", 2.toString(),
                "pageCount", pageCount.toString())
        }

        // 获取当前页面TouchImageView的bitmap
        val item = mBookPageAdapter?.getCurrentBookPage(mCurrentStudyPageIndex)
        // Sharing needs the page image to have loaded; otherwise only a loading toast is shown.
        if (item?.loadImageSuccess == true) {
            val bitmap = item.mPageImage?.bitmap
            if (bitmap != null) {
                // The bitmap goes to the share screen through a static field on ShareNewActivity
                // rather than the intent; it is left untouched when the image has no bitmap.
                ShareNewActivity.mBitmap = bitmap
            }
            val pageInfo = mExerciseBookPageData[mCurrentStudyPageIndex]
            val intent = ShareNewActivity.createIntent(this, ShareType.TYPE_WHOLE_PAGE, 0,
                    null, null, pageInfo.buildPid)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_no_anim)
            log("EXERCISE_BOOK_SHARE_ANSWER_CLICK", "bookId", mBookId,
                    "pid", pageInfo.pid, "from", mFrom.toString())
        } else {
            ToastUtil.showToast("图片加载中...")
        }
    }

    /**
     * 跳转搜题结果页面
     */
    private fun toSearchResult(isFromResultView: Boolean) {
        // Logging uses KS_C1_8_2 when triggered from the answer panel and KS_N20_14_2 from the
        // bottom button. From home, nothing is logged or opened.
        val pageSize = mExerciseBookPageData.size
        val pageID = if (mCurrentStudyPageIndex >= 0 && mCurrentStudyPageIndex < pageSize) {
            mExerciseBookPageData[mCurrentStudyPageIndex].sid
        } else {
            ""
        }
        val pageCount =
            if (mExerciseBookInfo == null ||
                mExerciseBookInfo?.pageList.isNullOrEmpty()) 1 else {
                mExerciseBookInfo?.pageList!!.size
            }
        if (mFrom == BOOK_FROM_CORRECT_RESULT) {
            if (isFromResultView) {
                log("KS_C1_8_2", "page_sid", pageID,
                    "pageIndex", 1.toString(),
                    "pageCount", pageCount.toString())
            } else {
                log("KS_N20_14_2", "page_sid", pageID,
                    "pageIndex", 1.toString(),
                    "pageCount", pageCount.toString())
            }
            // Opens the search result screen with the camera photo file path and the correction
            // search data taken over in initParam.
            val bitmapPath = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA).absolutePath
            val resultActivity = FuseSearchResultActivity.createIntent(this,
                    bitmapPath, 0, mPicFuseSearch, null, 40, null, "")
            startActivity(resultActivity)
        } else if (mFrom == BOOK_FROM_CORRECT_RESULT_TIPS_BT) {
            if (isFromResultView) {
                log("KS_C1_8_2", "page_sid", pageID,
                    "pageIndex", 2.toString(),
                    "pageCount", pageCount.toString())
            } else {
                log("KS_N20_14_2", "page_sid", pageID,
                    "pageIndex", 2.toString(),
                    "pageCount", pageCount.toString())
            }
            // The tips-button source just closes this screen.
            finish()
        }
    }

    /**
     * 显示左右滑动时的引导
     */
    private fun showLeftRightSlideTips() {
        // The guide overlay covers bookRoot and removes itself when tapped.
        val exerciseTips = View.inflate(this,
                R.layout.size_select_hand_gestures_view,
                null)
        exerciseTips.setOnClickListener {
            bookRoot.removeView(exerciseTips)
        }
        bookRoot.addView(exerciseTips)
    }

    /**
     * 上报搜题结果入口展示
     * @param isFromResult 是否来自弹窗
     */
    fun showToSearchResult(isFromResult: Boolean) {
        // Only logs the exposure of the search-result entry (KS_C1_8_1 from the dialog,
        // KS_N20_14_1 otherwise) and changes no views.
        val pageSize = mExerciseBookPageData.size
        val pageID = if (mCurrentStudyPageIndex >= 0 && mCurrentStudyPageIndex < pageSize) {
            mExerciseBookPageData[mCurrentStudyPageIndex].sid
        } else {
            ""
        }
        val pageCount = if ((mExerciseBookInfo?.pageList.isNullOrEmpty())) {
            1
        } else {
            mExerciseBookInfo?.pageList!!.size
        }
        if (mFrom == BOOK_FROM_CORRECT_RESULT) {
            if (isFromResult) {
                log("KS_C1_8_1", "page_sid", pageID,
                    "pageIndex", 1.toString(),
                    "pageCount", pageCount.toString())
            } else {
                log("KS_N20_14_1", "page_sid", pageID,
                    "pageIndex", 1.toString(),
                    "pageCount", pageCount.toString())
            }
        } else {
            if (isFromResult) {
                log("KS_C1_8_1", "page_sid", pageID,
                    "pageIndex", 2.toString(),
                    "pageCount", pageCount.toString())
            } else {
                log("KS_N20_14_1", "page_sid", pageID,
                    "pageIndex", 2.toString(),
                    "pageCount", pageCount.toString())
            }
        }
    }

    fun getPageInfo(index: Int): ExerciseBookInfo.PageInfo? {
        // Returns null for any index outside the loaded pages instead of throwing.
        return if (index in 0 until mExerciseBookPageData.size) {
            mExerciseBookPageData[index]
        } else {
            null
        }
    }

    override fun loadExerciseBookDataError(error: NetError?) {
        // The error view's retry lambda, set in onCreate, reloads the book.
        mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
    }

    /**
     * A null body counts as a failure and shows the same error view.
     */
    override fun loadExerciseBookDataSuccess(data: ExerciseBookInfo?) {
        if (data != null) {
            refreshBookData(data)
        } else {
            mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
        }
    }

    /**
     * OCR results only refresh the pages; a null result and loadOcrExercisePageDataError leave the
     * current data as it is.
     */
    override fun loadOcrExercisePageDataSuccess(data: ExerciseBookInfo?) {
        if (data != null) {
            refreshBookData(data)
        }
    }

    override fun loadOcrExercisePageDataError(error: NetError?) {
    }

    /**
     * Shows the toast that matches the report result.
     */
    override fun reportErrorsFinish(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtil.showToast("报错成功")
        } else {
            ToastUtil.showToast("报错失败")
        }
    }

    /**
     * -1 means no question is selected. The 30 ms delay gives the pager time before scrollItem
     * records the push transforms, without animating them.
     */
    fun onShowDialog(currentSelect: Int) {
        mExerciseBookPager.postDelayed({
            if (currentSelect != -1) {
                scrollItem(currentSelect)
            }
        }, 30L)
    }

    /**
     * The main view, label and indicator are set before the empty check, so an empty result still
     * shows the main view, and a null page list counts as one page.
     */
    private fun refreshBookData(data: ExerciseBookInfo) {
        mSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
        mTvAnalysis.text = if ((data.pageList?.size ?: 1) > 1) "相关解析" else "查看答案"
        mPageNumIndicator.visibility =
            if ((data.pageList?.size ?: 1) > 1) View.VISIBLE else View.GONE
        if (!data.pageList.isNullOrEmpty()) {
            // The page-show event is logged here only for home entries; initBookData logs it for
            // the correction-result sources.
            if (mFrom == BOOK_FROM_HOME) {
                log("WHOLEPAGEANSWER_SHOW", "bookId", mBookId,
                        "pid", data.pageList[0].pid, "from", mFrom.toString())
            }
            if (!(PreferenceUtils.getBoolean(CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW))
                    && (data.pageList.size > 1)) {
                showLeftRightSlideTips()
                PreferenceUtils.setBoolean(CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW, true)
            }
            // Unlike initBookData, the adapter is not re-set; notifying the adapter and indicator
            // is enough because the shared list is refilled in place.
            mExerciseBookPageData.clear()
            mExerciseBookPageData.addAll(data.pageList)
            mBookPageAdapter?.notifyDataSetChanged()
            mPageNumIndicator.notifyDataSetChanged()
            changeIndicatorText(mCurrentStudyPageIndex)
        }
    }

    /**
     * Results go to the answer panel, then to the host page hook of the correction provider,
     * before this screen checks its own request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mQuestionResult != null) {
            mQuestionResult?.onActivityResult(requestCode, resultCode, data)
        }
        CorrectManager.getCorrectProvider()?.hostPageImpl?.onActivityResult(this, "", requestCode, resultCode, data)
        // Login request from the share button: sharing resumes only if the user is now logged in,
        // whatever the result code.
        if (requestCode == 3322) {
            // 登录成功后继续分享
            val login = CorrectManager.getCorrectProvider()?.loginImpl
            if (login?.isLogin == true) {
                shareActivity()
            }
        }
    }

    /**
     * Looks up the question's coordinate on the page the pager shows and asks the page for a push
     * transform. A non-null transform marks the page pushed and records fresh reset and push
     * values for the slide listener; smooth also animates to it.
     */
    private fun scrollItem(index: Int, smooth: Boolean = false) {
        try {
            val item = mBookPageAdapter?.getCurrentBookPage(mExerciseBookPager.currentItem)
            // List.get throws for an out-of-range index; the catch below swallows that and any
            // other exception, leaving the page state unchanged.
            val coordinate = item?.mPageDataExercise?.markContent?.questionList?.get(index)?.coordinate
            val pushTrans = item?.getPushTrans(coordinate)
            if (pushTrans != null) {
                item.hasPushed = true
                item.mPageImage?.dialogBottom = FuseAreaUtil.getResultDialogBottom(this)
                paramReset = item.getRestTrans()
                paramPush = pushTrans
                if (smooth) {
                    item.mPageImage?.showBitmapSmooth(pushTrans[0], pushTrans[1], pushTrans[2], TRANSLATION_TIME)
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Cancels the tip timer, clears the question cache, releases the answer panel and detaches the
     * presenter before the base teardown.
     */
    override fun onDestroy() {
        mPageTips.removeCallbacks(mTipsRunnable)
        ExerciseCache.clearQuestionCache()
        mQuestionResult?.release()
        mQuestionResult = null
        mBookDetailsPresenter?.detachView()
        super.onDestroy()
    }

    /**
     * exerciseBookData and picFuseSearch form a single static slot: createIntent writes them and
     * initParam reads and clears them, so an activity receives whatever the latest createIntent
     * call stored.
     */
    companion object {

        private const val INPUT_BOOK_ID = "bookId"
        private const val INPUT_FROM = "from"

        /**
         * Duration argument passed to showBitmapSmooth for the push and collapse animations.
         */
        const val TRANSLATION_TIME = 300
        // createIntent 传入的作业本数据
        private var exerciseBookData: ExerciseBookInfo? = null

        // createIntent 传入的批改搜索数据
        private var picFuseSearch: PigaiSubmitCorrectsearch? = null

        // 从作业本列表进入
        const val BOOK_FROM_HOME = 1

        // 从批改结果页进入
        const val BOOK_FROM_CORRECT_RESULT = 2

        // 从批改结果页tips按钮进入
        const val BOOK_FROM_CORRECT_RESULT_TIPS_BT = 3

        // 延迟加载悬浮作答页内容数据的时间间隔
        private const val PREPARE_DELAY_TIME = 800L

        // 预加载作答页内容数据的Message Code
        private const val PREPARE_MESSAGE_CODE = 1

        // activity 跳转方法
        @JvmStatic
        fun createIntent(context: Context, bookId: String, from: Int = BOOK_FROM_HOME,
                         data: ExerciseBookInfo? = null, dataPicFuseSearch: PigaiSubmitCorrectsearch? = null): Intent {
            // With FLAG_ACTIVITY_SINGLE_TOP, launching while this screen is already on top reuses
            // that instance instead of running onCreate again.
            val intent = Intent(context, ExerciseBookActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(INPUT_BOOK_ID, bookId)
            intent.putExtra(INPUT_FROM, from)
            // Both slots are assigned even when null, which clears data left by an earlier call.
            exerciseBookData = data
            picFuseSearch = dataPicFuseSearch
            return intent
        }

    }

}
