/*
 * Shows one photo-search result as a zoomable image, with answer areas, numbered bubbles and two
 * collapsible entry cards drawn over it. Data enters through setMultiImageItem, which branches on
 * the item's status, or through loadPage. loadImage fetches the bitmap with Glide, and
 * onResourceReady rotates and shows it, sizes the decor container, then builds detail data on a
 * background coroutine and reports each stage to PageDataLoadListener. Taps travel from
 * TouchImageView into the decor container and come back through OnDecorTabListener before reaching
 * PageDecorTabListener. mMainScope is shared by detail loading and crop-and-share, and release()
 * cancels it together with the delayed card runnables.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syronix.iot.aiteacher.teaching.activity.AbstractFuseSearchActivity
import com.dradenor.fusesearch.ZybWebConstants
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.search.FuseImageDecorContainer
import com.dradenor.fusesearch.search.TouchImageView
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseMultiModel
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.share.ShareNewActivity
import com.dradenor.fusesearch.share.ShareType
import com.dradenor.fusesearch.utils.BookReportUtil
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.fusesearch.widget.SecureImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

/**
 * Function: 获取搜索结果页面的主要View，包括图像、画点和相关数据
 */
class FuseResultPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    TouchImageView.OnSingleTabListener,
    FuseImageDecorContainer.OnDecorTabListener,
    TouchImageView.OnBitmapScaleChangedListener,
    View.OnClickListener {
    /**
     * Report card widths in pixels. mReportRunnable animates from the first to the second, and
     * expandReport snaps back to the first.
     */
    private val mReportExpendWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), 200)
    private val mReportCloseWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), 80)
    internal lateinit var mContainer: View
    /**
     * Usable image region, rebuilt in onMeasure from mMarginMode. It is handed to the image view
     * as its center region and used by getPushTrans as the visible screen bounds.
     */
    private var mRectF = RectF(0F, 0F, 0F, 0F)
    /**
     * Index counted among analysis areas only, not among all areas. updateBubbleOverlay restores
     * it only while it is smaller than the bubble count; -1 means nothing is selected.
     */
    private var mSelectedAnalysisIndex: Int = -1
    private var mBubbleOverlay: AiteachingBubbleOverlayView? = null
    lateinit var mImageView: TouchImageView
    var mBigDemoGuideImg: SecureImageView? = null
    var mDemoGuideImg: SecureImageView? = null
    private var bitmapScaleChangeListener: BitmapScaleChangeListener? = null
    var pageDecorTabListener: PageDecorTabListener? = null
    internal var mStatusText: TextView? = null
    internal var mReportTv: TextView? = null
    internal var mReportContainer: View? = null
    internal var mArtificialContainer: View? = null
    internal var mArtificialLayerOne: FrameLayout? = null
    internal var mArtificialLayerTwo: FrameLayout? = null
    internal var mArtificialHead: ImageView? = null
    internal var mArtificialContent: TextView? = null
    internal var mArtificialGo: TextView? = null
    /**
     * Set only once inflateSelf has found its views. setMultiImageItem stores its arguments but
     * returns early while this is false.
     */
    internal var inflated = false
    /**
     * String resource currently shown in the status text, or 0 while it is hidden.
     */
    var mStatusTextId = 0
    internal lateinit var mSwitchViewUtil: SwitchViewUtil
    internal var searchResult: FuseSearchResult? = null
    internal var mPageDataLoadListener: PageDataLoadListener? = null
    /**
     * Chooses the onMeasure branch that builds mRectF.
     */
    var mMarginMode = MARGIN_MODE_TO_TOP
    var mTabEnable = true
    var mShareImageFile: File? = null
    lateinit var mDecorContainer: FuseImageDecorContainer
    /**
     * mPosition is this page's own index. mCurPosition is the index reported as current, and -1
     * means none. showReport and setMultiImageItem only act on the report when the two are equal.
     */
    internal var mPosition = 0
    var mCurPosition = -1
    var errorReloadListener: (() -> Unit)? = null
    var hasPushed = false
    /**
     * Scope for detail loading and share-file writing, launched on the main thread. Once release()
     * cancels it, later launches in it do not run.
     */
    val mMainScope: CoroutineScope = MainScope()

    /**
     * Turns the decor helper's index margin into screen pixels at the given bitmap scale. For
     * example, a margin of 20 at scale 1.5 gives 30.
     */
    private fun getIconMarginTop(scale: Float): Float {
        return mDecorContainer.fuseDrawHelper.getIndexMarginBottom() * scale
    }

    /**
     * Holds the latest collapse animator so expandReport, the next collapse and release() can
     * cancel it.
     */
    var mReportAnimator: Animator? = null
    /**
     * Posted by delayReportClose. It cancels any running collapse, then shrinks the report card
     * from the expanded to the collapsed width over 300 ms.
     */
    private val mReportRunnable =
        Runnable {
            mReportAnimator?.cancel()
            val valueAnimator = ValueAnimator.ofInt(
                mReportExpendWidth,
                mReportCloseWidth
            )
            valueAnimator.duration = 300
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val curWidth = animation.animatedValue as? Int
                val params = mReportContainer?.layoutParams as? LayoutParams
                if (curWidth != null && params != null) {
                    params.width = curWidth
                    mReportContainer?.layoutParams = params
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The closed flag is set when the animation starts, not when it ends. An
                    // expandReport call during the animation cancels it and still sees the card as
                    // closed, so the full width comes back.
                    mReportContainer?.setBackgroundResource(R.drawable.rst_report_guide_shadow_collapse)
                    mReportTv?.visibility = INVISIBLE
                    isReportClosed = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    mCurPosition = -1
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.start()
            mReportAnimator = valueAnimator
        }
    /**
     * Vertical push computed by getPushTrans. It persists between calls and is passed to moveJudge
     * as the previous offset; getRestTrans zeroes it.
     */
    var transY = 0F
    /**
     * Extra offset worked out by moveJudge and used only for CONTAINER_MOVE_TYPE_MOVE_OFFSET.
     */
    var mTmpOffset = 0F
    internal var mPicMultiModel: FuseMultiModel? = null

    /**
     * 上报组件是否已收起
     */
    var isReportClosed = false
    /**
     * Time of the last accepted shareImage call, used to drop repeat taps.
     */
    private var clickTime: Long = 0

    /**
     * Receives image zoom and pan events that this view forwards from TouchImageView.
     */
    interface BitmapScaleChangeListener {
        /**
         * 切换放大时调用
         * @param rect
         */
        fun onScaleChanged(isEnlarger: Boolean, rect: RectF?)

        fun onImageMove(rect: RectF?)
    }

    /**
     * Inflation runs here and again from onFinishInflate. The childCount guard in inflateSelf
     * keeps it to a single pass.
     */
    init {
        inflateSelf()
    }

    /**
     * Three steps in sequence: fade out layer one over 500 ms, shrink the whole card to 44 dp over
     * 300 ms, then fade in layer two over 300 ms.
     */
    private val mArtificialRunnable =
        Runnable {
            val animatorSet = AnimatorSet()
            val firstAnimator = ValueAnimator.ofFloat(1000f, 0f)
            firstAnimator.setDuration(500)
            firstAnimator.addUpdateListener { animation: ValueAnimator ->
                val curValue = (animation.animatedValue as Float) / 1000
                mArtificialHead?.alpha = curValue
                mArtificialContent?.alpha = curValue
                mArtificialGo?.alpha = curValue
            }
            firstAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Layer one is removed from layout only after it is fully transparent.
                    mArtificialLayerOne?.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // Starts at the screen width minus 24 dp. On a 1080 px screen at density 3 that is
            // 1008 px, shrinking to 132 px.
            val secondAnimator = ValueAnimator.ofInt(
                SafeScreenUtil.getScreenWidth()
                        - ScreenUtil.dp2px(BaseAppManager.getApplication(), 24),
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 44)
            )
            secondAnimator.duration = 300
            secondAnimator.addUpdateListener { animation: ValueAnimator ->
                val curWidth = animation.animatedValue as? Int
                val params = mArtificialContainer?.layoutParams as? LayoutParams
                if (curWidth != null && params != null) {
                    params.width = curWidth
                    mArtificialContainer?.layoutParams = params
                }
            }
            secondAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mArtificialContainer
                        ?.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.rst_ic_artificial_collapse_bg
                    )
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            val thirdAnimator = ValueAnimator.ofFloat(0f, 1000f)
            thirdAnimator.duration = 300
            thirdAnimator.addUpdateListener { animation: ValueAnimator ->
                val curValue = (animation.animatedValue as Float) / 1000
                mArtificialLayerTwo?.alpha = curValue
            }
            thirdAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mArtificialLayerTwo?.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // Each animator starts only after the one before it ends. The collapsed background
            // therefore appears once the fade-out has finished.
            animatorSet.playSequentially(firstAnimator, secondAnimator, thirdAnimator)
            animatorSet.start()
        }

    /**
     * Returns at once if children already exist, so the calls from init and onFinishInflate
     * inflate the layout only once.
     */
    private fun inflateSelf() {
        if (childCount != 0) {
            return
        }
        inflate(context, R.layout.rst_view_result_page, this)
        mContainer = findViewById(R.id.container)
        mImageView = findViewById(R.id.image_view)
        mDecorContainer = findViewById(R.id.decor_container)
        mStatusText = findViewById(R.id.search_tv_status)
        mReportContainer = findViewById(R.id.card_report)
        mReportTv = mReportContainer?.findViewById(R.id.report_tv)

        //main_解析框背景
        mReportContainer?.setBackgroundResource(R.drawable.rst_report_guide_shadow)

        //main_解析框显示
        mReportContainer?.visibility = GONE
        mImageView.setDoubleClickDisable(true)
        mImageView.setOnSingleTabListener(this)
        mImageView.setOnBitmapScalChangedListener(this)
        mDecorContainer.setOnDecorTabListener(this)
        // The decor layer starts fully transparent.
        mDecorContainer.alpha = 0f
        // 初始化气泡覆盖层
        mBubbleOverlay = AiteachingBubbleOverlayView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            isClickable = false
            isFocusable = false
        }
        addView(mBubbleOverlay)
        inflated = true

        //main_上报组件
        mArtificialContainer = findViewById(R.id.card_artificial_entiry)
        mArtificialLayerOne = findViewById(R.id.rst_artificial_layer_one)
        mArtificialLayerTwo = findViewById(R.id.rst_artificial_layer_two)
        mArtificialHead = findViewById(R.id.rst_artificial_head)
        mArtificialContent = findViewById(R.id.rst_artificial_content)
        mArtificialGo = findViewById(R.id.rst_artificial_goArtificial)

        //main_上报组件显示
        mArtificialContainer?.visibility = GONE
        // Switches mContainer between loading, error and main views. Tapping the error view reruns
        // load() and then notifies errorReloadListener.
        mSwitchViewUtil = SwitchViewUtil(
            context, mContainer,
            View.OnClickListener {
                load()
                errorReloadListener?.invoke()
            })
        // Does nothing at construction unless a result or a multi-image item has already been
        // stored.
        load()
    }

    /**
     * Two ids open the feedback page, but only inside an Activity and only when the result's
     * whole-page report flag is "1". The report card needs a logged-in user; otherwise it starts
     * login with a fixed request code.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rst_artificial_goArtificial, R.id.rst_artificial_layer_two -> if (context is Activity) {
                //查看上报来源页面
                val data = searchResult
                // Compared as "1" == value, so a null result or a null flag simply fails the
                // check.
                if ("1" == data?.wholePageReportIsShow) {
                    // The grade name falls back to a literal when the provider or the grade is
                    // missing, and a missing sid becomes empty.
                    val h5Url =
                        ("zyb://parent-expand/page/searchFeedback?grade=" + (CorrectManager.getCorrectProvider()
                            ?.getGradeName()
                            ?: "未知") + "&sid=" + ((data.sid)
                            ?: "") + "&type=1&source=2")
                    CorrectManager.getCorrectProvider()?.hostPageImpl?.openUrl(
                        context,
                        h5Url
                    )
                }
            }

            R.id.card_report -> {
                val loginImpl = CorrectManager.getCorrectProvider()?.loginImpl
                if (loginImpl != null && loginImpl.isLogin) {
                    goReport()
                } else if (context is Activity) {
                    // When no provider exists, loginImpl is null, so this call does nothing.
                    loginImpl?.login(context as Activity, 3323)
                }
            }
        }
    }

    /**
     * 打开练习报告详情页
     */
    fun goReport() {
        if (context == null) {
            return
        }
        // A missing result still opens the page, with an empty sid.
        val sid = searchResult?.sid ?: ""
        var url = "zyb://home/page/practiceReportDetail"
        url = ZybWebConstants.addParam(url, "sid", sid)
        url = ZybWebConstants.addParam(url, "ZybStatusBarStyle", "dark")
        // The remaining display flags are joined with '&' after the two addParam calls. Nothing
        // opens when the provider or its host page is null.
        url += "&ZybHideTitle=1&ZybStatusBarStyle=light&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1&hideNativeTitleBar=1&hideNav=1"
        CorrectManager.getCorrectProvider()?.hostPageImpl?.openUrl(
            context, url
        )
    }

    /**
     * 展示异步获取得到的页面状态
     * @param show      是否展示
     * @param status    状态
     */
    private fun showOrHideStatusView(show: Boolean, status: Int) {
        // status is a string resource id. It is mirrored into mStatusTextId so callers can read
        // what is shown.
        if (mStatusText == null) {
            return
        }
        if (show) {
            mStatusText?.visibility = VISIBLE
            mStatusText?.setText(status)
            mStatusTextId = status
        } else {
            mStatusText?.visibility = GONE
            mStatusTextId = 0
        }
    }

    /**
     * Showing the report card always hides the feedback card, so this path never leaves both
     * visible.
     */
    private fun setReportShow(isShow: Boolean) {
        mReportContainer?.visibility =
            if (isShow) VISIBLE else GONE
        if (isShow) {
            mArtificialContainer?.visibility = GONE
        }
    }

    /**
     * Item and position are stored before any early return, so a later load() (for example an
     * error retry) can replay them. Only status 2 with a search result reaches loadPage. Every
     * other case shows a status string and only the raw photo.
     */
    fun setMultiImageItem(
        item: FuseMultiModel?,
        position: Int,
        isShowLoading: Boolean
    ) {
        mPicMultiModel = item
        mPosition = position
        if (!inflated) {
            return
        }
        if (item == null) {
            return
        }
        when (item.status) {
            -100 -> {
                showOrHideStatusView(true, R.string.rst_status_dealing_data)
                loadOriginImage(item.path)
                return
            }

            2 -> {
                if (item.searchResult != null) {
                    showOrHideStatusView(false, 0)
                    val result = item.searchResult
                    loadPage(
                        result, isShowLoading,
                        if (mCurPosition == mPosition) {
                            mCurPosition
                        } else -1
                    )
                    return
                }
                showOrHideStatusView(true, R.string.rst_status_waiting_search)
                loadOriginImage(item.path)
                return
            }

            0, 1 -> {
                showOrHideStatusView(true, R.string.rst_status_searching)
                loadOriginImage(item.path)
                return
            }

            -3, -2 -> {
                showOrHideStatusView(true, R.string.rst_status_search_failed)
                loadOriginImage(item.path)
                return
            }

            else -> {
                showOrHideStatusView(true, R.string.rst_status_waiting_search)
                loadOriginImage(item.path)
                return
            }
        }
    }

    /**
     * True only inside an AbstractFuseSearchActivity whose getFuseResultFrom() returns 3.
     */
    private fun isFromRecordResult(): Boolean {
        val context = getContext()
        return context is AbstractFuseSearchActivity && context.getFuseResultFrom() == 3
    }

    /**
     * True only when the host's getFuseResultFrom() returns 1. handleReportEnter requires this
     * before it shows the feedback card.
     */
    private fun isFromSingleResult(): Boolean {
        val context = getContext()
        return context is AbstractFuseSearchActivity && context.getFuseResultFrom() == 1
    }

    // ------------------人工组件
    fun setIsdemo() {
        mDecorContainer.setIsdemo(true)
        setZoomDisAble(true)
        setDoubleClickDisable(true)
        setMarginMode(MARGIN_MODE_DEMO)
    }

    /**
     * Drops any pending collapse and cancels a running one. The width is restored only if the card
     * is visible, flagged closed and narrower than the expanded width.
     */
    fun expandReport() {
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        if (mReportContainer?.visibility == VISIBLE && isReportClosed) {
            (mReportContainer?.layoutParams as? LayoutParams)
                ?.let { params ->
                    if (params.width < mReportExpendWidth) {
                        params.width = mReportExpendWidth
                        mReportContainer?.layoutParams = params
                        mReportTv?.visibility = VISIBLE
                        mReportContainer?.setBackgroundResource(R.drawable.rst_report_guide_shadow)
                        mCurPosition = -1
                        isReportClosed = false
                    }
                }
        }
    }

    /**
     * Removing before posting means repeated calls restart the 3000 ms timer instead of stacking
     * collapses. Nothing is posted unless the card is visible.
     */
    private fun delayReportClose() {
        mReportContainer?.removeCallbacks(mReportRunnable)
        if (mReportContainer?.visibility == VISIBLE) {
            mReportContainer?.postDelayed(mReportRunnable, REPORT_CLOSE_TIME)
        }
    }

    /**
     * The same restartable timer, used for the feedback card's collapse sequence.
     */
    private fun delayArtificialClose() {
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)
        if (mArtificialContainer?.visibility == VISIBLE) {
            mArtificialContainer?.postDelayed(mArtificialRunnable, REPORT_CLOSE_TIME)
        }
    }

    /**
     * The current index is recorded even when the method returns early. The card appears only for
     * results whose isArithBook is 1, only on the current page and only after a successful image
     * load. It then collapses after REPORT_CLOSE_TIME.
     */
    fun showReport(currentPosition: Int) {
        mCurPosition = currentPosition
        val data = searchResult
        if (data == null || data.isArithBook != 1) {
            return
        }
        if (mCurPosition != mPosition) {
            return
        }
        if (isLoadSuccess) {
            post {
                setReportShow(true)
                delayReportClose()
            }
        }
    }

    /**
     * Hides both entry cards without touching their timers.
     */
    fun refreshAnalysisReportEnter() {
        mArtificialContainer?.visibility = GONE
        mReportContainer?.visibility = GONE
    }

    /**
     * Only results with isArithBook 0, wholePageIsShow other than 1, the report flag "1" and
     * BookReportUtil's approval reach handleReportEnter. Every other path leaves the feedback card
     * hidden.
     */
    private fun handleEnters() {
        mArtificialContainer?.visibility = GONE
        if (searchResult == null) return
        val data = searchResult
        if (data != null && data.isArithBook == 0) {
            if (data.wholePageIsShow == 1) {
                //上报组件容器展示、描点关闭
                mArtificialContainer?.visibility = GONE
            } else if ("1" == data.wholePageReportIsShow && BookReportUtil.checkShowExerciseBookReport()) {
                handleReportEnter()
            } else {
                mArtificialContainer?.visibility = GONE
            }
        }
    }

    private fun handleReportEnter() {
        // Posted so the visibility checks run after pending layout work. It aborts unless the
        // report card is GONE and the page came from a single result. It then fills and shows the
        // card, starts its collapse timer and records a show count.
        this@FuseResultPage.post { //必须从单题结果页进来才弹上报组件
            if (mReportContainer?.visibility != GONE || !isFromSingleResult()) {
                mArtificialContainer?.visibility = GONE
                return@post
            }
            mArtificialHead
                ?.background = ContextCompat.getDrawable(
                context,
                R.drawable.rst_ic_artificial_one_new
            )
            // Uses the result's title unless it is null or empty, and a fixed text otherwise.
            mArtificialContent
                ?.text = if (searchResult?.wholePageReportTitle.isNullOrEmpty())
                "解析不准确？帮我们提升吧"
            else
                searchResult?.wholePageReportTitle
            mArtificialGo?.text = "上报来源"
            mArtificialLayerTwo
                ?.background = ContextCompat.getDrawable(
                context,
                R.drawable.rst_ic_artificial_two_new
            )
            mArtificialContainer?.visibility = VISIBLE

            delayArtificialClose()
            BookReportUtil.saveBookReportShowNum()
        }
    }

    //--------------人工组件
    fun setClickGuideEnable(enable: Boolean) {
        mDecorContainer.setClickGuideEnable(enable)
    }

    fun setImageScaleType(scaleType: Int) {
        mImageView.setImageScaleType(scaleType)
    }

    fun setDoubleClickDisable(disable: Boolean) {
        mImageView.setDoubleClickDisable(disable)
    }

    fun setZoomDisAble(zoomDisable: Boolean) {
        mImageView.setIsZoomDisabled(zoomDisable)
    }

    /**
     * mRectF is rebuilt only in onMeasure, so the new mode applies from the next measure pass.
     */
    fun setMarginMode(marginMode: Int) {
        mMarginMode = marginMode
        invalidate()
    }

    /**
     * When the provider's customSharePage() is true, the host receives the file path, image URL
     * and allRight. Otherwise ShareNewActivity opens with a ShareType: allRight gives ALL_RIGHT,
     * statistics isShow 1 gives PART_RIGHT, and anything else gives HAVE_PROGRESS.
     */
    private fun onFileShare(file: File, allRight: Boolean = false) {
        val correctProvider = CorrectManager.getCorrectProvider()
        if (correctProvider?.customSharePage() == true) {
            correctProvider.hostPageImpl?.customShare(
                context,
                file.absolutePath,
                searchResult?.imgUrl ?: "",
                allRight
            )
        } else {
            val shareType: ShareType
            shareType = if (allRight) {
                ShareType.TYPE_ALL_RIGHT
            } else if (searchResult?.fuseResultStatisticsInfo?.isShow == 1) {
                ShareType.TYPE_PART_RIGHT
            } else {
                ShareType.TYPE_HAVE_PROGRESS
            }
            context.startActivity(
                ShareNewActivity.createIntent(
                    context,
                    shareType,
                    5,
                    searchResult?.sid ?: "",
                    file.absolutePath,
                    searchResult?.imgUrl ?: ""
                )
            )
            // The slide transition is applied only when the context is an Activity.
            if (context is Activity) {
                (context as Activity).overridePendingTransition(
                    R.anim.slide_anim_in, R.anim.slide_anim_out
                )
            }
        }
    }

    /**
     * Matrix.getValues fills a row-major 3x3 array, so indices 0, 2 and 5 are scale X, translate X
     * and translate Y. transY is zeroed so the next getPushTrans starts with no offset.
     */
    fun getRestTrans(): FloatArray {
        transY = 0f
        val matrix = mImageView.resetMatrix
        val values = FloatArray(9)
        matrix.getValues(values)
        return floatArrayOf(values[0], values[2], values[5])
    }

    // 计算把目标区域移入可见区域所需的缩放与平移
    fun getPushTrans(sourceRect: FuseSearchResult.Coordinate?, maxTransY: Int): FloatArray {
        val result = FloatArray(3)
        if (sourceRect != null) {
            val matrix = mImageView.resetMatrix
            val values = FloatArray(9)
            matrix.getValues(values)
            // Lower edge of the band in which moveJudge tries to place the area: the result view's
            // top margin plus 50 dp.
            val topBarH: Float =
                FuseAreaUtil.getResultViewMarginTop() + ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    50f
                ).toFloat()
            val rect = mDecorContainer.getTargetRectF(sourceRect, matrix)
            // realBottom adds this view's own top offset within its parent, while moveJudge
            // compares the raw rect values.
            val realBottom = top + rect.bottom
            val changeType = moveJudge(
                mRectF.top, topBarH, rect.top, rect.bottom, values[Matrix.MSCALE_X], transY
            )
            when (changeType) {
                // MOVE example: topBarH 300, rect bottom 600, view top 0 and 30 dp = 90 px give
                // transY 390. The area bottom then lands at 210, which is 30 dp above topBarH.
                CONTAINER_MOVE_TYPE_MOVE -> transY =
                    realBottom - topBarH + ScreenUtil.dp2px(
                        BaseAppManager.getApplication(),
                        CONTAINER_MOVE_BASE_BOTTOM.toFloat()
                    ).toFloat()

                // RESET uses the status bar height minus 50 dp, which is negative when the status
                // bar is shorter than 50 dp. That sends the logic into the transY < 0 branch
                // below.
                CONTAINER_MOVE_TYPE_RESET -> transY = (StatusBarHelper.getStatusbarHeight(
                    BaseAppManager.getApplication()
                ) - ScreenUtil.dp2px(BaseAppManager.getApplication(), 50f)).toFloat()

                // mTmpOffset is negative for an area too tall for the band. Adding it leaves
                // transY equal to rect.top minus the icon margin minus mRectF.top, so the icon top
                // lands on mRectF.top.
                CONTAINER_MOVE_TYPE_MOVE_OFFSET -> transY =
                    realBottom - topBarH + ScreenUtil.dp2px(
                        BaseAppManager.getApplication(),
                        CONTAINER_MOVE_BASE_BOTTOM.toFloat()
                    ).toFloat() + mTmpOffset

                CONTAINER_MOVE_TYPE_NONE -> {}
            }
            result[0] = values[Matrix.MSCALE_X]
            result[1] = values[Matrix.MTRANS_X]
            val iconMarginTop: Float = getIconMarginTop(values[Matrix.MSCALE_X])
            // A negative push either shifts the image down until the icon top meets mRectF.top, or
            // becomes -1 when the icon is already below that edge.
            if (transY < 0) {
                if (rect.top - iconMarginTop < mRectF.top) {
                    transY = rect.top - mRectF.top - iconMarginTop
                } else {
                    transY = -1f
                }
            } else {
                // A missing tmpRect counts as bottom 0.
                val imageBottom: Float = mImageView.tmpRect?.bottom ?: 0f
                val maxTrans: Float = maxTransY.toFloat()
                // Example: maxTransY 800, mRectF.bottom 1800 and image bottom 1500 give 500, so
                // any push above 500 is capped at 500. When the result is 0 or below, maxTransY is
                // the cap instead.
                val imageMarginScreenHeight: Float = maxTrans - (mRectF.bottom - imageBottom)
                if (imageMarginScreenHeight > 0) {
                    if (transY > imageMarginScreenHeight) {
                        transY = imageMarginScreenHeight
                    }
                } else if (transY > maxTrans) {
                    transY = maxTrans
                }
            }
            result[2] = values[Matrix.MTRANS_Y] - transY
        }
        return result
    }

    /**
     * Sorts the area into one of four push types. topBar is mRectF.top, title is topBarH and
     * moveOffset is the previous transY. mTmpOffset is cleared first and set only for MOVE_OFFSET.
     */
    private fun moveJudge(
        topBar: Float,
        title: Float,
        top: Float,
        bottom: Float,
        rScale: Float,
        moveOffset: Float
    ): Int {
        mTmpOffset = 0f
        val iconTop: Float = top - getIconMarginTop(rScale)
        val iconBottom: Float = bottom - title + ScreenUtil.dp2px(
            BaseAppManager.getApplication(),
            CONTAINER_MOVE_BASE_BOTTOM.toFloat()
        )
        // RESET when both the icon top and the area bottom already lie inside [topBar, title]
        // without any push.
        if (topBar <= iconTop && iconTop <= title && topBar <= bottom && bottom <= title) {
            return CONTAINER_MOVE_TYPE_RESET
        }
        val movedIconTop = iconTop - moveOffset
        val movedBottom = bottom - moveOffset
        // NONE when both would lie inside the band after the previous push, so the caller keeps
        // transY.
        if (!(movedIconTop < topBar) && !(movedIconTop > title)) {
            if (!(movedBottom < topBar) && !(movedBottom > title)) {
                return CONTAINER_MOVE_TYPE_NONE
            }
        }
        // This equals title minus the area height, the icon margin and 30 dp. Example: top 500,
        // bottom 600, margin 20, title 300 and 30 dp = 90 give 90, which is inside [0, 300], so
        // the result is MOVE.
        val toHeightTop: Float = iconTop - iconBottom
        if (topBar <= toHeightTop && toHeightTop <= title) {
            return CONTAINER_MOVE_TYPE_MOVE
        }
        mTmpOffset = toHeightTop - topBar
        return CONTAINER_MOVE_TYPE_MOVE_OFFSET
    }

    /**
     * Adds a 144x53 dp guide centered above the area, with its top 47 dp above the area top. A
     * second call does nothing until removeGuide clears the field. Example: rect 300 to 500 at
     * density 3 gives a left margin of 184 and a top of rect.top minus 141.
     */
    fun showDemoGuide(base: FuseSearchResult.Coordinate?, type: Int) {
        if (base == null) return
        val rect = mDecorContainer.getFuseDrawHelper(base)
        if (mDemoGuideImg == null) {
            mDemoGuideImg = SecureImageView(context)
        } else {
            return  // 已经添加过了
        }
        val centerX = (rect.left + rect.right) / 2
        val left = centerX - ScreenUtil.dp2px(
            BaseAppManager.getApplication(), 144f
        ) / 2
        val top =
            rect.top - ScreenUtil.dp2px(BaseAppManager.getApplication(), 47f).toFloat()
        val demoParams = LayoutParams(
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 144f),
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 53f)
        )
        demoParams.setMargins(left.toInt(), top.toInt(), 0, 0)
        mDemoGuideImg?.setImageResource(R.drawable.rst_diff_analysis_guide)
        // Tapping the guide reports index 0 with the given type.
        mDemoGuideImg?.setOnClickListener { pageDecorTabListener?.onAreaTab(0, type) }
        addView(mDemoGuideImg, demoParams)
    }

    /**
     * Works like showDemoGuide but keeps a separate image field and reports index 1, so both
     * guides can be on screen at once.
     */
    fun showBigDemoGuide(base: FuseSearchResult.Coordinate?, type: Int) {
        if (base == null) return
        val rect = mDecorContainer.getFuseDrawHelper(base)
        if (mBigDemoGuideImg == null) {
            mBigDemoGuideImg = SecureImageView(context)
        } else {
            return  // 已经添加过了
        }
        val centerX = (rect.left + rect.right) / 2
        val left = centerX - ScreenUtil.dp2px(
            BaseAppManager.getApplication(), 144f
        ) / 2
        val top =
            rect.top - ScreenUtil.dp2px(BaseAppManager.getApplication(), 47f).toFloat()
        val demoParams = LayoutParams(
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 144f),
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 53f)
        )
        demoParams.setMargins(left.toInt(), top.toInt(), 0, 0)
        mBigDemoGuideImg?.setImageResource(R.drawable.rst_diff_analysis_guide)
        mBigDemoGuideImg?.setOnClickListener { pageDecorTabListener?.onAreaTab(1, type) }
        addView(mBigDemoGuideImg, demoParams)
    }

    /**
     * Clearing the field lets showBigDemoGuide add the guide again.
     */
    fun removeBigGuide() {
        if (mBigDemoGuideImg != null) {
            removeView(mBigDemoGuideImg)
            mBigDemoGuideImg = null
        }
    }

    /**
     * Clearing the field lets showDemoGuide add the guide again.
     */
    fun removeGuide() {
        if (mDemoGuideImg != null) {
            removeView(mDemoGuideImg)
            mDemoGuideImg = null
        }
    }

    fun setOnPageDecorTabListener(l: PageDecorTabListener) {
        pageDecorTabListener = l
    }

    fun setBitmapScaleChangedListener(l: BitmapScaleChangeListener) {
        bitmapScaleChangeListener = l
    }

    fun setOnPageDataLoadListener(listener: PageDataLoadListener) {
        mPageDataLoadListener = listener
    }

    //***********************  自定义交互回调       *************************//
    override fun onSingleTab(e: MotionEvent) {
        if (mTabEnable) {
            mDecorContainer.onSingleTab(e.x, e.y)
        }
    }

    override fun onSearchAreaTab(
        areaList: List<FuseSearchResult.ExpAreasItem?>?,
        position: Int,
        expTypeForLog: Int,
        rScale: Float
    ) {
        // The raw position is forwarded unchanged, unlike onAreaTab.
        pageDecorTabListener?.onSearchAreaTab(position, expTypeForLog)
    }

    /**
     * 单题可点区域被点击时回调
     */
    override fun onAreaTab(
        areaList: List<FuseSearchResult.ExpAreasItem?>?,
        position: Int, expTypeForLog: Int,
        rScale: Float
    ) {
        // Turns a raw area index into a count of the analysis areas before it. For [A, x, A, A],
        // where A is an analysis area, tapping 3 gives 2. Tapping 1 (x) never breaks the loop and
        // gives 3.
        areaList ?: return
        var defPosition = 0
        for (i in areaList.indices) {
            val area = areaList[i]
            if (FuseAreaUtil.isAnalysisArea(area)) {
                if (i == position) {
                    break
                }
                defPosition++
            }
        }
        onTabIndex(defPosition, expTypeForLog)
    }

    /**
     * Remembers the selection so bubble rebuilds can restore it, highlights that bubble and hides
     * both cards. It forwards the index and sets the wrong-guide preference to true on every call.
     */
    fun onTabIndex(position: Int, expTypeForLog: Int) {
        mSelectedAnalysisIndex = position
        // 设置选中气泡
        mBubbleOverlay?.setSelectedIndex(position)
        clickSetReportShow(false)
        pageDecorTabListener?.onAreaTab(position, expTypeForLog)
        PreferenceUtils.setBoolean(
            CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW,
            true
        )
    }

    /**
     * Hides both entry cards.
     */
    fun clickSetReportShow(isShow: Boolean) {
        mReportContainer?.visibility = GONE
        mArtificialContainer?.visibility = GONE
    }

    var onPageTapListener: PageTapListener?
        get() {
            return null
        }
        set(value) {}

    /**
     * Examples for a measured height of 2000 at density 3: demo mode gives bottom 1784 (2000 minus
     * 216), modes 2 and 3 start below rst_top_margin, and unknown modes use the normal bottom
     * margin. The result is pushed to the image view every time.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mMarginMode == MARGIN_MODE_TOP_MARGIN) {
            mRectF.set(
                0f,
                getResources().getDimensionPixelSize(R.dimen.rst_top_margin).toFloat(),
                this.getMeasuredWidth().toFloat(),
                this.getMeasuredHeight().toFloat()
            )
        } else if (mMarginMode == MARGIN_MODE_DEMO) {
            mRectF.set(
                0f, 0f,
                this.getMeasuredWidth().toFloat(),
                this.getMeasuredHeight().toFloat() - ScreenUtil.dp2px(
                    BaseAppManager.getApplication(), 72
                )
            )
        } else if (mMarginMode == MARGIN_MODE_TO_TOP) {
            mRectF.set(
                0f, 0f,
                this.getMeasuredWidth().toFloat(),
                this.getMeasuredHeight().toFloat() -
                        getResources().getDimensionPixelSize(R.dimen.rst_bottom_margin)
            )
        } else if (mMarginMode == 3) {
            mRectF.set(
                0f,
                getResources().getDimensionPixelSize(R.dimen.rst_top_margin).toFloat(),
                this.getMeasuredWidth().toFloat(),
                this.getMeasuredHeight().toFloat() -
                        getResources().getDimensionPixelSize(R.dimen.rst_bottom_margin_mode_three)
            )
        } else {
            mRectF.set(
                0f,
                getResources().getDimensionPixelSize(R.dimen.rst_top_margin).toFloat(),
                this.getMeasuredWidth().toFloat(),
                this.getMeasuredHeight().toFloat() -
                        getResources().getDimensionPixelSize(R.dimen.rst_bottom_margin_normal)
            )
        }
        mImageView.setCenterRegion(mRectF)
    }

    /**
     * 加载结果页图片
     */
    private fun loadImage(loadProgressBar: Boolean = true) {
        // Glide target for the result image: success goes to onResourceReady in ARGB_8888 first,
        // and failure shows the error view, a toast and onPageLoadFail(-1).
        val pageLoadHandler = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                this@FuseResultPage.onResourceReady(resource, Bitmap.Config.ARGB_8888)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                ToastUtil.showToast("加载出错")
                mPageDataLoadListener?.onPageLoadFail(-1)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        // After a successful load of a result with no areas, nothing is fetched again. Listeners
        // are told at once and receive the existing mDetailData.
        if (isLoadSuccess) {
            val areaSize = searchResult?.expAreas?.size ?: 0
            // 直接使用图片
            if (areaSize <= 0) {
                mPageDataLoadListener?.onPageLoadSuccess()
                mPageDataLoadListener?.onPageImageCropSuccess(mDetailData)
                return
            }
        }
        // Any exception while switching to the loading view is ignored, so the load still starts.
        if (loadProgressBar) {
            try {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
            } catch (ignored: Exception) {
            }
        }
        try {
            // A local path is used when present. Paths starting with android.resource are parsed
            // as URIs and others become file URIs, and Glide caching is off. Without a path, the
            // remote imgUrl is loaded with default caching.
            if (!TextUtils.isEmpty(searchResult?.imgPath)) {
                var imgUri: Uri
                if (searchResult?.imgPath!!.startsWith("android.resource")) {
                    imgUri = Uri.parse(searchResult?.imgPath)
                } else {
                    imgUri = Uri.fromFile(File(searchResult?.imgPath))
                }
                Glide.with(context).asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(imgUri)
                    .into(pageLoadHandler)
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(searchResult?.imgUrl)
                    .into(pageLoadHandler)
            }
        } catch (e: IllegalStateException) {
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
            ToastUtil.showToast("加载出错")
            mPageDataLoadListener?.onPageLoadFail(-1)
        }
    }

    /**
     * Produced in the background by ExpAreaDetailLoader. loadImage's shortcut reuses it.
     */
    internal var mDetailData: List<FuseDetailModel>? = null

    /**
     * Copies into a mutable bitmap in the given config. imgScale is the result width divided by
     * the bitmap width, so 3000 over 1500 gives 2. When searchResult is null, null != 0 holds and
     * the bitmap is rotated by 0.
     */
    fun onResourceReady(resource2: Bitmap, config: Bitmap.Config) {
        try {
            var bitmap = resource2.copy(config, true)
            var imgScale = 1F
            searchResult?.let { result: FuseSearchResult ->
                imgScale = result.width.toFloat() / bitmap.width
            }
            if (searchResult?.rotateAngle != 0) {
                bitmap = PhotoUtils.decorateFuseBitmap(
                    bitmap,
                    searchResult?.rotateAngle ?: 0
                )
            }
            mImageView?.showBitmapFitCenter(bitmap)
            // Set only after the bitmap is shown. It gates showReport and loadImage's shortcut.
            isLoadSuccess = true
            searchResult?.let { result ->
                //拍照搜 图片理论高度
                var realHeight: Float = measuredHeight.toFloat()
                if (realHeight <= 0) {
                    realHeight = SafeScreenUtil.getScreenHeight().toFloat()
                }
                val imgWidthScale: Float = mImageView.bitmap.width / SafeScreenUtil.getScreenWidth().toFloat()
                val imgHeightScale: Float = mImageView.bitmap.height /
                        (realHeight - getResources().getDimensionPixelSize(R.dimen.rst_bottom_margin))
                // The larger ratio wins. A 2160x2880 bitmap on a 1080 px wide screen with 1800 px
                // of height left gives 2.0 and 1.6, so 2.0 sizes the icons.
                val miniScale = max(imgWidthScale, imgHeightScale)
                mDecorContainer.fuseDrawHelper.refreshIconSize(miniScale)
                mDecorContainer.fuseDrawHelper.setGuideScale(mImageView.bitmap.width.toFloat() / measuredWidth)
                mDecorContainer.setImgScale(imgScale)
                mDecorContainer.setData(result.expAreas)
            }
            // Every image draw sends the current matrix and bounds to the decor container and
            // rebuilds the bubbles, so both follow zoom and pan.
            mImageView.setOnDrawListener { img ->
                val drawable = img.drawable
                val bounds = drawable?.bounds
                mDecorContainer.setMatrixAndBounds(img.imageMatrix, bounds, img.width)
                updateBubbleOverlay()
                mPageDataLoadListener?.onDraw(img)
            }

            mPageDataLoadListener?.onPageLoadSuccess()
            mDecorContainer.setMDrawAllSuccess {
                // The callback clears itself before notifying, so onDrawAllSuccess fires once per
                // load.
                mDecorContainer.setMDrawAllSuccess(null)
                mPageDataLoadListener?.onDrawAllSuccess()
            }
            mReportContainer?.visibility = GONE
            mArtificialContainer?.visibility = GONE
            searchResult?.expAreas
            // Copied into a val so the coroutine captures a fixed value.
            val imgScale2 = imgScale
            // The detail loader runs on Dispatchers.Default, and the result is stored and reported
            // back on the main thread. A cancelled scope drops it.
            mMainScope.launch {
                mDetailData =
                    withContext(Dispatchers.Default) {
                        ExpAreaDetailLoader(this@FuseResultPage, imgScale2).load()
                    }
                mPageDataLoadListener?.onPageImageCropSuccess(mDetailData)
            }
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
            mDecorContainer.invalidate()
        } catch (error: OutOfMemoryError) {
            // Retries once in RGB_565, which uses 2 bytes per pixel instead of 4. A second
            // OutOfMemoryError shows the error view, so the recursion stops after one retry.
            if (config != Bitmap.Config.RGB_565) {
                onResourceReady(resource2, Bitmap.Config.RGB_565)
                return
            }
            error.printStackTrace()
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
        } catch (e: Throwable) {
            e.printStackTrace()
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
        }
    }

    /**
     * Replaces the result and current index, then reloads the image with or without the loading
     * view.
     */
    fun loadPage(
        data: FuseSearchResult?,
        loadProgressBar: Boolean, curIndex: Int = -1
    ) {
        searchResult = data
        mCurPosition = curIndex
        loadImage(loadProgressBar)
    }

    private fun loadOriginImage(path: String?) {
        // Shows the raw photo with no decor, areas or listener callbacks. The rotation comes from
        // searchResult, which may still be null or belong to an earlier result.
        val handler = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                try {
                    var bitmap: Bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
                    if (searchResult?.rotateAngle != 0) {
                        bitmap = PhotoUtils.decorateFuseBitmap(
                            bitmap, searchResult?.rotateAngle ?: 0
                        )
                    }
                    mImageView?.showBitmapFitCenter(bitmap)
                    mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                ToastUtil.showToast("图片加载失败")
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        // An empty path starts no load and leaves the view state as it is.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(path)
                .into(handler)
        }
    }

    /**
     * Prefers an existing search result over the stored multi-image item. When neither exists,
     * nothing happens.
     */
    private fun load() {
        if (searchResult != null) {
            loadImage()
        } else if (mPicMultiModel != null) {
            setMultiImageItem(mPicMultiModel, mPosition, true)
        }
    }

    /**
     * Called for XML-inflated instances. The childCount guard stops a second inflation after init.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()
    }


    /**
     * 页面数据加载回调
     */
    interface PageDataLoadListener {
        /**
         * 原始图片加载完毕
         */
        fun onPageLoadSuccess()

        /**
         * 原始图片加载失败
         */
        fun onPageLoadFail(code: Int)

        /**
         * 图片裁剪完成后回调
         * @param detailModels
         */
        fun onPageImageCropSuccess(detailModels: List<FuseDetailModel>?)

        /**
         * 所有区域绘制完成后回调
         */
        fun onDrawAllSuccess()

        /**
         * 每次绘制调用
         * @param img
         */
        fun onDraw(img: ImageView)
    }

    override fun onScaleChanged(isEnlarger: Boolean, rect: RectF?) {
        // Forwarded only when a listener is registered.
        if (bitmapScaleChangeListener != null) bitmapScaleChangeListener!!.onScaleChanged(
            isEnlarger,
            rect
        )
    }

    override fun onImageMove(rect: RectF?) {
        if (bitmapScaleChangeListener != null) bitmapScaleChangeListener!!.onImageMove(rect)
    }

    /**
     * Set to true only in onResourceReady.
     */
    var isLoadSuccess = false

    /**
     * Receives the written share file, or null when writing failed.
     */
    interface CropListener {
        fun onCropSuccess(img: File?)
    }

    interface PageTapListener

    @SuppressLint("StaticFieldLeak")
    fun cropResultImage(isAutoCrop: Boolean, listener: CropListener?) {
        mShareImageFile = null
        if (mImageView.bitmap == null) {
            return
        }
        try {
            // The output bitmap has the size of the image's current on-screen rect.
            val rect = mImageView.currentRect
            val bitmap = Bitmap.createBitmap(
                rect.width().toInt(),
                rect.height().toInt(),
                Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            // Shifts the canvas so the rect's top-left lands at the origin. A rect of (100, 200,
            // 1180, 2000) gives a 1080x1800 image of exactly that region.
            canvas.translate(-rect.left, -rect.top)
            canvas.drawBitmap(mImageView.bitmap, mImageView.imageMatrix, null)
            // Index labels are switched off only while the decor layer draws into the share image.
            mDecorContainer.fuseDrawHelper.mDrawIndex = false
            mDecorContainer.draw(canvas)
            mDecorContainer.fuseDrawHelper.mDrawIndex = true
            ShareNewActivity.setMBitmap(bitmap)
            val shareFile: File = PhotoFileUtils
                .getPhotoFile(PhotoUtils.PhotoId.SHARE)
            // Any older share file is deleted before the new write starts.
            FileUtils.delFile(shareFile)
            mMainScope.launch {
                // 后台把裁剪结果写入分享文件
                val success = withContext(Dispatchers.Default) {
                    try {
                        // use closes the stream, and compress reports success. Any exception
                        // during the write counts as failure.
                        FileOutputStream(shareFile).use { output ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
                // Back on the main thread, the listener gets the file or null. The failure toast
                // appears only for a manual crop.
                if (success) {
                    mShareImageFile = shareFile
                    listener?.onCropSuccess(mShareImageFile)
                } else {
                    mShareImageFile = null
                    if (!isAutoCrop) {
                        ToastUtil.showToast(
                            context.getString(R.string.rst_crop_img_failed)
                        )
                    }
                    listener?.onCropSuccess(null)
                }
            }
        } catch (error: OutOfMemoryError) {
            if (!isAutoCrop) {
                ToastUtil.showToast(
                    context.getString(R.string.rst_crop_img_failed)
                )
            }
            error.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!isAutoCrop) {
                ToastUtil.showToast(
                    context.getString(R.string.rst_crop_img_failed)
                )
            }
        }
    }

    fun shareImage(allRight: Boolean) {
        // Calls less than 500 ms apart on the elapsed-realtime clock are ignored.
        if (SystemClock.elapsedRealtime() - clickTime < 500) {
            return
        }
        clickTime = SystemClock.elapsedRealtime()
        val shareFile = mShareImageFile
        if (shareFile == null) {
            // With no cached file, a manual crop runs first, and sharing happens only when it
            // returns a file.
            cropResultImage(false, object : CropListener {
                override fun onCropSuccess(img: File?) {
                    if (img != null) {
                        onFileShare(img, allRight)
                    }
                }
            })
        } else {
            onFileShare(shareFile, allRight)
        }
    }

    /**
     * onAreaTab receives the analysis-only index from onTabIndex. onSearchAreaTab receives the raw
     * position.
     */
    interface PageDecorTabListener {
        fun onAreaTab(position: Int, expTypeForLog: Int)

        /**
         * 原图上面和搜索建议色块点击时获取信息
         *
         * @param position
         * @param expTypeForLog
         */
        fun onSearchAreaTab(position: Int, expTypeForLog: Int)
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    open class PageDataLoadAdapter : PageDataLoadListener {
        override fun onPageLoadSuccess() {
        }

        override fun onPageLoadFail(code: Int) {
        }

        override fun onPageImageCropSuccess(detailModels: List<FuseDetailModel>?) {
        }

        override fun onDrawAllSuccess() {
        }

        override fun onDraw(img: ImageView) {
        }
    }

    private fun updateBubbleOverlay() {
        // Labels start at "1" and follow the order of areas accepted by
        // FuseAreaUtil.isAnalysisArea, so label n matches analysis index n-1.
        val items =
            mutableListOf<AiteachingBubbleOverlayView.OverlayItem>()
        // 这里用 analysis 解析区域来画气泡（标号 1,2,3...）
        val areas = searchResult?.expAreas
        areas?.let { list ->
            list.forEach { area ->
                if (FuseAreaUtil.isAnalysisArea(area)) {
                    val bubbleDrawHelper =
                        mDecorContainer.getFuseDrawHelper(area!!.coordinate!!)
                    items.add(
                        AiteachingBubbleOverlayView.OverlayItem(
                            (items.size + 1).toString(),
                            bubbleDrawHelper
                        )
                    )
                }
            }
        }
        mBubbleOverlay?.setItems(items)
        // 恢复之前的选中（如果在范围内）
        if (mSelectedAnalysisIndex >= 0 && mSelectedAnalysisIndex < items.size) {
            mBubbleOverlay?.setSelectedIndex(mSelectedAnalysisIndex)
        } else {
            mBubbleOverlay?.clearSelection()
        }
    }

    /**
     * Cancels the scope so pending detail or share results are never delivered. Removes both
     * delayed runnables, cancels the report animator and recycles the displayed bitmap. Call it
     * last, because later loads in the scope will not run.
     */
    fun release() {
        // 清理主协程
        mMainScope.coroutineContext.cancel()

        // 清理报告组件的动画
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()

        // 清理人工组件的动画
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)

        // 回收主图像的Bitmap
        PhotoUtils.recycleBitmap(mImageView.bitmap)
    }


    /**
     * Margin modes are 4, 1 and 2. HOMEWORK_COMMENT has the same value as onMeasure's literal mode
     * 3. The four push types come back from moveJudge, 30 dp is the gap kept below a pushed area,
     * and 3000 ms is the card collapse delay.
     */
    companion object {
        const val MARGIN_MODE_TO_TOP = 4
        const val MARGIN_MODE_DEMO = 1
        const val MARGIN_MODE_TOP_MARGIN = 2
        const val HOMEWORK_COMMENT = 3
        const val CONTAINER_MOVE_TYPE_NONE = 0
        const val CONTAINER_MOVE_TYPE_MOVE = 1
        const val CONTAINER_MOVE_TYPE_RESET = 2
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3
        const val CONTAINER_MOVE_BASE_BOTTOM = 30
        const val REPORT_CLOSE_TIME = 3000L
    }
}
