/*
 * Shows a graded result for a photographed exercise page and sends the user on to an AI teacher
 * page, the camera, sharing, an exercise book or the entrance screen. showResult stores the
 * FuseSearchResult, sets the confirm and wrong-question buttons, and hands the data to
 * FuseResultPage. The page's load callbacks then run showTipsOrAllCorrect for the header and save
 * the cropped detail models. Tab callbacks pick the current area, highlight it and enable the
 * confirm button when that area's first answer has an id. The header and bottom bar switch between
 * loading, success, failure and no-network states through show* methods that set the same views.
 * Subclasses supply getFuseResultFrom and may override isResultDemo and handleBottomView to change
 * which controls appear.
 */
package com.syronix.iot.aiteacher.teaching.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.media.VirtualManLauncher
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.teaching.widget.FuseResultPage
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.base.FuseLibHostConfig
import com.dradenor.fusesearch.book.ExerciseBookActivity
import com.dradenor.fusesearch.camera.FuseCameraActivity
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.search.FuseImageDecorContainer
import com.dradenor.fusesearch.search.FuseResultActivitySource
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.widget.CatchEventView
import com.dradenor.fusesearch.widget.SecureImageView
import com.dradenor.fusesearch.widget.SecureLottieAnimationView
import com.dradenor.parent.ext.id

/**
 * Abstract base for the result screen. It handles its own view clicks and the area tab events from
 * FuseResultPage. A concrete subclass must say where the result came from through
 * getFuseResultFrom. FuseSearchResultActivity is one subclass, and the refresh button asks it to
 * upload again.
 */
abstract class AbstractFuseSearchActivity : BaseLibActivity(),
    View.OnClickListener,
    FuseResultPage.PageDecorTabListener {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val log = CommonLog.getLog("AbstractFuseSearch")
    }

    /**
     * Each view property below is delegated through a layout id in activity_fuse_search_pad. Read
     * them only after onCreate has set that layout; if inflation failed, layoutError is true and
     * initViews never ran.
     */
    private val resultPageView: FuseResultPage by id(R.id.fuse_result_page)
    private val rootView: ViewGroup by id(R.id.fuse_root_layout)
    private val topNoteText: TextView by id(R.id.fuse_top_note_text)//顶部提示文案
    private val searchActivityText: TextView by id(R.id.fuse_search_activity_text)//顶部活动
    private val searchActivityOralText: TextView by id(R.id.fuse_search_activity_oral_text)//口算自定义
    private val subTopNoteText: TextView by id(R.id.fuse_sub_top_note_text)//二级提示文案
    private val catchEventView: CatchEventView by id(R.id.fuse_catch_event)//点击拍底部整体
    private val extraView: FuseImageDecorContainer by id(R.id.fuse_extra_view)
    private val loadingText: TextView by id(R.id.fuse_loading_text)//锁页解析中
    private val refreshText: TextView by id(R.id.fuse_refresh_text)//锁页刷新
    private val titleBarView: View by id(R.id.fuse_title_layout)//标题
    private val rightText: TextView by id(R.id.fuse_rightText)//标题-correct
    private val wrongText: TextView by id(R.id.fuse_wrongText)//标题-wrong
    private val phoneClearView: FuseImageDecorContainer by id(R.id.fuse_phone_clear)
    private val takePhotoText: TextView by id(R.id.fuse_take_photo_text)
    private val takeLoginText: TextView by id(R.id.fuse_take_login_text)
    private val shareButton: View by id(R.id.fuse_share_layout)//分享
    private val shareText: TextView by id(R.id.fuse_share_text)//分享文
    private val backView: SecureImageView by id(R.id.fuse_back)//返回
    private val topView: View by id(R.id.fuse_top_view)
    private val demoCloseView: View by id(R.id.fuse_long_close)
    private val footerView: View by id(R.id.fuse_footer_view)
    private val confirmView: ImageView by id(R.id.fuse_question_ask_confirm)
    private val wrongButton: TextView by id(R.id.fuse_question_ask_wrong_button)

    /**
     * Index of the selected result area; -1 means none yet. onAreaTab changes it only when the
     * tapped area has a coordinate. onPageImageCropSuccess checks for a negative value before
     * selecting the first tab on its own.
     */
    private var currentIndex = -1
    private var tempFlag = true
    private var initialFlag = true

    /**
     * Cropped detail models from the page, indexed the same way as searchResult.expAreas.
     * onAreaTab reads answerList[0].id at the tapped index. Until the crop callback arrives this
     * is null, and any tap leaves currentTid null.
     */
    private var detailModels: List<FuseDetailModel>? = null
    private var tipLottie: SecureLottieAnimationView? = null
    private var loadingLottie: SecureLottieAnimationView? = null
    /**
     * Set when setContentView throws in onCreate. onCreate then returns before any view setup, and
     * isLoadLayoutError lets callers check for that case.
     */
    private var layoutError = false
    /**
     * elapsedRealtime of the last click that isClickEnable accepted. It starts at 0, so the first
     * tap after boot-time plus 500 ms always passes.
     */
    private var lastClickTime: Long = 0L
    /**
     * Id of the selected area's first answer. The confirm button is enabled only while this is
     * non-empty, and its click handler reads it at tap time and passes it to openAiTeacherPage.
     */
    private var currentTid: String? = null
    /**
     * Set only in showTipsOrAllCorrect and passed to shareImage. It stays false if sharing happens
     * before the page finished loading, or in demo mode.
     */
    private var allCorrect = false
    private var searchResult: FuseSearchResult? = null
    /**
     * Set from outside through setMPhotoFrom. The value 40 changes two paths: takePhoto skips its
     * finish-and-return branch, and toExercise just finishes.
     */
    private var photoFrom = 0


    /**
     * Resumes actions that had to wait for a login. Request code 3322 is the one share() passes to
     * login, so a login that ended logged-in goes on to shareActivity. Code 3323 goes on to the
     * page report instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                28266,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not read. Only the provider's isLogin state decides whether the action
        // goes on, so a cancelled login does nothing.
        if (requestCode == 3322) {
            if (CorrectManager.getCorrectProvider()?.loginImpl?.isLogin() == true) {
                shareActivity()
            }
        } else if (requestCode == 3323) {
            if (CorrectManager.getCorrectProvider()?.loginImpl?.isLogin() == true) {
                getResultPage()?.goReport()
            }
        }
    }

    /**
     * Selects a result area from a page tab. Nothing changes when there is no result, the index is
     * outside expAreas, or the area has no coordinate. Otherwise the area is highlighted with a
     * one-based label (index 0 is drawn as 1). The confirm button follows whether that area's
     * first answer id exists. In demo mode, the first tap also removes both guide overlays.
     */
    override fun onAreaTab(index: Int, expType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(index, expType),
                this,
                changeQuickRedirect,
                false,
                28251,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                Void.TYPE
            ).isSupported) {
            return
        }
        val coordinate = searchResult?.let { it.expAreas?.getOrNull(index)?.coordinate }
        if (coordinate != null) {
            currentIndex = index
            getResultPage()!!.mDecorContainer!!.setHightLight(coordinate, index + 1)
            // detailModels must line up with expAreas by index. A missing model, answer list or id
            // leaves currentTid null and disables confirm.
            currentTid = detailModels?.getOrNull(index)?.expItem?.answerList?.getOrNull(0)?.id
            getMConfirmView().isEnabled = !currentTid.isNullOrEmpty()
            if (isResultDemo()) {
                getResultPage()?.removeGuide()
                getResultPage()?.removeBigGuide()
            }
        }
    }

    /**
     * Search-area tabs behave exactly like area tabs.
     */
    override fun onSearchAreaTab(index: Int, expType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(index, expType),
                this,
                changeQuickRedirect,
                false,
                28252,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                Void.TYPE
            ).isSupported) {
            return
        }
        onAreaTab(index, expType)
    }

    /**
     * Back never returns to the previous activity in the stack. It always goes to the entrance
     * screen with CLEAR_TOP.
     */
    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28265, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        returnToEntrance()
    }

    /**
     * Sends each registered view's click to its action by view id. The long-close view goes
     * through onBackPressed, so it also ends at the entrance screen.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                28244,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }

        if (v?.id == R.id.fuse_back) {
            returnToEntrance()
        }else if (v?.id == R.id.fuse_take_photo_text) {
            takePhoto()
        }else if (v?.id == R.id.fuse_share_layout) {
            share()
        }else if(v?.id == R.id.fuse_long_close){
            onBackPressed()
        }else if (v?.id == R.id.fuse_tipView) {
            finish()
        } else if (v?.id == R.id.fuse_search_activity_text) {
            FuseResultActivitySource.jumpActivitySource(this)
        } else if (v?.id == R.id.fuse_search_activity_oral_text) {
            FuseResultActivitySource.jumpActivitySource(this)
        } else if (v?.id == R.id.fuse_take_login_text) {
            if (searchResult != null && searchResult?.wholePageIsShow == 1) {
                toExercise(false)
            } else if (searchResult != null && searchResult?.status == -2) {
                toSupportWeb()
            }
        } else if (v?.id == R.id.fuse_refresh_text) {
            showLoadingText()
            if(this is FuseSearchResultActivity){
                (this as? FuseSearchResultActivity)?.upload()
            }
        }
    }

    /**
     * Order matters: super, then the layout, then top padding, then initViews (which reads every
     * view), then initConfig. If inflation throws, layoutError is set and the method returns
     * before any view property is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                28235,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_fuse_search_pad)
        } catch (e: Exception) {
            layoutError = true
            return
        }
        setSwapBackEnabled(false)
        // Replaces only the top padding with the status bar height and keeps the other three
        // sides.
        getMRootView().apply {
            val statusBarHeight = StatusBarHelper.getStatusbarHeight(this@AbstractFuseSearchActivity)
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        }
        initViews()
        initConfig()
    }

    /**
     * Cancels the animations and releases the result page before super.onDestroy. It also sets
     * FUSE_RESULT_WRONG_GUIDE_IS_SHOW to true on every destroy. shareActivity sets the same flag
     * when it clears a drawn guide.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28255,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        stopLottie()
        getResultPage()?.release()
        PreferenceUtils.setBoolean(
            CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW,
            true
        )
        super.onDestroy()
    }

    /**
     * onPause, onResume and onStop add nothing besides the redirect check before calling super.
     */
    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28237,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onPause()
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28236,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onResume()
    }

    override fun onStop() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28238,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onStop()
    }

    /**
     * Runs once from initViews, before any result exists. Outside demo mode it turns off the
     * bottom catch view and hides the photo, login and share controls. In demo mode it hides only
     * the top view. Later state methods can show these views again; for example showSuccessText
     * turns the catch state back on and showFailedText shows the login text.
     */
    open fun handleBottomView() {


        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28253,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }

        if (isResultDemo().not()) {
            getMCatchEventView().setCatchState(false)
            getMTakePhotoText().setVisibility(View.GONE)
            getMTakeLoginText().setVisibility(View.GONE)
            getMShare().setVisibility(View.GONE)
        } else {
            getMTopView().setVisibility(View.GONE)
        }
    }

    /**
     * Linear scan for the first area whose type is 2. It returns null for a null result, null or
     * empty areas, or no match. For example, types [1, 2, 2] return the item at index 1. In demo
     * mode it places the large guide.
     */
    fun getFirstBig(fuseSearch: FuseSearchResult?): FuseSearchResult.ExpAreasItem? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(fuseSearch),
            this,
            changeQuickRedirect,
            false,
            28262,
            arrayOf<Class<*>>(FuseSearchResult::class.java),
            FuseSearchResult.ExpAreasItem::class.java
        )
        if (result.isSupported) {
            return result.result as FuseSearchResult.ExpAreasItem?
        }
        if (fuseSearch?.expAreas == null || fuseSearch.expAreas.isNullOrEmpty()) {
            return null
        }
        val size = fuseSearch.expAreas!!.size
        var i = 0
        while (i < size) {
            if (fuseSearch.expAreas!![i]?.type == 2) {
                return fuseSearch.expAreas!![i]
            }
            i++
        }
        return null
    }

    /**
     * Like getFirstBig, but it tests expType and treats any value other than 0 as an error. For
     * example, expTypes [0, 0, 1] return the third item. In demo mode it places the error guide.
     */
    fun getFirstError(fuseSearch: FuseSearchResult?): FuseSearchResult.ExpAreasItem? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(fuseSearch),
            this,
            changeQuickRedirect,
            false,
            28261,
            arrayOf<Class<*>>(FuseSearchResult::class.java),
            FuseSearchResult.ExpAreasItem::class.java
        )
        if (result.isSupported) {
            return result.result as FuseSearchResult.ExpAreasItem?
        } else if (fuseSearch?.expAreas == null || fuseSearch.expAreas.isNullOrEmpty()) {
            return null
        } else {
            val size = fuseSearch.expAreas!!.size
            var i = 0
            while (i < size) {
                if (fuseSearch.expAreas!![i]?.expType != 0) {
                    return fuseSearch.expAreas!![i]
                }
                i++
            }
            return null
        }
    }

    /**
     * Returns the bound view unless the redirect gives one. The getM* view accessors below follow
     * this same pattern, and the rest of the class always reaches its views through them.
     */
    fun getMCatchEventView(): CatchEventView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28217,
            arrayOfNulls<Class<*>>(0),
            CatchEventView::class.java
        )
        if (result.isSupported) {
            return result.result as CatchEventView
        }
        return catchEventView
    }

    fun getMDemoClose(): View {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28231,
            arrayOfNulls<Class<*>>(0),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        return demoCloseView
    }

    fun getMLoadingText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28219,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return loadingText
    }

    fun getMPhotoFrom(): Int {
        return photoFrom
    }

    fun getMRefreshText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28220,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return refreshText
    }

    fun getMRlTitle(): View {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28221,
            arrayOfNulls<Class<*>>(0),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        return titleBarView
    }

    /**
     * The root view is read in onCreate, before initViews, to apply the status bar padding.
     */
    fun getMRootView(): ViewGroup {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28212,
            arrayOfNulls<Class<*>>(0),
            ViewGroup::class.java
        )
        if (result.isSupported) {
            return result.result as ViewGroup
        }
        return rootView
    }

    fun getMSearchActivityOralText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28215,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return searchActivityOralText
    }

    fun getMSearchActivityText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28214,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return searchActivityText
    }

    fun getMSearchResult(): FuseSearchResult? {
        return searchResult
    }

    fun getMShare(): View {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28227,
            arrayOfNulls<Class<*>>(0),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        return shareButton
    }

    fun getMSubTopNoteText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28216,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return subTopNoteText
    }

    fun getMTakeLoginText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28226,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return takeLoginText
    }

    fun getMTakePhotoText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28225,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return takePhotoText
    }

    fun getMTopNoteText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28213,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return topNoteText
    }

    /**
     * 500 ms debounce on SystemClock.elapsedRealtime, which wall-clock changes do not affect. With
     * lastClickTime 1000, a tap at 1400 gives 400 ≤ 500, so it is rejected and the time is not
     * updated. A tap at 1501 gives 501, so it is accepted and the time becomes 1501. Only
     * takePhoto uses it.
     */
    private fun isClickEnable(): Boolean {
        val redirect = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28263,
            arrayOfNulls<Class<*>>(0),
            java.lang.Boolean.TYPE
        )
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        if (SystemClock.elapsedRealtime() - lastClickTime <= 500L) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    fun isLoadLayoutError(): Boolean {
        return layoutError
    }

    /**
     * Default false. A subclass that returns true gets the demo guides after drawing, guide
     * removal on tab taps, kept bottom controls with a hidden top view, and no header update from
     * showTipsOrAllCorrect.
     */
    open fun isResultDemo(): Boolean {
        return false
    }

    /**
     * Fills the header once the page has loaded. It does nothing when there is no result or in
     * demo mode. allCorrect is true only with zero errors and at least one correct answer, so 0/0
     * gives false. It first applies the success or failure layout by status. Then it lets the
     * source and statistics branches overwrite the header text and visibility, and last it sets
     * the login text.
     */
    open fun showTipsOrAllCorrect() {
        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28256,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            // Missing statistics count as zero errors and zero correct answers, so they can never
            // produce allCorrect.
            var errorNum = searchResult?.fuseResultStatisticsInfo?.errorNum ?: 0
            var correctNum = searchResult?.fuseResultStatisticsInfo?.correctNum ?: 0
            if (searchResult != null && isResultDemo().not()) {
                allCorrect = (errorNum == 0) && (correctNum > 0)
                val showStatistics = (searchResult?.fuseResultStatisticsInfo?.isShow == 1)

                if (searchResult != null && searchResult?.status == 0) {
                    showSuccessText()
                } else if (searchResult != null && searchResult?.status == -2) {
                    showFailedText()
                }

                // A source of 1 hides every header line, even ones that showSuccessText or
                // showFailedText just made visible. That is why this block runs after the status
                // layout.
                if (getFuseResultFrom() == 1) {
                    getMTopNoteText().visibility = View.GONE
                    getMSubTopNoteText().visibility = View.GONE
                    getMRlTitle().visibility = View.GONE
                    getMSearchActivityText().visibility = View.GONE
                    getMSearchActivityOralText().visibility = View.GONE
                } else if(showStatistics){
                    if (errorNum > 0) {
                        getMTopNoteText().visibility = View.GONE
                        getMSearchActivityText().visibility = View.GONE
                        getMSearchActivityOralText().visibility = FuseResultActivitySource.showActivitySource()
                        getMRlTitle().visibility = View.VISIBLE
                        getMRightText().text = correctNum.toString()
                        getMWrongText().text = errorNum.toString()
                        getMSubTopNoteText().visibility = View.VISIBLE
                        getMSubTopNoteText().text = FuseAreaUtil.getRedAreaString(this)
                    } else {
                        getMRlTitle().visibility = View.GONE
                        getMTopNoteText().visibility = View.VISIBLE
                        // The fixed prefix before the count is four characters, so the colored
                        // span starts at index 4 and covers only the number's digits. With
                        // correctNum = 12, the span runs from 4 to 6.
                        val rightString = correctNum.toString()
                        val spannable =
                            SpannableStringBuilder("恭喜你！$correctNum 道题全部正确")
                        spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#10C772")),
                            4,
                            4 + rightString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )//这里就是设置部分文字的颜色
                        getMTopNoteText().text = spannable
                    }
                }else{
                    getMTopNoteText().text = searchResult!!.titlebarContent
                    getMTopNoteText().visibility = View.VISIBLE
                    if(searchResult!!.subtitlebarContent?.isEmpty() == true) {
                        getMSubTopNoteText().visibility = View.GONE
                    } else {
                        getMSubTopNoteText().visibility = View.VISIBLE
                        getMSubTopNoteText().text = searchResult!!.subtitlebarContent
                    }
                    getMRlTitle().visibility=View.GONE
                }
                showLoginState()
                log.d ("titlebarContent" + searchResult!!.titlebarContent)
            }
        }
    }

    /**
     * The login text appears only for source 1. Its label depends first on wholePageIsShow == 1,
     * then on status -2, and it is hidden otherwise. onClick checks the same conditions in the
     * same order to pick the action.
     */
    fun showLoginState() {
        if(PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28257, arrayOfNulls<Class<*>>(0),Void.TYPE)
            .isSupported){
           return
        }
        if(getFuseResultFrom() == 1){
            if(searchResult != null && searchResult?.wholePageIsShow == 1){
                getMTakeLoginText().visibility = View.VISIBLE
                getMTakeLoginText().text = "看参考答案"
            } else if(searchResult != null && searchResult?.status == -2){
                getMTakeLoginText().visibility = View.VISIBLE
                getMTakeLoginText().text = "查看支持题型"
            } else {
                getMTakeLoginText().visibility = View.GONE
            }
        } else{
            getMTakeLoginText().visibility = View.GONE
        }
    }

    fun setMPhotoFrom(photoFrom: Int) {
        this.photoFrom = photoFrom
    }

    /**
     * Shares right away when already logged in. Otherwise it starts a login with request code
     * 3322, and onActivityResult finishes the share. Without a provider nothing happens.
     */
    fun share() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28245,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        CorrectManager.getCorrectProvider()?.let {
            if (it.loginImpl?.isLogin() == true) {
                shareActivity()
            } else {
                it.loginImpl?.login(this, 3322)
            }
        }
    }

    /**
     * Failure layout. It hides the loading and refresh texts, shows the top note without setting
     * its text (callers set it), shows the supported-question-types link, re-enables the photo
     * button, and turns off the catch view.
     */
    fun showFailedText() {
        if(PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28249,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported){
            return
        }
        getMLoadingText().setVisibility(android.view.View.GONE)
        getMRefreshText().setVisibility(android.view.View.GONE)
        getMTopNoteText().setVisibility(android.view.View.VISIBLE)
        getMSearchActivityText().setVisibility(android.view.View.GONE)
        getMSearchActivityOralText().setVisibility(android.view.View.GONE)
        getMSubTopNoteText().setVisibility(android.view.View.GONE)
        getMRlTitle().setVisibility(android.view.View.GONE)
        getMTakePhotoText().setEnabled(true)
        getMTakeLoginText().setVisibility(android.view.View.VISIBLE)
        getMTakeLoginText().setText("查看支持题型")
        getMShare().setVisibility(android.view.View.GONE)
        getMCatchEventView().setCatchState(false)
    }

    /**
     * No-network layout. It sets its own message and shows the refresh text; onClick ties that
     * text to showLoadingText and a new upload.
     */
    fun showNotNetWorkText() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28247,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        getMTopNoteText().setText("网络好像出问题了")
        getMLoadingText().setVisibility(android.view.View.GONE)
        getMRefreshText().setVisibility(android.view.View.VISIBLE)
        getMTopNoteText().setVisibility(android.view.View.VISIBLE)
        getMSearchActivityText().setVisibility(android.view.View.GONE)
        getMSearchActivityOralText().setVisibility(android.view.View.GONE)
        getMSubTopNoteText().setVisibility(android.view.View.GONE)
        getMRlTitle().setVisibility(android.view.View.GONE)
        getMTakePhotoText().setEnabled(true)
        getMTakeLoginText().setVisibility(android.view.View.GONE)
        getMShare().setVisibility(android.view.View.GONE)
        getMCatchEventView().setCatchState(false)
    }

    /**
     * Stores the result and updates the confirm and wrong buttons, even for null. Only a non-null
     * result registers the load listener and tab listener and then starts loadPage. The listeners
     * are set before loading so the page's callbacks reach this activity.
     */
    fun showResult(result: FuseSearchResult?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(result),
                this,
                changeQuickRedirect,
                false,
                28254,
                arrayOf<Class<*>>(FuseSearchResult::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }

        isResultDemo()
        searchResult = result
        refreshButtonVisibility()
        if (searchResult != null) {
            getResultPage()?.setOnPageDataLoadListener(object :
                FuseResultPage.PageDataLoadAdapter() {
                // After drawing, it crops the result image unless a guide coordinate is already
                // set. In demo mode it then places a guide on the first error area and a large
                // guide on the first type-2 area, skipping either one that is not found.
                override fun onDrawAllSuccess() {
                    if (!PatchProxy.proxy(
                            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28285, arrayOfNulls<Class<*>>(0),
                            Void.TYPE
                        ).isSupported
                    ) {
                        if (getResultPage()
                                ?.mDecorContainer?.getFuseDrawHelper()?.mGuideCoordinate == null
                        ) {
                            getResultPage()?.cropResultImage(true, null)
                        }
                        if (isResultDemo()) {
                            val error = getFirstError(getMSearchResult())
                            if (error != null) {
                                getResultPage()?.showDemoGuide(error.coordinate, error.expType)
                            }
                            val big = getFirstBig(getMSearchResult())
                            if (big != null) {
                                getResultPage()?.showBigDemoGuide(big.coordinate, big.expType)
                            }
                        }
                    }
                }

                // Saves the cropped models first, so any area selection after them can resolve
                // currentTid. If nothing is selected yet and areas exist, it asks the page to
                // select tab 0.
                override fun onPageImageCropSuccess(data: List<FuseDetailModel>?) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(data),
                            this,
                            changeQuickRedirect,
                            false,
                            28282,
                            arrayOf<Class<*>>(MutableList::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        setDetailModels(data)
                        if (getCurrentIndex() < 0 && (getMSearchResult()?.expAreas.isNullOrEmpty().not())) {
                            getResultPage()?.onTabIndex(0, 0)
                        }
                    }
                }

                override fun onPageLoadFail(code: Int) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(code),
                            this,
                            changeQuickRedirect,
                            false,
                            28283,
                            arrayOf<Class<*>>(Integer.TYPE),
                            Void.TYPE
                        ).isSupported
                    ) {
                        TextUtils.isEmpty(getMSearchResult()?.imgPath)
                    }
                }

                // Page load success is the only place that starts the header update.
                override fun onPageLoadSuccess() {
                    if (!PatchProxy.proxy(
                            arrayOfNulls<Any>(0),
                            this,
                            changeQuickRedirect,
                            false,
                            28281,
                            arrayOfNulls<Class<*>>(0),
                            Void.TYPE
                        ).isSupported
                    ) {
                        getFuseResultFrom()
                        showTipsOrAllCorrect()
                    }
                }

                override fun onDraw(img: ImageView) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(img),
                            this,
                            changeQuickRedirect,
                            false,
                            28284,
                            arrayOf<Class<*>>(ImageView::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {

                    }
                }
            })
            getResultPage()?.setOnPageDecorTabListener(this)
            getResultPage()?.loadPage(
                searchResult,
                true,
                0
            )
        }
    }

    /**
     * Where the result came from. Source 1 hides the header and enables the login text. Source 3
     * makes takePhoto open a camera instead of finishing.
     */
    abstract fun getFuseResultFrom(): Int

    // Confirm button is shown when there are result areas, the wrong-question button otherwise
    private fun refreshButtonVisibility(){
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28268,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        // A null result or null area list counts as empty, so only the wrong-question button is
        // left.
        val isEmpty = searchResult?.expAreas.isNullOrEmpty()
        getMConfirmView().visibility = if (!isEmpty) View.VISIBLE else View.GONE
        getMWrongButton().visibility = if (!isEmpty) View.GONE else View.VISIBLE
    }
    /**
     * Success layout. It is the only state that turns the catch view on, and the activity text
     * uses the visibility that showActivitySource returns. The share view is not touched here.
     */
    private fun showSuccessText() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28246,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        getMLoadingText().setVisibility(android.view.View.GONE)
        getMRefreshText().setVisibility(android.view.View.GONE)
        getMTopNoteText().setVisibility(android.view.View.VISIBLE)
        getMSubTopNoteText().setVisibility(android.view.View.GONE)
        getMSearchActivityText()
            .setVisibility(FuseResultActivitySource.showActivitySource())
        getMSearchActivityOralText().setVisibility(android.view.View.GONE)
        getMRlTitle().setVisibility(android.view.View.GONE)
        getMTakePhotoText().setEnabled(true)
        getMTakeLoginText().setVisibility(android.view.View.GONE)
        getMCatchEventView().setCatchState(true)
    }

    /**
     * Loading layout. It clears the top note text and is the only state that disables the photo
     * button; the success, failure and no-network states enable it again.
     */
    private fun showLoadingText() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28248,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        getMLoadingText().setVisibility(android.view.View.VISIBLE)
        getMRefreshText().setVisibility(android.view.View.GONE)
        getMTopNoteText().setVisibility(android.view.View.GONE)
        getMSearchActivityText().setVisibility(android.view.View.GONE)
        getMSearchActivityOralText().setVisibility(android.view.View.GONE)
        getMTopNoteText().setText("")
        getMSubTopNoteText().setVisibility(android.view.View.GONE)
        getMRlTitle().setVisibility(android.view.View.GONE)
        getMTakePhotoText().setEnabled(false)
        getMTakeLoginText().setVisibility(android.view.View.GONE)
        getMShare().setVisibility(android.view.View.GONE)
        getMCatchEventView().setCatchState(false)
    }

    /**
     * Both animations are nullable, and each is cancelled only if set.
     */
    private fun stopLottie() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28260,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        loadingLottie?.cancelAnimation()
        tipLottie?.cancelAnimation()
    }

    /**
     * Resets the shared static OPERATION_SOURCE_FROM to 0 each time the screen is created.
     * takePhoto later sets it to 1 or 2.
     */
    private fun initConfig() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28240,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }

        FuseCameraActivity.OPERATION_SOURCE_FROM = 0

    }

    /**
     * Wires every click and sets the starting button states. It must run after the layout is set,
     * and onCreate guarantees that.
     */
    private fun initViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28239,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }

        getMBack().setImageResource(R.drawable.fuse_title_back)
        getMBack().setOnClickListener(this)

        getMTakePhotoText().setOnClickListener(this)
        getMTakeLoginText().setOnClickListener(this)
        getMRefreshText().setOnClickListener(this)
        getMDemoClose().setOnClickListener(this)

        // Both activity texts show the same source name and share one click action.
        val text = FuseResultActivitySource.getActivitySourceName()
        getMSearchActivityText().text = text
        getMSearchActivityOralText().text = text
        getMSearchActivityText().setOnClickListener(this)
        getMSearchActivityOralText().setOnClickListener(this)

        handleBottomView()
        // Confirm starts disabled and is enabled only by onAreaTab once a tapped area has an
        // answer id. The click handler checks the id again at tap time.
        getMConfirmView().isEnabled = false
        getMConfirmView().setOnClickListener {
            val tid = currentTid
            if (!tid.isNullOrEmpty()) {
                openAiTeacherPage(tid)
            }
        }
        // The wrong-question button opens a fresh entrance intent and closes this screen.
        getMWrongButton().setOnClickListener {
            startActivity(AITeachingEntranceActivity.createIntent(this))
            finish()
        }

        // The default share label is replaced only when the provider asks for a custom share page
        // and gives a non-empty label.
        val provider = CorrectManager.getCorrectProvider()
        if(provider != null){
            val customSharePage = provider.customSharePage()
            val string = provider.customShareButtonText()
            if(customSharePage && string.isNotEmpty()){
                getMShareText().text = string
            }
        }
        getMShare().setOnClickListener(this)
    }

    /**
     * Sets OPERATION_SOURCE_FROM to 1 before the debounce, so even a rejected tap changes it.
     * Unless the source is 3 or photoFrom is 40, it sets the value to 2 and finishes with the
     * camera exit animations. For example, source 1 with photoFrom 0 finishes, while source 3 or
     * photoFrom 40 opens a camera. The camera comes from the host page if there is one, otherwise
     * from the preload call.
     */
    fun takePhoto() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28242,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        FuseCameraActivity.OPERATION_SOURCE_FROM = 1
        if (!isClickEnable()) {
            return
        }

        if (getFuseResultFrom() != 3 && photoFrom != 40) {
            FuseCameraActivity.OPERATION_SOURCE_FROM = 2

            finish()
            overridePendingTransition(
                R.anim.fuse_result_camera_exit_anim,
                R.anim.fuse_result_camera_exit_anim_out
            )
            return
        }

        val hostPage = CorrectManager.getCorrectProvider()?.hostPageImpl
        if (hostPage != null) {
            hostPage.openCamera(this, false)
            return
        }

        FuseCameraActivity.preLoadCameraStartActivity(this)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an entrance activity already in the task and removes every
     * activity above it. This screen also finishes itself.
     */
    private fun returnToEntrance() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28264,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }

        val intent = Intent(this, AITeachingEntranceActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity (intent)
        finish()
    }
    private fun getMBack(): SecureImageView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28229,
            arrayOfNulls<Class<*>>(0),
            SecureImageView::class.java
        )
        if (result.isSupported) {
            return result.result as SecureImageView
        }
        return backView
    }
    /**
     * Opens the AI teacher page for one answer id. The id is URI-encoded so characters such as &
     * or spaces cannot break the query string. The other query parameters are fixed.
     */
    private fun openAiTeacherPage(tid: String){
        if (PatchProxy.proxy(
                arrayOf<Any?>(tid),
                this,
                changeQuickRedirect,
                false,
                28269,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        val url =
            "zyb://fe-intelligent-book/page/ai-teacher?tid=" + Uri.encode(tid) +
                    "&source=1001&hideNav=1&landscapeType=1&staBarFull=1&staBarStyle=1&loadingType=13&tiSource=2"
        VirtualManLauncher.launch(this, url)
    }

    private fun setDetailModels(data: List<FuseDetailModel>?) {
        this.detailModels = data
    }
    private fun getMRightText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28222,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return rightText
    }
    fun getCurrentIndex(): Int{
        return currentIndex
    }
    private fun getMConfirmView(): ImageView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28233,
            arrayOfNulls<Class<*>>(0),
            ImageView::class.java
        )
        if (result.isSupported) {
            return result.result as ImageView
        }
        return confirmView
    }
    private fun getMShareText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28228,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return shareText
    }
    private fun getMTopView(): View {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28230,
            arrayOfNulls<Class<*>>(0),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        return topView
    }
    private fun getMWrongButton(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28234,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return wrongButton
    }
    private fun getMWrongText(): TextView {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28223,
            arrayOfNulls<Class<*>>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return wrongText
    }
    /**
     * If a guide coordinate is drawn, it marks the guide as shown, clears the coordinate and
     * redraws the decor container before asking the page to share its image. The allCorrect flag
     * from showTipsOrAllCorrect is passed along.
     */
    private fun shareActivity() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect,false,28243,arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported ) {
            val pageHelper = getResultPage()
            val coordinate = pageHelper?.
                mDecorContainer?.
                getFuseDrawHelper()?.
                mGuideCoordinate
            if(coordinate != null){
                PreferenceUtils.setBoolean(
                    CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW,
                    true
                )
                getResultPage()?.mDecorContainer?.getFuseDrawHelper()?.mGuideCoordinate = null
                getResultPage()?.mDecorContainer?.invalidate()
            }
            getResultPage()?.shareImage(allCorrect)
        }
    }
    fun getResultPage(): FuseResultPage? {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            28211,
            arrayOfNulls<Class<*>>(0),
            FuseResultPage::class.java
        )
        if (result.isSupported) {
            return result.result as FuseResultPage?
        }
        return resultPageView
    }

    /**
     * With photoFrom 40 it only finishes. Otherwise it opens the exercise book only when the
     * result carries exercise data, passing an empty book id if that field is null.
     */
    private fun toExercise(fromPopView: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (fromPopView) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                28241,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported) {
            return
        }

        if (photoFrom == 40) {
            finish()
            return
        }
        if (searchResult?.wholePageDataExercise != null) {
            startActivity(
                ExerciseBookActivity.createIntent(
                    this,
                    searchResult?.wholePageDataExercise?.bookId ?: "",
                    3,
                    searchResult?.wholePageDataExercise
                )
            )
        }
    }
    /**
     * Opens the supported-question-types web page through the host page. It does nothing when the
     * provider or its host page is absent.
     */
    fun toSupportWeb() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28250,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported) {
            return
        }
        val iActionProvider = CorrectManager.getCorrectProvider()
        if (iActionProvider != null) {
            val iHostPage = iActionProvider.hostPageImpl
            if (iHostPage != null) {
                val url = FuseLibHostConfig.getWebViewHttpsUrl("/static/ks/home/identifiableQuestions.html?ZybHideTitle=1&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1")
                iHostPage.openUrl(this, url)
            }
        }
    }

    override fun translucentFull(): Boolean {
        return true
    }
}
