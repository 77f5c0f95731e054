/*
 * Shows one photographed page of search results. It loads the page bitmap with Glide, fits it into
 * a TouchImageView and overlays answer areas through FuseImageDecorContainer. Data enters through
 * loadPage or setMultiImageItem. It flows through loadImage or loadOriginImage into
 * onResourceReady, which configures the decor, shows the report or feedback bubble, and reports
 * progress to OnPageDataLoadListener, ending with a background resolveDetailData pass.
 * searchResult, mCurPosition, mPosition and isLoadSuccess are shared state that decides which
 * bubble appears. The page also computes vertical shifts that bring a tapped area into view, crops
 * the visible region for sharing, and must be torn down with release.
 */
package com.dradenor.fusesearch.search

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.bumptech.glide.Glide
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.ZybWebConstants
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

/**
 * A FrameLayout that implements the image view's tap and scale callbacks, the decor container's
 * area-tap callback and its own click handling. It forwards these events to the external listeners
 * stored in its fields.
 */
open class FuseResultPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), TouchImageView.OnSingleTabListener, FuseImageDecorContainer.OnDecorTabListener, TouchImageView.OnBitmapScaleChangedListener, View.OnClickListener {
    /**
     * Receives onImageMove and onScaleChanged exactly as TouchImageView reports them.
     */
    private var bitmapScaleChangeListener: OnBitmapScaleChangedListener? = null
    /**
     * Elapsed-realtime stamp of the last accepted shareImage call. shareImage ignores any call
     * made within 500 ms of it.
     */
    private var clickTime: Long = 0
    /**
     * Invoked right after load() when the retry action of the error view fires.
     */
    var errorReloadListener: (() -> Unit)? = null
    var hasPushed: Boolean = false
    /**
     * Set near the end of inflateSelf. setMultiImageItem only stores its arguments until this is
     * true.
     */
    internal var inflated: Boolean = false
    /**
     * Becomes true once onResourceReady has shown a bitmap. loadImage uses it to skip reloading a
     * page without areas, and showReport requires it.
     */
    var isLoadSuccess: Boolean = false
    /**
     * expandReport only widens the report bubble while this is true, and clears it afterwards.
     */
    var isReportClosed: Boolean = false
    /**
     * The mArtificial views make up the feedback bubble. inflateSelf finds them, handleReportEnter
     * fills them, and mArtificialRunnable collapses them.
     */
    internal var mArtificialContainer: View? = null
    internal var mArtificialContent: TextView? = null
    internal var mArtificialGo: TextView? = null
    internal var mArtificialHead: ImageView? = null
    internal var mArtificialLayerOne: FrameLayout? = null
    internal var mArtificialLayerTwo: FrameLayout? = null
    /**
     * Created lazily by showBigDemoGuide and nulled by removeBigGuide. While it is non-null, a
     * second guide is never added.
     */
    var mBigDemoGuideImg: SecureImageView? = null
    internal lateinit var mContainer: View
    lateinit var mDecorContainer: FuseImageDecorContainer
    var mDemoGuideImg: SecureImageView? = null
    /**
     * Result of resolveDetailData, assigned on the main thread. It is handed to
     * onPageImageCropSuccess, again when loadImage short-circuits.
     */
    internal var mDetailData: List<FuseDetailModel>? = null
    lateinit var mImageView: TouchImageView
    internal var mPageDataLoadListener: OnPageDataLoadListener? = null
    /**
     * Kept together with mPosition so load() can replay setMultiImageItem after an error retry.
     */
    internal var mPicMultiModel: FuseMultiModel? = null
    internal var mPosition: Int = 0
    /**
     * The running report-collapse animation, kept so that expandReport, release and the next
     * collapse can cancel it.
     */
    var mReportAnimator: Animator? = null
    internal var mReportContainer: View? = null
    internal var mReportTv: TextView? = null
    /**
     * Cleared at the start of each cropResultImage. shareImage shares it directly when it is
     * non-null.
     */
    var mShareImageFile: File? = null
    internal var mStatusText: TextView? = null
    /**
     * Resource id of the visible status text, or 0 when the status view is hidden.
     */
    var mStatusTextId: Int = 0
    internal lateinit var mSwitchViewUtil: SwitchViewUtil
    /**
     * Extra shift written only by moveJudge's case 3 and added to transY in getPushTrans.
     */
    var mTmpOffset: Float = 0.0f
    var onPageTapListener: OnPageTabListener? = null
    var pageDecorTabListener: OnPageDecorTabListener? = null
    internal var searchResult: FuseSearchResult? = null
    /**
     * Vertical shift from getPushTrans, subtracted from the matrix y translation, so a positive
     * value moves the image up. getRestTrans resets it to 0.
     */
    var transY: Float = 0.0f

    interface OnBitmapScaleChangedListener {
        fun onImageMove(rect: RectF?)

        fun onScaleChanged(enlarger: Boolean, rect: RectF?)
    }

    interface OnImageCropListener {
        fun onCropSuccess(imageFile: File?)
    }

    /**
     * In onResourceReady the order is onPageLoadSuccess, then onDraw on every image draw, then
     * onDrawAllSuccess once, and finally onPageImageCropSuccess after background work. Load
     * failures in loadImage call onPageLoadFail(-1).
     */
    interface OnPageDataLoadListener {
        fun onDraw(img: ImageView)

        fun onDrawAllSuccess()

        fun onPageImageCropSuccess(data: List<FuseDetailModel>?)

        fun onPageLoadFail(code: Int)

        fun onPageLoadSuccess()
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    open class OnPageDataLoadAdapter : OnPageDataLoadListener {
        override fun onDraw(img: ImageView) {
        }

        override fun onDrawAllSuccess() {
        }

        override fun onPageImageCropSuccess(data: List<FuseDetailModel>?) {
        }

        override fun onPageLoadFail(code: Int) {
        }

        override fun onPageLoadSuccess() {
        }
    }

    /**
     * onAreaTab receives an index counted among analysis areas only, as computed in this class's
     * onAreaTab.
     */
    interface OnPageDecorTabListener {
        fun onAreaTab(index: Int, expType: Int)

        fun onSearchAreaTab(index: Int, expType: Int)
    }

    interface OnPageTabListener {
        fun onTap(page: FuseResultPage)
    }

    /**
     * Report bubble width in pixels when expanded; mReportRunnable animates from this value down
     * to mReportCloseWidth.
     */
    private val mReportExpendWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), 200f)
    private val mReportCloseWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), 80f)
    /**
     * Content region computed in onMeasure. It is given to the image view as its center region,
     * and getPushTrans uses it as the visible area.
     */
    private var mRectF: RectF = RectF(0.0F, 0.0F, 0.0F, 0.0F)
    /**
     * Starts as MARGIN_MODE_TO_TOP (4). onMeasure maps each mode to a different reserved top and
     * bottom margin.
     */
    var mMarginMode = 4
    /**
     * When false, onSingleTab ignores taps entirely.
     */
    var mTabEnable = true
    /**
     * Position of the page currently selected by the caller, or -1. The report bubble appears only
     * when this equals mPosition.
     */
    var mCurPosition = -1
    /**
     * Main-dispatcher scope for the detail-data and crop coroutines. release cancels it.
     */
    val mMainScope = MainScope()

    /**
     * Posted 3000 ms after the report bubble appears, this shrinks the bubble from the expanded
     * width to the collapsed width over 300 ms. It cancels any earlier animator first, so two
     * animations never write the width at the same time.
     */
    private val mReportRunnable = Runnable {
        mReportAnimator?.cancel()
        val widthAnimator = ValueAnimator.ofInt(mReportExpendWidth, mReportCloseWidth).apply {
            duration = 300
            addUpdateListener {
                // Layout params are re-read each frame. If they are not FrameLayout.LayoutParams,
                // the frame changes nothing.
                val params = mReportContainer?.layoutParams as? FrameLayout.LayoutParams
                (it.animatedValue as? Int)?.let { width ->
                    if (params != null) {
                        params.width = width
                        mReportContainer?.layoutParams = params
                    }
                }
            }
            addListener(ReportListener(this@FuseResultPage))
        }
        
        widthAnimator.start()
        // Stored so that expandReport or release can stop the collapse midway.
        mReportAnimator = widthAnimator
    }

    /**
     * This init runs before mArtificialRunnable below is initialized. That is harmless because
     * inflateSelf only reaches load(), which does nothing while searchResult and mPicMultiModel
     * are still null.
     */
    init {
        inflateSelf()
    }

    /**
     * Collapses the feedback bubble in three steps that play one after another. First the head,
     * content and action views fade out over 500 ms. Then the container narrows from screen width
     * minus 24dp to 44dp over 300 ms. Finally layer two fades in over 300 ms.
     */
    private val mArtificialRunnable = Runnable {
        AnimatorSet().apply {
            // Animates 1000 down to 0 and divides by 1000, so an animated value of 250 gives an
            // alpha of 0.25.
            val alphaAnimator = ValueAnimator.ofFloat(1000.0f, 0.0f).apply {
                duration = 500
                addUpdateListener {
                    val `val` = (it.animatedValue as Float)/1000
                    mArtificialHead?.alpha = `val`
                    mArtificialContent?.alpha = `val`
                    mArtificialGo?.alpha = `val`
                }
                addListener(ArtificialLayerOneListener(this@FuseResultPage))
            }
            val widthAnimator = ValueAnimator.ofInt(
                SafeScreenUtil.getScreenWidth() - ScreenUtil.dp2px(BaseAppManager.getApplication(), 24f),
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 44f)
            ).apply {
                duration = 300
                addUpdateListener {
                    // Same per-frame width update as the report collapse. Non-FrameLayout params
                    // leave the width unchanged.
                    val params = mArtificialContainer?.layoutParams as? FrameLayout.LayoutParams
                    (it.animatedValue as? Int)?.let { width ->
                        if (params != null) {
                            params.width = width
                            mArtificialContainer?.layoutParams = params
                        }
                    }
                }
                addListener(ArtificialContainerListener(this@FuseResultPage, context))
            }
            // The reverse ramp, from 0 to 1000 scaled to an alpha of 0 to 1, brings in the second
            // layer after the width shrink.
            val revealAnimator = ValueAnimator.ofFloat(0.0f, 1000.0f).apply {
                duration = 300
                addUpdateListener {
                    val `val` = (it.animatedValue as Float)/1000
                    mArtificialLayerTwo?.alpha = `val`
                }
                addListener(ArtificialLayerTwoListener(this@FuseResultPage))
            }
            playSequentially(alphaAnimator, widthAnimator, revealAnimator)
            start()
        }
    }

    /**
     * Removes any pending collapse before posting, so at most one is queued. Nothing is scheduled
     * while the bubble is hidden.
     */
    private fun delayArtificialClose() {
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)
        if (mArtificialContainer?.visibility == View.VISIBLE) {
            mArtificialContainer?.postDelayed(mArtificialRunnable, 3000)
        }
    }

    /**
     * Same pattern for the report bubble: one pending collapse at most, and only while the bubble
     * is visible.
     */
    private fun delayReportClose() {
        mReportContainer?.removeCallbacks(mReportRunnable)
        if (mReportContainer?.visibility == View.VISIBLE) {
            mReportContainer?.postDelayed(mReportRunnable, 3000)
        }
    }

    /**
     * Scales the decor's index margin by the matrix scale. For example, a margin of 20 at scale
     * 1.5 gives 30.
     */
    private fun getIconMarginTop(scale: Float): Float {
        return mDecorContainer.fuseDrawHelper.getIndexMarginBottom() * scale
    }

    /**
     * Acts only for pages with isArithBook == 0. The feedback entry becomes visible only when
     * wholePageIsShow is not 1, wholePageReportIsShow is "1" and BookReportUtil allows it. Every
     * other path leaves it GONE.
     */
    private fun handleEnters() {
        mArtificialContainer?.visibility = View.GONE
        if (searchResult?.isArithBook == 0) {
            if (searchResult?.wholePageIsShow == 1) {
                mArtificialContainer?.visibility = View.GONE
            } else if ("1" == searchResult?.wholePageReportIsShow && BookReportUtil.checkShowExerciseBookReport()) {
                handleReportEnter()
            } else {
                mArtificialContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * Posted so it runs after the current message. It shows the feedback bubble only when the
     * report bubble is GONE and the hosting activity reports fuseResultFrom == 1. The title falls
     * back to a fixed text when missing or empty. The method also records the show count and
     * schedules the automatic collapse 3 s later.
     */
    private fun handleReportEnter() {
        post {
            if (mReportContainer != null && mReportContainer?.visibility == View.GONE && isFromSingleResult()) {
                mArtificialHead?.background = ContextCompat.getDrawable(context, R.drawable.fuse_search_artificial_reveal)
                mArtificialContent?.text =
                    searchResult?.wholePageReportTitle?.takeUnless {
                            it.isEmpty()
                        } ?: "解析不准确？帮我们提升吧"
                mArtificialGo?.text = "上报来源"
                mArtificialLayerTwo?.background =
                    ContextCompat.getDrawable(context, R.drawable.fuse_search_artificial_check)
                mArtificialContainer?.visibility = View.VISIBLE
                delayArtificialClose()
                BookReportUtil.saveBookReportShowNum()
                log("DBD_135")
            } else {
                mArtificialContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * The childCount guard makes the second call, from onFinishInflate after init, a no-op, so the
     * layout is inflated once.
     */
    private fun inflateSelf() {
        if (childCount != 0) {
            return
        }
        inflate(getContext(), R.layout.fuse_result_page, this)
        mContainer = findViewById(R.id.fuseResultContainer)
        mImageView = findViewById(R.id.ivPhoto)
        mDecorContainer = findViewById(R.id.answerDecorContainer)
        // The !! means a layout without any of these ids fails here at construction.
        mStatusText = findViewById<TextView>(R.id.tv_state)!!
        mReportContainer = findViewById<View>(R.id.ll_report_container)!!
        mReportTv = mReportContainer?.findViewById<TextView>(R.id.report_bubble_answer)!!
        mReportContainer?.setBackgroundResource(R.drawable.fuse_search_report_close)
        mImageView.setDoubleClickDisable(true)
        mImageView.setOnSingleTabListener(this)
        mImageView.setOnBitmapScalChangedListener(this)
        mDecorContainer.setOnDecorTabListener(this)
        mReportContainer?.setOnClickListener(this)
        inflated = true
        mArtificialContainer = findViewById<View>(R.id.artificial_container)!!
        mArtificialLayerOne = findViewById<FrameLayout>(R.id.rl_artificial_one)!!
        mArtificialLayerTwo = findViewById<FrameLayout>(R.id.rl_artificial_two)!!
        mArtificialHead = findViewById<ImageView>(R.id.iv_artificial_head)!!
        mArtificialContent = findViewById<TextView>(R.id.tv_artificial_content)!!
        mArtificialGo = findViewById<TextView>(R.id.tv_artificial_go)!!
        mArtificialGo?.setOnClickListener(this)
        mArtificialLayerTwo?.setOnClickListener(this)
        // The error view's retry reloads through load() first and then notifies
        // errorReloadListener.
        mSwitchViewUtil = SwitchViewUtil(context, mContainer) {
            load()
            errorReloadListener?.invoke()
        }
        load()
    }

    /**
     * True only inside an AbstractFuseSearchActivity whose fuseResultFrom is 3.
     */
    private fun isFromRecordResult(): Boolean {
        val context = this.context
        return context is AbstractFuseSearchActivity && context.fuseResultFrom == 3
    }

    private fun isFromSingleResult(): Boolean {
        val context = this.context
        return context is AbstractFuseSearchActivity && context.fuseResultFrom == 1
    }

    /**
     * Prefers a direct search result. Otherwise it replays the multi-image status handling with
     * the stored model and position.
     */
    private fun load() {
        if (searchResult != null) {
            loadImage()
        } else if (mPicMultiModel != null) {
            setMultiImageItem(mPicMultiModel, mPosition, true)
        }
    }

    /**
     * Loads the page bitmap and routes success to onResourceReady. Both onLoadFailed and an
     * IllegalStateException thrown while starting the request show the error view, toast, and
     * report onPageLoadFail(-1).
     */
    private fun loadImage(isShowLoading: Boolean = true) {
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                ToastUtil.showToast("加载出错")
                mPageDataLoadListener?.onPageLoadFail(-1)
            }

            override fun onResourceReady(
                resource2: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                this@FuseResultPage.onResourceReady(resource2, Bitmap.Config.ARGB_8888)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        // A page that already loaded and has no areas is not decoded again. The success callbacks
        // are replayed with the existing mDetailData instead. A page with areas always reloads.
        if (isLoadSuccess) {
            if ((searchResult?.expAreas?.size ?: 0) <= 0) {
                mPageDataLoadListener?.onPageLoadSuccess()
                mPageDataLoadListener?.onPageImageCropSuccess(mDetailData)
                return
            }
        }

        if (isShowLoading) {
            // Failures from showing the loading view are swallowed, so the image request still
            // starts.
            try {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
            } catch (e: java.lang.Exception) {
            }
            
        }
        try {
            // Local paths bypass the memory and disk caches, so each call decodes the file again.
            // Paths starting with "android.resource" are parsed as URIs, and every other path is
            // treated as a file. Without a path, imgUrl is loaded with Glide's default caching.
            if (!TextUtils.isEmpty(searchResult?.imgPath)) {
                val path = searchResult?.imgPath
                Glide.with(context).asBitmap().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(if (path?.startsWith("android.resource") == true) Uri.parse(path) else Uri.fromFile(
                        File(path)
                    )).into(target)
            } else {
                Glide.with(context).asBitmap().load(searchResult?.imgUrl).into(target)
            }
        } catch (e: java.lang.IllegalStateException) {
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
            ToastUtil.showToast("加载出错")
            mPageDataLoadListener?.onPageLoadFail(-1)
        }
    }

    /**
     * Shows the raw photo for pages without a usable result. It sets no decor data and makes no
     * page-load callbacks. A null or empty uri starts no request and leaves whatever view is
     * showing.
     */
    private fun loadOriginImage(uri: String?) {
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                ToastUtil.showToast("图片加载失败")
            }

            override fun onResourceReady(
                resource2: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                try {
                    // Copies into a mutable ARGB_8888 bitmap. Rotation applies when the angle is
                    // non-zero, or with angle 0 when there is no searchResult.
                    var bitmap = resource2.copy(Bitmap.Config.ARGB_8888, true)
                    if (searchResult == null || searchResult!!.rotateAngle != 0) {
                        bitmap = PhotoUtils.decorateFuseBitmap(
                            bitmap,
                            if (searchResult == null) 0 else searchResult!!.rotateAngle
                        )
                    }
                    mImageView.showBitmapFitCenter(bitmap)
                    mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        if (!TextUtils.isEmpty(uri)) {
            Glide.with(context).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(uri)
                .into(target)
        }

    }

    /**
     * The default curPosition of -1 keeps the report bubble hidden until showReport passes a
     * matching position.
     */
    fun loadPage(
        result: FuseSearchResult?,
        isShowLoading: Boolean,
        curPosition: Int = -1
    ) {
        searchResult = result
        mCurPosition = curPosition
        loadImage(isShowLoading)
    }

    /**
     * Turns an index into the full area list into an ordinal among analysis areas. For [analysis,
     * other, analysis, analysis] and index 3, j counts positions 0 and 2 and stops at 3, giving 2.
     * If the tapped entry is not an analysis area, j ends as the total analysis count. A null list
     * sends nothing.
     */
    override fun onAreaTab(
        list: List<FuseSearchResult.ExpAreasItem>?,
        index: Int,
        expType: Int,
        scale: Float
    ) {
        if (list != null) {
            val count = list.size
            var j = 0
            for (i in 0 until count) {
                if (FuseAreaUtil.isAnalysisArea(list[i])) {
                    if (i == index) {
                        break
                    }
                    ++j
                }
            }
            onTabIndex(j, expType)
        }
    }

    /**
     * For the report bubble, a logged-in user opens the report, and otherwise login starts when
     * the context is an Activity; the tap is logged either way. The feedback views act only in an
     * Activity context and only when wholePageReportIsShow is "1". They open the feedback page
     * with the grade name, or a fixed fallback, and the sid.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ll_report_container) {
            val isLogin = CorrectManager.getCorrectProvider()?.loginImpl?.isLogin ?: false
            if (isLogin) {
                goReport()
            } else {
                if (context is Activity) CorrectManager.getCorrectProvider()?.loginImpl?.login(context as Activity, 3323)
            }
            log("DBD_136")
        } else if (id == R.id.tv_artificial_go || id == R.id.rl_artificial_two) {
            if (context is Activity) {
                if ("1" == searchResult?.wholePageReportIsShow) {
                    val grade = CorrectManager.getCorrectProvider()?.gradeName ?: "未知"
                    val sid = searchResult?.sid ?: ""
                    val url =
                        "zyb://parent-expand/page/searchFeedback?grade=$grade&sid=$sid&type=1&source=2"
                    CorrectManager.getCorrectProvider()?.hostPageImpl?.openUrl(context, url)
                    log("DBD_134")
                }
            }
        }
    }

    /**
     * Covers creation from XML. inflateSelf's child-count guard keeps this from inflating twice.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()
    }

    override fun onImageMove(rect: RectF?) {
        bitmapScaleChangeListener?.onImageMove(rect)
    }

    /**
     * Derives the content region from the measured size and mMarginMode. For example, in
     * MARGIN_MODE_TO_TOP at 1080x1920 with a 200 px bottom margin dimension, the region is (0, 0,
     * 1080, 1720). setMarginMode only invalidates, so a new mode takes effect at the next measure
     * pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when(mMarginMode) {
            MARGIN_MODE_TOP_MARGIN -> {
                mRectF.set(0F,
                    resources.getDimensionPixelSize(R.dimen.fuse_answer_margin_top).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat())
            }
            MARGIN_MODE_TO_TOP -> {
                mRectF.set(0F, 0F, measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.fuse_container_margin_bottom))
            }
            HOMEWORK_COMMENT -> {
                mRectF.set(0F,
                    resources.getDimensionPixelSize(R.dimen.fuse_answer_margin_top).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.fuse_homework_bottom_bar))
            }
            // Demo mode reserves 72dp at the bottom and none at the top.
            MARGIN_MODE_DEMO -> {
                mRectF.set(0F,
                    0F, measuredWidth.toFloat(), measuredHeight.toFloat()-ScreenUtil.dp2px(BaseAppManager.getApplication(), 72f))
            }
            else -> {
                mRectF.set(0F,
                    resources.getDimensionPixelSize(R.dimen.fuse_answer_margin_top).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.fuse_answer_bottom_margin))
            }
        }
        mImageView.setCenterRegion(mRectF)
    }

    /**
     * Shows the decoded bitmap, configures the decor from searchResult and fires the load
     * callbacks.
     */
    fun onResourceReady(resource2: Bitmap, config: Bitmap.Config) {
        try {
            var bitmap = resource2.copy(config, true)
            var scale = 1.0f
            // Scale is the result's width over the decoded width, measured before any rotation.
            // For example, 3000 / 1500 gives 2. It feeds setImgScale and resolveDetailData.
            if (searchResult != null) {
                scale = searchResult!!.width.toFloat() / bitmap.width
            }
            if (searchResult == null || searchResult!!.rotateAngle != 0) {
                bitmap = PhotoUtils.decorateFuseBitmap(
                    bitmap,
                    if (searchResult == null) 0 else searchResult!!.rotateAngle
                )
            }
            mImageView.showBitmapFitCenter(bitmap)
            isLoadSuccess = true
            if (searchResult != null) {
                // Before the first measure, measuredHeight is 0, so the screen height stands in
                // for the view height.
                var viewHeight = measuredHeight.toFloat()
                if (viewHeight <= 0) {
                    viewHeight = SafeScreenUtil.getScreenHeight().toFloat()
                }
                // Icon scale is the larger of two ratios: bitmap width to screen width, and bitmap
                // height to view height minus the bottom margin. For example, 2160x2880 on a
                // 1080-wide screen with 1920 - 120 = 1800 usable height gives max(2, 1.6) = 2.
                val iconScale = Math.max(
                    mImageView.getBitmap().getWidth()
                        .toFloat() / SafeScreenUtil.getScreenWidth(),
                    mImageView.getBitmap().getHeight()
                        .toFloat() / (viewHeight - resources.getDimensionPixelSize(R.dimen.fuse_container_margin_bottom))
                )
                mDecorContainer.fuseDrawHelper.refreshIconSize(iconScale)
                mDecorContainer.fuseDrawHelper.setGuideScale(mImageView.getBitmap()
                    .getWidth() / this.measuredWidth.toFloat())
                mDecorContainer.setImgScale(scale)
                mDecorContainer.setData(searchResult?.expAreas)
            }
            // Every image draw pushes the current matrix and bounds to the decor, so the overlays
            // follow zoom and pan.
            mImageView.setOnDrawListener { img ->
                val bounds = img.drawable?.bounds
                mDecorContainer.setMatrixAndBounds(img.imageMatrix, bounds, img.width)
                mPageDataLoadListener?.onDraw(img)
            }
            mPageDataLoadListener?.onPageLoadSuccess()
            // A one-shot hook: it clears itself before notifying, so onDrawAllSuccess fires once
            // per setup.
            mDecorContainer.setMDrawAllSuccess({
                mDecorContainer.setMDrawAllSuccess(null)
                mPageDataLoadListener?.onDrawAllSuccess()
            })
            // The report bubble is attempted first. setReportShow hides the feedback entry, and
            // handleEnters acts only on non-arithmetic pages.
            showReport(mCurPosition)
            handleEnters()
            searchResult?.expAreas
            // resolveDetailData runs in the context from Dispatchers.Default and the result is assigned
            // back on the main scope; release cancels the scope, so no crop callback arrives after
            // it.
            mMainScope.launch {
                mDetailData = withContext(Dispatchers.Default) {
                    resolveDetailData(scale)
                }
                mPageDataLoadListener?.onPageImageCropSuccess(mDetailData)
            }
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
            mDecorContainer.invalidate()
        } catch (e: OutOfMemoryError) {
            if (config != Bitmap.Config.RGB_565) {
                onResourceReady(resource2, Bitmap.Config.RGB_565)
                return
            }
            e.printStackTrace()
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
        } catch (e: Throwable) {
            e.printStackTrace()
            mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
        }
    }

    override fun onScaleChanged(enlarger: Boolean, rect: RectF?) {
        bitmapScaleChangeListener?.onScaleChanged(enlarger, rect)
    }

    /**
     * Forwards analysisIndex unchanged, unlike onAreaTab, which recounts the index.
     */
    override fun onSearchAreaTab(
        list: List<FuseSearchResult.ExpAreasItem>?,
        analysisIndex: Int,
        expType: Int,
        scale: Float
    ) {
        pageDecorTabListener?.onSearchAreaTab(analysisIndex, expType)
        log("F1T_001")
    }

    /**
     * Tap coordinates go to the decor container for hit testing before the page-tap listener is
     * notified.
     */
    override fun onSingleTab(event: MotionEvent) {
        if (mTabEnable) {
            mDecorContainer.onSingleTab(event.x, event.y)
            onPageTapListener?.onTap(this)
        }
    }

    /**
     * Hides the report bubble, which only applies to arithmetic pages, forwards the tap and marks
     * the wrong-answer guide preference as shown.
     */
    fun onTabIndex(curIndex: Int, expType: Int) {
        clickSetReportShow(false)
        pageDecorTabListener?.onAreaTab(curIndex, expType)
        PreferenceUtils.setBoolean(
            CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW,
            true
        )
    }

    fun refreshAnalysisReportEnter() {
        mArtificialContainer?.visibility = View.GONE
    }

    /**
     * Cancelling the scope first drops any pending detail or crop result. Then the queued
     * collapses and the running animator stop, and the current bitmap goes to
     * PhotoUtils.recycleBitmap. Call this when the page is discarded.
     */
    fun release() {
        mMainScope.coroutineContext.cancel()
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)
        PhotoUtils.recycleBitmap(mImageView.getBitmap())
    }

    /**
     * Nulling the field lets showBigDemoGuide add a fresh guide later.
     */
    fun removeBigGuide() {
        if (mBigDemoGuideImg != null) {
            removeView(mBigDemoGuideImg)
            mBigDemoGuideImg = null
        }
    }

    fun removeGuide() {
        if (mDemoGuideImg != null) {
            removeView(mDemoGuideImg)
            mDemoGuideImg = null
        }
    }

    fun setBitmapScaleChangedListener(l: OnBitmapScaleChangedListener) {
        bitmapScaleChangeListener = l
    }

    fun setClickGuideEnable(enable: Boolean) {
        mDecorContainer.setClickGuideEnable(enable)
    }

    fun setDoubleClickDisable(disable: Boolean) {
        mImageView.setDoubleClickDisable(disable)
    }

    fun setImageScaleType(scaleType: Int) {
        mImageView.setImageScaleType(scaleType)
    }

    /**
     * Puts the decor in demo mode, disables zoom and double tap, and switches to the demo margins.
     */
    fun setIsdemo() {
        mDecorContainer.setIsdemo(true)
        setZoomDisAble(true)
        setDoubleClickDisable(true)
        setMarginMode(MARGIN_MODE_DEMO)
    }

    fun setMarginMode(mode: Int) {
        mMarginMode = mode
        this.invalidate()
    }

    /**
     * Stores the model and position even before inflation, so load() can replay them. Status 2
     * with a result loads the full page and keeps the current position only if it is this page.
     * Statuses -100, -3/-2, -101/-10 and 0/1 show their matching status text. Those statuses, and
     * any other status or status 2 without a result, show the raw photo.
     */
    fun setMultiImageItem(result: FuseMultiModel?, position: Int, isShowLoading: Boolean) {
        mPicMultiModel = result
        mPosition = position
        if (inflated && result != null) {
            when (result.status) {
                -100 -> {
                    showOrHideStatusView(true, R.string.fuse_image_deleted)
                    loadOriginImage(result.path)
                }
                -3, -2 -> {
                    showOrHideStatusView(true, R.string.fuse_image_status_submiting)
                    loadOriginImage(result.path)
                }
                -101, -10 -> {
                    showOrHideStatusView(true, R.string.fuse_image_status_submit_fail)
                    loadOriginImage(result.path)
                }
                0, 1 -> {
                    showOrHideStatusView(true, R.string.fuse_image_status_uploading)
                    loadOriginImage(result.path)
                }
                2 -> {
                    if (result.searchResult != null) {
                        log("HOME_CAMERA_POP_DISAPPEAR")
                        showOrHideStatusView(false, 0)
                        loadPage(result.searchResult, isShowLoading, if (mCurPosition == mPosition) mCurPosition else -1)
                    } else {
                        showOrHideStatusView(true, R.string.fuse_image_status_submit_fail)
                        loadOriginImage(result.path)
                    }
                }
                else -> {
                    showOrHideStatusView(true, R.string.fuse_image_status_submit_fail)
                    loadOriginImage(result.path)
                }
            }
        }
    }

    fun setOnPageDataLoadListener(pageDataLoadListener: OnPageDataLoadListener) {
        mPageDataLoadListener = pageDataLoadListener
    }

    fun setOnPageDecorTabListener(pageDecorTabListener: OnPageDecorTabListener) {
        this.pageDecorTabListener = pageDecorTabListener
    }

    fun setZoomDisAble(disable: Boolean) {
        mImageView.setIsZoomDisabled(disable)
    }

    /**
     * Taps closer together than 500 ms are dropped. A cached share file is reused; otherwise the
     * visible region is cropped first, with failures toasted because preCrop is false.
     */
    fun shareImage(isAllRight: Boolean) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - clickTime < 500) return
        clickTime = elapsedRealtime
        if (mShareImageFile == null) {
            cropResultImage(false, object : FuseResultPage.OnImageCropListener {
                override fun onCropSuccess(imageFile: File?) {
                    if (imageFile != null) {
                        onFileShare(imageFile, isAllRight)
                    }
                }
            })
        } else {
            onFileShare(mShareImageFile!!, isAllRight)
        }
    }

    /**
     * Adds the guide image once, 144x53dp, centred horizontally over the area and 47dp above its
     * top. For example, an area spanning 100 to 500 px at density 3 gives a left margin of 300 -
     * 216 = 84. Tapping it reports analysis ordinal 1.
     */
    fun showBigDemoGuide(coordinate: FuseSearchResult.Coordinate?, expType: Int) {
        if (coordinate != null) {
            val region = mDecorContainer.getFuseDrawHelper(coordinate)
            if (mBigDemoGuideImg == null) {
                mBigDemoGuideImg = SecureImageView(context)
                val left = (region.left + region.right) / 2 - ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    144.0f
                ) / 2
                val margin_top = region.top - ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    47.0f
                )
                val layout = FrameLayout.LayoutParams(
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 144.0f),
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 53.0f)
                )
                layout.setMargins(left.toInt(), margin_top.toInt(), 0, 0)
                mBigDemoGuideImg!!.setImageResource(R.drawable.fuse_search_guide_img)
                mBigDemoGuideImg!!.setOnClickListener { v: View? ->
                    if (pageDecorTabListener != null) {
                        pageDecorTabListener!!.onAreaTab(1, expType)
                    }
                }
                addView(mBigDemoGuideImg, layout)
            }
        }
    }

    /**
     * Same placement as showBigDemoGuide, but tapping reports analysis ordinal 0.
     */
    fun showDemoGuide(coordinate: FuseSearchResult.Coordinate?, expType: Int) {
        if (coordinate != null) {
            val region = mDecorContainer.getFuseDrawHelper(coordinate)
            if (mDemoGuideImg == null) {
                mDemoGuideImg = SecureImageView(getContext())
                val left = (region.left + region.right) / 2 - ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    144.0f
                ) / 2
                val margin_top =
                    region.top - ScreenUtil.dp2px(BaseAppManager.getApplication(), 47.0f)
                val layout = FrameLayout.LayoutParams(
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 144.0f),
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 53.0f)
                )
                layout.setMargins(left.toInt(), margin_top.toInt(), 0, 0)
                mDemoGuideImg!!.setImageResource(R.drawable.fuse_search_guide_img)
                mDemoGuideImg!!.setOnClickListener { v: View? ->
                    if (pageDecorTabListener != null) {
                        pageDecorTabListener!!.onAreaTab(0, expType)
                    }
                }
                addView(mDemoGuideImg, layout)
            }
        }
    }

    /**
     * Records the selected position and shows the report bubble only when four conditions hold:
     * the result exists, it is an arithmetic page, it is this page and it has finished loading.
     * Showing is posted and followed by the 3 s collapse.
     */
    fun showReport(curPosition: Int) {
        mCurPosition = curPosition
        if (searchResult != null && searchResult?.isArithBook == 1 && mCurPosition == mPosition) {
            if (isLoadSuccess) {
                post {
                    setReportShow(true)
                    delayReportClose()
                    log("DBD_137")
                }
            }
        }
    }

    /**
     * Only arithmetic pages have a report bubble to toggle.
     */
    fun clickSetReportShow(isShow: Boolean) {
        if (searchResult != null && searchResult?.isArithBook == 1) {
            setReportShow(isShow)
        }
    }

    /**
     * Renders the currently visible part of the image, with overlays, into a new RGB_565 bitmap.
     * Translating by -left/-top maps the rect's corner to the origin. The decor is drawn with
     * index drawing switched off and then restored. The bitmap is handed to
     * ShareNewActivity.mBitmap, and the coroutine overload writes the share file. Without a bitmap
     * nothing happens and the listener is never called.
     */
    @SuppressLint("StaticFieldLeak")
    fun cropResultImage(preCrop: Boolean, listener: OnImageCropListener?) {
        mShareImageFile = null
        if (mImageView.getBitmap() != null) {
            try {
                val rectF = mImageView.getCurrentRect()
                val bitmap = Bitmap.createBitmap(
                    rectF.width().toInt(),
                    rectF.height().toInt(),
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                canvas.translate(-rectF.left, -rectF.top)
                canvas.drawBitmap(mImageView.getBitmap(), mImageView.getImageMatrix(), null)
                mDecorContainer.getFuseDrawHelper().mDrawIndex = false
                mDecorContainer.draw(canvas)
                mDecorContainer.getFuseDrawHelper().mDrawIndex = true
                ShareNewActivity.mBitmap = bitmap
                val outputFile = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.SHARE)
                FileUtils.delFile(outputFile)
                mMainScope.launch {
                    this@FuseResultPage.cropResultImage(preCrop, listener, bitmap, outputFile)
                }
            } catch (e: OutOfMemoryError) {
                if (!preCrop) {
                    ToastUtil.showToast(context.getString(R.string.fuse_save_failed))
                }
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                if (!preCrop) {
                    ToastUtil.showToast(context.getString(R.string.fuse_save_failed))
                }
            }
        }
    }

    /**
     * Cancels the pending and running collapse. Only a visible, closed bubble narrower than the
     * expanded width gets its expanded width, text and background back. mCurPosition is set to -1
     * and the closed flag cleared.
     */
    fun expandReport() {
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        if (mReportContainer?.visibility == View.VISIBLE && isReportClosed) {
            val params = mReportContainer?.layoutParams as? FrameLayout.LayoutParams
            if (params != null && params.width < mReportExpendWidth) {
                params.width = mReportExpendWidth
                mReportContainer?.layoutParams = params
                mReportTv?.visibility = View.VISIBLE
                mReportContainer?.setBackgroundResource(R.drawable.fuse_search_report_close)
                mCurPosition = -1
                isReportClosed = false
            }
        }
    }

    /**
     * Returns [scale, x translation, shifted y translation] taken from the image's reset matrix.
     * With a null coordinate it returns zeros. The safe top is the result view's top margin plus
     * 50dp. moveJudge checks the target area against the band from mRectF.top to that safe top.
     */
    fun getPushTrans(coordinate: FuseSearchResult.Coordinate?, maxTransY: Int): FloatArray {
        val floatArray = FloatArray(3)
        if (coordinate != null) {
            val matrix = mImageView.getResetMatrix()
            val values = FloatArray(9)
            matrix.getValues(values)
            val mSafeTop =
                (FuseAreaUtil.getResultViewMarginTop() + ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    50.0f
                )).toFloat()
            val targetRectF =
                mDecorContainer.getTargetRectF(coordinate, matrix)
            val absItemBottom = top + targetRectF.bottom

            val moveJudge =
                this.moveJudge(mRectF.top, mSafeTop, targetRectF.top, targetRectF.bottom, values[0], transY)
            if (moveJudge == 1) {
                // Case 1 shifts the item's absolute bottom to 30dp past the safe top. Case 3 adds
                // mTmpOffset to that. Case 2 uses status bar height minus 50dp.
                transY = absItemBottom - mSafeTop + ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    30.0f
                )
            } else if (moveJudge == 2) {
                transY = StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication())
                    .toFloat() - ScreenUtil.dp2px(BaseAppManager.getApplication(), 50.0f)
            } else if (moveJudge == 3) {
                transY = absItemBottom - mSafeTop + ScreenUtil.dp2px(
                    BaseAppManager.getApplication(),
                    30.0f
                ) + mTmpOffset
            }
            floatArray[0] = values[0]
            floatArray[1] = values[2]
            val marginTop = getIconMarginTop(values[0])
            // A negative shift is replaced by the gap needed to bring the icon top down to the
            // region top, or -1 when the icon already clears it.
            if (transY < 0) {
                transY = if (targetRectF.top - marginTop < mRectF.top) targetRectF.top - mRectF.top - marginTop else -1.0f
            } else {
                val bottom = if (mImageView.getTmpRect() == null) 0F else mImageView.getTmpRect()!!.bottom
                // Limit the shift to the room left below the bitmap, otherwise to maxTransY
                val maxHeightLeft = maxTransY - (mRectF.bottom - bottom)
                if (maxHeightLeft > 0) {
                    if (transY > maxHeightLeft) {
                        transY = maxHeightLeft
                    }
                } else {
                    if (transY > maxTransY) {
                        transY = maxTransY.toFloat()
                    }
                }
            }
            // values[5] is the matrix y translation, reduced by the shift.
            floatArray[2] = values[5] - transY
        }
        return floatArray
    }

    /**
     * Clears the shift and returns the reset matrix's scale and translations untouched.
     */
    fun getRestTrans(): FloatArray {
        transY = 0F
        val matrix = mImageView.getResetMatrix()
        val values = FloatArray(9)
        matrix.getValues(values)
        return floatArrayOf(values[0], values[2], values[5])
    }

    /**
     * Opens the practice report page for this result's sid, or an empty sid, through the host page
     * provider.
     */
    fun goReport() {
        if (context != null) {
            val sid = searchResult?.sid ?: ""
            val url =
                ZybWebConstants.addParam(ZybWebConstants.addParam("zyb://home/page/practiceReportDetail", "sid", sid), "ZybStatusBarStyle", "dark") + "&ZybHideTitle=1&ZybStatusBarStyle=light&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1&hideNativeTitleBar=1&hideNav=1"
            CorrectManager.getCorrectProvider()?.hostPageImpl?.openUrl(context, url)
        }
    }

    /**
     * Returns the CONTAINER_MOVE_TYPE values as literals and resets mTmpOffset on each call. It
     * returns 2 when the icon top and item bottom both lie inside the band. If they do not, it
     * checks the edges shifted by the current offset, and any edge outside the band means 1 or 3.
     * It returns 1 when topItemY - bottomItemY lands in the band, otherwise 3, which also stores
     * that value's distance from the band top. Otherwise it returns 0.
     */
    private fun moveJudge(areaTop: Float, areaBottom: Float, itemTop: Float, itemBottom: Float, scale: Float, offset: Float): Int {
        mTmpOffset = 0.0f
        val topItemY = itemTop - getIconMarginTop(scale)
        val bottomItemY = itemBottom - areaBottom + ScreenUtil.dp2px(BaseAppManager.getApplication(), 30.0f)
        val needPushByTop: Boolean =  areaTop <= topItemY && topItemY <= areaBottom && areaTop <= itemBottom && itemBottom <= areaBottom
        val needPushHalfShow: Boolean = topItemY-offset < areaTop || topItemY-offset > areaBottom
                || itemBottom-offset < areaTop || itemBottom-offset > areaBottom
        return if (needPushByTop) {
            2
        } else if (needPushHalfShow) {
            if (topItemY - bottomItemY in areaTop..areaBottom) 1 else {
                mTmpOffset = topItemY - bottomItemY - areaTop
                3
            }
        } else {
            0
        }
    }

    /**
     * Uses the host's custom share when the provider enables it. Otherwise ShareNewActivity opens
     * with one of three types: all-right, part-right when statistics info has isShow 1, or
     * in-progress. An Activity context then also gets the exit transition.
     */
    private fun onFileShare(file: File, isAllRight: Boolean = false) {
        val isCustomShare = CorrectManager.getCorrectProvider()?.customSharePage()
        if (isCustomShare == true) {
            CorrectManager.getCorrectProvider()?.hostPageImpl?.customShare(context, file.absolutePath, searchResult?.imgUrl ?: "", isAllRight)
        } else {
            val context = context
            context.startActivity(ShareNewActivity.createIntent(context, if (isAllRight) ShareType.TYPE_ALL_RIGHT else if (searchResult?.fuseResultStatisticsInfo != null && searchResult?.fuseResultStatisticsInfo?.isShow == 1) ShareType.TYPE_PART_RIGHT else ShareType.TYPE_HAVE_PROGRESS, 5, searchResult?.sid ?: "", file.absolutePath, searchResult?.imgUrl ?: ""))
            if (context is Activity) {
                val activity = context
                activity.overridePendingTransition(R.anim.anim_idle, R.anim.push_bottom_out)
            }
        }
    }

    /**
     * Showing the report bubble hides the feedback entry, so the two never appear together.
     */
    private fun setReportShow(isShow: Boolean) {
        mReportContainer?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            mArtificialContainer?.visibility = View.GONE
        }
    }

    /**
     * Does nothing only if the status view is missing. inflateSelf's !! lookup means that does not
     * happen after inflation.
     */
    private fun showOrHideStatusView(show: Boolean, resId: Int) {
        if (mStatusText != null) {
            if (show) {
                mStatusText!!.visibility = View.VISIBLE
                mStatusText!!.setText(resId)
                mStatusTextId = resId
            } else {
                mStatusText!!.visibility = View.GONE
                mStatusTextId = 0
            }
        }
    }

    /**
     * MARGIN_MODE values drive onMeasure, and the CONTAINER_MOVE_TYPE values are the codes
     * moveJudge returns. REPORT_CLOSE_TIME and CONTAINER_MOVE_BASE_BOTTOM equal the 3000 ms delays
     * and 30dp offsets that the code writes inline.
     */
    companion object {
        const val CONTAINER_MOVE_BASE_BOTTOM = 30
        const val CONTAINER_MOVE_TYPE_MOVE = 1
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3
        const val CONTAINER_MOVE_TYPE_NONE = 0
        const val CONTAINER_MOVE_TYPE_RESET = 2
        const val HOMEWORK_COMMENT = 3
        const val MARGIN_MODE_DEMO = 1
        const val MARGIN_MODE_TO_TOP = 4
        const val MARGIN_MODE_TOP_MARGIN = 2
        const val REPORT_CLOSE_TIME = 3000L
    }
}
