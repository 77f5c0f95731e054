package com.dradenor.fusesearch.search

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.base.FuseLibHostConfig
import com.dradenor.fusesearch.book.ExerciseBookActivity
import com.dradenor.fusesearch.camera.FuseCameraActivity
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.widget.CatchEventView
import com.dradenor.parent.ext.id

/**
 * Base of the fuse-search result pages (the real result and the demo result): the marked photo in
 * a [FuseResultPage], the header with the result state (loading, success with the right/wrong
 * counts, no answer, no network), and the bottom entries (take another photo, login/support,
 * share). Subclasses say where the page was opened from and fill it through [showResult].
 */
abstract class AbstractFuseSearchActivity : BaseLibActivity(), View.OnClickListener,
    FuseResultPage.OnPageDecorTabListener {

    companion object {
        /** Request codes of the login started before sharing and before reporting. */
        const val REQUEST_CODE_LOGIN_SHARE = 3322
        const val REQUEST_CODE_LOGIN_REPORT = 3323

        /** photoFrom of a page opened from the whole-page result: taking a photo just closes it. */
        const val PHOTO_FROM_WHOLE_PAGE = 40
    }

    private val resultPageDelegate = id<FuseResultPage>(R.id.fuse_result_page)
    private val rootViewDelegate = id<ViewGroup>(R.id.fuse_root_layout)
    private val topNoteTextDelegate = id<TextView>(R.id.fuse_top_note_text)
    private val searchActivityTextDelegate = id<TextView>(R.id.fuse_search_activity_text)
    private val searchActivityOralTextDelegate = id<TextView>(R.id.fuse_search_activity_oral_text)
    private val subTopNoteTextDelegate = id<TextView>(R.id.fuse_sub_top_note_text)
    private val catchEventViewDelegate = id<CatchEventView>(R.id.fuse_catch_event)
    private val loadingTextDelegate = id<TextView>(R.id.fuse_loading_text)
    private val refreshTextDelegate = id<TextView>(R.id.fuse_refresh_text)
    private val titleBarViewDelegate = id<View>(R.id.fuse_title_layout)
    private val rightTextDelegate = id<TextView>(R.id.fuse_rightText)
    private val wrongTextDelegate = id<TextView>(R.id.fuse_wrongText)
    private val takePhotoTextDelegate = id<TextView>(R.id.fuse_take_photo_text)
    private val takeLoginTextDelegate = id<TextView>(R.id.fuse_take_login_text)
    private val shareButtonDelegate = id<View>(R.id.fuse_share_layout)
    private val backViewDelegate = id<ImageView>(R.id.fuse_back)
    private val topViewDelegate = id<View>(R.id.fuse_top_view)
    private val demoCloseDelegate = id<View>(R.id.fuse_long_close)
    private val footerViewDelegate = id<View>(R.id.fuse_footer_view)

    val mResultDetailPage: FuseResultPage? get() = resultPageDelegate.value
    val mRootView: ViewGroup get() = rootViewDelegate.value
    val mTopNoteText: TextView get() = topNoteTextDelegate.value
    val mSearchActivityText: TextView get() = searchActivityTextDelegate.value
    val mSearchActivityOralText: TextView get() = searchActivityOralTextDelegate.value
    val mSubTopNoteText: TextView get() = subTopNoteTextDelegate.value
    val mDemoCatchEventView: CatchEventView get() = catchEventViewDelegate.value
    val mLoadingText: TextView get() = loadingTextDelegate.value
    val mRefreshText: TextView get() = refreshTextDelegate.value
    val mRlTitle: View get() = titleBarViewDelegate.value
    val mTakePhotoText: TextView get() = takePhotoTextDelegate.value
    val mTakeLoginText: TextView get() = takeLoginTextDelegate.value
    val mShare: View get() = shareButtonDelegate.value
    val mDemoClose: View get() = demoCloseDelegate.value
    val mDemoBottom: View get() = footerViewDelegate.value

    /** Where the photo came from (camera, gallery, or [PHOTO_FROM_WHOLE_PAGE]). */
    var mPhotoFrom = 0

    /** Which demo subject opened the demo result (0 when not a demo). */
    var mDemoEnter = 0
        private set

    var mSearchResult: FuseSearchResult? = null
        private set

    /** -1 until an area is selected; the first area is selected once the details arrive. */
    var currentIndex = -1
        private set
    private var detailModels: List<FuseDetailModel>? = null
    private var layoutError = false
    private var lastClickTime = 0L
    private var allCorrect = false

    /** 1: a single whole-page search, 3: opened from the correction record; read by [FuseResultPage]. */
    @get:JvmName("fuseResultFromValue")
    val fuseResultFrom: Int get() = getFuseResultFrom()

    abstract fun getFuseResultFrom(): Int

    /** Whether the bottom bar (take photo, share...) is shown under the result. */
    open fun showFuseResultDialogBottom(): Boolean = false

    /** True for the demo result page: guides instead of the header, no share. */
    open fun isResultDemo(): Boolean = false

    /** 1 keeps the marked photo clear of the bottom bar; 0 lets it use the whole height. */
    open fun setResultHideMode(): Int = 0

    /** Hook for pages that follow a newer correction task, given the time it was asked at. */
    open fun showToast(time: Long) {
    }

    fun setMDemoEnter(enter: Int) {
        mDemoEnter = enter
    }

    fun isLoadLayoutError(): Boolean = layoutError

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation throws the page stays without views; subclasses check isLoadLayoutError.
        try {
            setContentView(R.layout.activity_fuse_search)
        } catch (e: Exception) {
            layoutError = true
            return
        }
        setSwapBackEnabled(false)
        mRootView.apply {
            setPadding(paddingLeft, StatusBarHelper.getStatusbarHeight(this@AbstractFuseSearchActivity), paddingRight, paddingBottom)
        }
        initViews()
        // Reset on every result page; takePhoto sets it again.
        FuseCameraActivity.OPERATION_SOURCE_FROM = FuseCameraActivity.FROM_HOME_PHOTO
    }

    private fun initViews() {
        backViewDelegate.value.setOnClickListener(this)
        mTakePhotoText.setOnClickListener(this)
        mTakeLoginText.setOnClickListener(this)
        mRefreshText.setOnClickListener(this)
        mDemoClose.setOnClickListener(this)
        mShare.setOnClickListener(this)
        val sourceName = FuseResultActivitySource.getActivitySourceName()
        mSearchActivityText.text = sourceName
        mSearchActivityOralText.text = sourceName
        mSearchActivityText.setOnClickListener(this)
        mSearchActivityOralText.setOnClickListener(this)
        handleBottomView()
    }

    /**
     * Outside the demo the photo, login and share entries start hidden until a result says which
     * apply; the demo hides the header instead.
     */
    open fun handleBottomView() {
        mDemoBottom.visibility = if (showFuseResultDialogBottom()) View.VISIBLE else View.GONE
        if (setResultHideMode() == 1) {
            mResultDetailPage?.setMarginMode(FuseResultPage.MARGIN_MODE_TO_TOP)
        }
        if (!isResultDemo()) {
            mDemoCatchEventView.setCatchState(false)
            mTakePhotoText.visibility = View.GONE
            mTakeLoginText.visibility = View.GONE
            mShare.visibility = View.GONE
        } else {
            topViewDelegate.value.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The user may come back from login without logging in, so it is checked again.
        val isLogin = CorrectManager.getCorrectProvider()?.loginImpl?.isLogin() == true
        if (requestCode == REQUEST_CODE_LOGIN_SHARE && isLogin) {
            shareResult()
        } else if (requestCode == REQUEST_CODE_LOGIN_REPORT && isLogin) {
            mResultDetailPage?.goReport()
        }
    }

    override fun onDestroy() {
        mResultDetailPage?.release()
        // Once a result page has been seen, the wrong-answer guide is not shown again.
        PreferenceUtils.setBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW, true)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fuse_back, R.id.fuse_long_close -> onBackPressed()
            R.id.fuse_take_photo_text -> takePhoto()
            R.id.fuse_share_layout -> share()
            R.id.fuse_search_activity_text, R.id.fuse_search_activity_oral_text ->
                FuseResultActivitySource.jumpActivitySource(this)
            R.id.fuse_take_login_text -> {
                // Same order as the labels of showLoginState, so the text seen decides the action.
                val result = mSearchResult
                if (result != null && result.wholePageIsShow == 1) {
                    toExercise()
                } else if (result != null && result.status == -2) {
                    toSupportWeb()
                }
            }
            R.id.fuse_refresh_text -> {
                showLoadingText()
                (this as? FuseSearchResultActivity)?.upload()
            }
        }
    }

    // region area taps

    override fun onAreaTab(index: Int, expType: Int) {
        val areas = mSearchResult?.expAreas ?: return
        if (index < 0 || index >= areas.size) return
        currentIndex = index
        if (isResultDemo()) {
            mResultDetailPage?.removeGuide()
            mResultDetailPage?.removeBigGuide()
        }
        log("FUSE_RESULT_AREA_CLICK", "expType", expType.toString(), "from", getFuseResultFrom().toString())
    }

    override fun onSearchAreaTab(index: Int, expType: Int) {
        onAreaTab(index, expType)
    }

    // endregion

    // region result

    /** Shows [result] on the page; its header is filled once the photo has loaded. */
    fun showResult(result: FuseSearchResult?) {
        mSearchResult = result
        if (result == null) return
        val page = mResultDetailPage ?: return
        page.setOnPageDataLoadListener(object : FuseResultPage.OnPageDataLoadAdapter() {
            override fun onDrawAllSuccess() {
                // The demo points at its first wrong question and its first big question.
                if (isResultDemo()) {
                    getFirstError(mSearchResult)?.let { page.showDemoGuide(it.coordinate, it.expType) }
                    getFirstBig(mSearchResult)?.let { page.showBigDemoGuide(it.coordinate, it.expType) }
                }
            }

            override fun onPageImageCropSuccess(data: List<FuseDetailModel>?) {
                detailModels = data
                if (currentIndex < 0 && !mSearchResult?.expAreas.isNullOrEmpty()) {
                    page.onTabIndex(0, 0)
                }
            }

            override fun onPageLoadSuccess() {
                showTipsOrAllCorrect()
            }
        })
        page.setOnPageDecorTabListener(this)
        page.loadPage(result, true, 0)
    }

    /** The first wrong (expType != 0) area, or null. */
    fun getFirstError(result: FuseSearchResult?): FuseSearchResult.ExpAreasItem? =
        result?.expAreas?.firstOrNull { it != null && it.expType != 0 }

    /** The first area rendered as a big question (render type 2), or null. */
    fun getFirstBig(result: FuseSearchResult?): FuseSearchResult.ExpAreasItem? =
        result?.expAreas?.firstOrNull { it != null && it.type == 2 }

    open fun showTipsOrAllCorrect() {
        val result = mSearchResult ?: return
        if (isResultDemo()) return
        val errorNum = result.fuseResultStatisticsInfo?.errorNum ?: 0
        val correctNum = result.fuseResultStatisticsInfo?.correctNum ?: 0
        // 0 errors with 0 correct is not "all correct".
        allCorrect = errorNum == 0 && correctNum > 0
        if (result.status == 0) {
            showSuccessText()
        } else if (result.status == -2) {
            showFailedText()
        }
        if (getFuseResultFrom() == 1) {
            // A single whole-page search shows no header at all.
            mTopNoteText.visibility = View.GONE
            mSubTopNoteText.visibility = View.GONE
            mRlTitle.visibility = View.GONE
            mSearchActivityText.visibility = View.GONE
            mSearchActivityOralText.visibility = View.GONE
        } else if (result.fuseResultStatisticsInfo?.isShow == 1) {
            if (errorNum > 0) {
                mTopNoteText.visibility = View.GONE
                mSearchActivityText.visibility = View.GONE
                mSearchActivityOralText.visibility = FuseResultActivitySource.showActivitySource()
                mRlTitle.visibility = View.VISIBLE
                rightTextDelegate.value.text = correctNum.toString()
                wrongTextDelegate.value.text = errorNum.toString()
                mSubTopNoteText.visibility = View.VISIBLE
                mSubTopNoteText.text = FuseAreaUtil.getRedAreaString(this)
            } else {
                mRlTitle.visibility = View.GONE
                mTopNoteText.visibility = View.VISIBLE
                val count = correctNum.toString()
                // "恭喜你！" is 4 characters, so the count starts at index 4.
                val text = SpannableStringBuilder("恭喜你！$correctNum 道题全部正确")
                text.setSpan(ForegroundColorSpan(Color.parseColor("#10C772")), 4, 4 + count.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                mTopNoteText.text = text
            }
        } else {
            mTopNoteText.text = result.titlebarContent
            mTopNoteText.visibility = View.VISIBLE
            if (result.subtitlebarContent.isEmpty()) {
                mSubTopNoteText.visibility = View.GONE
            } else {
                mSubTopNoteText.visibility = View.VISIBLE
                mSubTopNoteText.text = result.subtitlebarContent
            }
            mRlTitle.visibility = View.GONE
        }
        showLoginState()
    }

    /** The login-text entry: reference answers or supported question types, single search only. */
    fun showLoginState() {
        val result = mSearchResult
        if (getFuseResultFrom() == 1 && result != null && result.wholePageIsShow == 1) {
            mTakeLoginText.visibility = View.VISIBLE
            mTakeLoginText.text = "看参考答案"
        } else if (getFuseResultFrom() == 1 && result != null && result.status == -2) {
            mTakeLoginText.visibility = View.VISIBLE
            mTakeLoginText.text = "查看支持题型"
        } else {
            mTakeLoginText.visibility = View.GONE
        }
    }

    private fun showSuccessText() {
        mLoadingText.visibility = View.GONE
        mRefreshText.visibility = View.GONE
        mTopNoteText.visibility = View.VISIBLE
        mSubTopNoteText.visibility = View.GONE
        mSearchActivityText.visibility = FuseResultActivitySource.showActivitySource()
        mSearchActivityOralText.visibility = View.GONE
        mRlTitle.visibility = View.GONE
        mTakePhotoText.isEnabled = true
        mTakeLoginText.visibility = View.GONE
        // Touch catching is on only in the success state.
        mDemoCatchEventView.setCatchState(true)
    }

    /** No answer: the supported-types entry is offered and sharing is off. */
    fun showFailedText() {
        mLoadingText.visibility = View.GONE
        mRefreshText.visibility = View.GONE
        mTopNoteText.visibility = View.VISIBLE
        mSearchActivityText.visibility = View.GONE
        mSearchActivityOralText.visibility = View.GONE
        mSubTopNoteText.visibility = View.GONE
        mRlTitle.visibility = View.GONE
        mTakePhotoText.isEnabled = true
        mTakeLoginText.visibility = View.VISIBLE
        mTakeLoginText.text = "查看支持题型"
        mShare.visibility = View.GONE
        mDemoCatchEventView.setCatchState(false)
    }

    /** No network: refresh is offered instead of the login entry. */
    fun showNotNetWorkText() {
        mTopNoteText.text = "网络好像出问题了"
        mLoadingText.visibility = View.GONE
        mRefreshText.visibility = View.VISIBLE
        mTopNoteText.visibility = View.VISIBLE
        mSearchActivityText.visibility = View.GONE
        mSearchActivityOralText.visibility = View.GONE
        mSubTopNoteText.visibility = View.GONE
        mRlTitle.visibility = View.GONE
        mTakePhotoText.isEnabled = true
        mTakeLoginText.visibility = View.GONE
        mShare.visibility = View.GONE
        mDemoCatchEventView.setCatchState(false)
    }

    private fun showLoadingText() {
        mLoadingText.visibility = View.VISIBLE
        mRefreshText.visibility = View.GONE
        mTopNoteText.visibility = View.GONE
        mTopNoteText.text = ""
        mSearchActivityText.visibility = View.GONE
        mSearchActivityOralText.visibility = View.GONE
        mSubTopNoteText.visibility = View.GONE
        mRlTitle.visibility = View.GONE
        // Taking photos stays off while loading; every end state turns it back on.
        mTakePhotoText.isEnabled = false
        mTakeLoginText.visibility = View.GONE
        mShare.visibility = View.GONE
        mDemoCatchEventView.setCatchState(false)
    }

    // endregion

    // region entries

    private fun isClickEnable(): Boolean {
        // Taps within 500 ms of the last accepted one are dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 500L) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /** Another photo: back to the camera below, or a new camera when the page has none below. */
    fun takePhoto() {
        FuseCameraActivity.OPERATION_SOURCE_FROM = 1
        if (!isClickEnable()) {
            return
        }
        if (getFuseResultFrom() != 3 && mPhotoFrom != PHOTO_FROM_WHOLE_PAGE) {
            // The camera page is still below this one.
            FuseCameraActivity.OPERATION_SOURCE_FROM = 2
            finish()
            overridePendingTransition(R.anim.fuse_result_camera_exit_anim, R.anim.fuse_result_camera_exit_anim_out)
            return
        }
        val hostPage = CorrectManager.getCorrectProvider()?.hostPageImpl
        if (hostPage != null) {
            hostPage.openCamera(this, false)
        } else {
            FuseCameraActivity.preLoadCameraStartActivity(this)
        }
    }

    /** Sharing needs a login; without one, login runs first and sharing follows in onActivityResult. */
    fun share() {
        val provider = CorrectManager.getCorrectProvider() ?: return
        if (provider.loginImpl?.isLogin() == true) {
            shareResult()
        } else {
            provider.loginImpl?.login(this, REQUEST_CODE_LOGIN_SHARE)
        }
    }

    private fun shareResult() {
        PreferenceUtils.setBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW, true)
        mResultDetailPage?.shareImage(allCorrect)
    }

    private fun toExercise() {
        if (mPhotoFrom == PHOTO_FROM_WHOLE_PAGE) {
            finish()
            return
        }
        val exercise = mSearchResult?.wholePageDataExercise ?: return
        startActivity(ExerciseBookActivity.createIntent(this, exercise.bookId ?: "", 3, exercise))
    }

    /** The page of supported question types, opened by the host. */
    fun toSupportWeb() {
        val hostPage = CorrectManager.getCorrectProvider()?.hostPageImpl ?: return
        hostPage.openUrl(this, FuseLibHostConfig.getWebViewHttpsUrl(com.dradenor.fusesearch.ZybUrlManager.ZYB_QUESTION_TYPE))
    }

    // endregion
}
