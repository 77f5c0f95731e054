/*
 * Draws an overlay onto a Canvas for a recognised page: frames and corner labels for big
 * questions, check marks and hand-drawn circles for graded items, a dimmed layer with a clear
 * window over the selected area, a numbered badge and a one-time guide. Callers assign mData,
 * which rebuilds the index-aligned mDrawAreaData, set imgScale and the stroke scales, choose a
 * highlight with setNeedHighLightCoordinate, and then call drawAll during their draw pass. Every
 * incoming coordinate goes through doScaleData, which divides it by imgScale, before it becomes a
 * path or rect. The paints, mPath, mRecf and rect are shared between methods, so each step sets
 * the paint properties it needs and draws a built path before the next builder runs.
 */
package com.dradenor.fusesearch.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.export.SearchAreaConfig
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.PhotoUtils

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * State persists between draw passes: the highlight, guide target and scale values set through the
 * public members change what the next drawAll paints. Each non-trivial method first calls
 * PatchProxy.proxy and returns at once, with the proxy's result if it has one, when that call
 * reports isSupported.
 */
class FuseDrawHelper(private val mContext: Context) {

    /**
     * Assigning clears this list and mDrawAreaData, copies the new items in, then appends one
     * blank DrawAreaData per item. After each assignment mDrawAreaData[i] pairs with mData[i], and
     * drawAll and drawHighLight index mDrawAreaData directly on that basis.
     */
    var mData: MutableList<FuseSearchResult.ExpAreasItem> = mutableListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49389, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) return
            field.clear()
            mDrawAreaData.clear()
            field.addAll(value)
            initDrawAreaData(mDrawAreaData, field.size)
        }

    /**
     * Per-item record of the type and scaled corners last drawn, filled in place by the draw
     * methods. Assigning a new list only swaps the reference, so its size must still match mData
     * for the direct index reads in drawAll and drawHighLight.
     */
    var mDrawAreaData: MutableList<DrawAreaData> = mutableListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49390, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) return
            field = value
        }
    /**
     * Size of the label pill drawn inside a big question's bottom-right corner. init sets it from
     * the analysis icon-size preference, and refreshIconSize multiplies it.
     */
    private var mAnalysisBitmapHeight: Int
    private var mAnalysisBitmapWidth: Int
    /**
     * Size of the pill drawn by drawHighlightBigAnswer, which starts from SPEC_KT_HEIGHT and
     * SPEC_KT_WIDTH.
     */
    private var mRoundRectBgHeight: Int
    private var mRoundRectBgWidth: Int
    private var mAnalysisBitmapRadius: Float

    /**
     * Fraction of the pill height used as the text size: a 20px pill gets 11.2px text.
     */
    private var mAnalysisTextSize: Double
    private var mIndexBgTextSize: Float
    private var mIndexTextSize: Float
    /**
     * Anchor of the numbered badge in scaled coordinates, at the horizontal centre and top edge of
     * the highlighted area. Whichever draw step meets the highlighted item writes it. drawAll
     * draws the badge only when left > 0, bottom > -mIndexTextSize and the index is above 0.
     */
    var mHighIndexIconLeft: Float = 0f
    var mHighIndexIconBottom: Float = 0f
    var mHighIndexIconIndex = 0

    /**
     * Divisor that doScaleData applies to every coordinate and that setScale and refreshIconSize
     * apply to stroke widths. Values of zero or below are ignored, so these divisions never see
     * zero.
     */
    var imgScale = 1f
        set(value) {
            if (value > 0) field = value
        }
    /**
     * Frame corner radius in dp. refreshIconSize multiplies it, and each draw converts it with
     * dp2px.
     */
    private var ROUND_CORNER = 4f
    var iconScale: Float = 1f
    private val log: CommonLog
    /**
     * mStrokePaint outlines frames, mCirClePaint strokes check marks and circles, and mFillPaint
     * fills frames. Each draw helper overwrites their color and width before use, and those values
     * stay changed afterwards.
     */
    private val mStrokePaint: Paint
    private val mCirClePaint: Paint
    private val mFillPaint: Paint
    private val mBgPaint: Paint
    /**
     * Shared by both pill labels and the badge number. drawBigAnswer, drawHighlightBigAnswer and
     * drawIndexBitmap each set the color, size, bold flag and alignment they rely on, because the
     * last caller's values persist.
     */
    private val mTextPaint: Paint
    private val mIndexIconPaint: Paint //下标字体
    private val mGuideIconPaint: Paint//引导字体
    private val mGuideIconBGPaint: Paint//引导字体边框
    private val mIndexString: String//下标字符

    //通用的矩形框绘制
    private var mStrokeWidth: Float = ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_STROKE_WIDTH)
        .toFloat()
    /**
     * Stroke width for check marks and circles. setScale and refreshIconSize recompute it from
     * DEF_CIRCLE_STROKE_WIDTH.
     */
    private var mCirCleStrokeWidth: Float =
        ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_CIRCLE_STROKE_WIDTH).toFloat()
    private val mJiexiTextBgColor: Int =
        ContextCompat.getColor(mContext, 2131099750)

    //大题文字的分析背景
    private val mKTTextBgColor: Int = ContextCompat.getColor(mContext, 2131099783)

    //大题文字
    private val mBigTextBgColor: Int = ContextCompat.getColor(mContext, 2131102061)
    private val mBigFillColor: Int =
        Color.parseColor("#22141414")//大题背景色
    private val mBigSelectedFillColor: Int = Color.parseColor("#00000000")//大题矩形框选中色
    private val mBigStrokelColor: Int = ContextCompat.getColor(mContext, 2131102097) //大题框线
    private val mStrokePaintHighlightColor: Int =
        ContextCompat.getColor(mContext, 2131102064)

    //下标字体颜色
    private val mIndexTextColor: Int = ContextCompat.getColor(mContext, 2131100594)
    private val mIndexTextNumColor: Int = ContextCompat.getColor(mContext, 2131100595)

    //引导字符串
    private val mGuideStringBg: String = mContext.getString(2131821107)
    private var mGuideString: String = mContext.getString(2131821108)
    private val BIG_TEXT: String = mContext.getString(2131821114)
    private val mGuideStringBgTextColor: Int =
        ContextCompat.getColor(mContext, 2131100595)//引导边框色
    private val mGuideStringFgTextColor: Int =
        ContextCompat.getColor(mContext, 2131100594)//引导字体色
    /**
     * Every path builder resets and returns this one object, so a returned path must be drawn
     * before the next builder call overwrites it.
     */
    private val mPath: Path = Path()
    /**
     * Filled by calRectBound and read right after by drawRecf or drawRoundRect.
     */
    private val mRecf: RectF = RectF()
    /**
     * Area the guide points at. getGuideCoordinate finds it once, and it is kept until a caller
     * clears it, so the guide keeps its target across redraws.
     */
    var mGuideCoordinate: FuseSearchResult.Coordinate? = null

    /**
     * Scratch rectangle for the label pill, rebuilt before each use in drawAll and
     * drawHighlightBigAnswer.
     */
    val rect: Rect = Rect()
    /**
     * Multiplier for every guide size and offset. It stays 0 until setGuideScale is called, and at
     * 0 the guide text size is zero.
     */
    private var mGuideScale: Float = 0f
    /**
     * Cached result of getIndexMarginBottom; 0 means it has not been measured yet.
     */
    private var mIndexMarginBottom: Float = 0f

    /**
     * changeQuickRedirect is the handle passed to every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val ANSWERCONTENT_WRONG = 0

        private const val ANSWERCONTENT_RIGHT = 1

        /**
         * Used only by the YYT builders. A check mark grows to scale 3 when the area is taller
         * than 300, and a circle template is never scaled beyond 4.
         */
        private const val YYT_CORRECT_HEIGHT_THRESHOLD = 300
        private const val YYT_CORRECT_SCALE = 3f
        private const val YYT_ERROR_SCALE_MAX = 4f
        private const val DEF_STROKE_WIDTH = 0.5f
        private const val DEF_CIRCLE_STROKE_WIDTH = 2f

        private const val TAG = "LaTeXDebug"
        /**
         * Both icon sizes are read from preferences once, when the companion initialises, so later
         * preference changes do not reach any instance.
         */
        private val DEF_ICONSIZE_CORRECTION: Int =
            PreferenceUtils.getInt(CommonPreference.KEY_ICONSIZE_CORRECTION)
        private val DEF_ICONSIZE_ANALYSIS: Int =
            PreferenceUtils.getInt(CommonPreference.KEY_ICONSIZE_ANALYSIS)

        /**
         * Base pill size for drawHighlightBigAnswer, before refreshIconSize scaling.
         */
        val SPEC_KT_HEIGHT: Int = ScreenUtil.dp2px(BaseAppManager.getApplication(), 20f)
        val SPEC_KT_WIDTH: Int =
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 65.5f)

        private const val CORRECT_STYLE_YYT = 1
    }

    /**
     * DST_OUT removes destination pixels wherever the source is drawn. setXMode installs it on
     * mHighLightPaint so that shapes drawn afterwards cut clear windows in the dim layer.
     */
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Reset to 255 by setNeedHighLightCoordinate and set by setBigTextAlphaValue.
     */
    private var mBigTextAlphaValue = 255

    //高亮的坐标
    var mNeedHighLightCoordinate: FuseSearchResult.Coordinate? = null
    /**
     * The previous highlight, saved by setNeedHighLightCoordinate before it is replaced.
     */
    var mPreNeedHighLightCoordinate: FuseSearchResult.Coordinate? = null

    /**
     * Scratch matrix that drawAll resets and fills with the inverse of the canvas scale before it
     * draws the badge.
     */
    var mHelperMatrix: Matrix = Matrix()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    49393,
                    arrayOf<Class<*>>(Matrix::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * 是否绘制下标
     **/
    var mDrawIndex: Boolean = true
    /**
     * Index that drawHighlightBigAnswer last logged for. The log repeats only when
     * mHighIndexIconIndex changes.
     */
    var mLastHighLightIndex = 0

    /**
     * 高亮遮罩画笔
     */
    var mHighLightPaint: Paint = run {
        // Starts as a translucent black fill. setXMode resets its color on every highlight and
        // toggles its xfermode, so a paint assigned here is also changed by those calls.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#29000000")
        paint.strokeWidth = 0F
        paint
    }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    49396,
                    arrayOf<Class<*>>(Paint::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * Builds all paints once. The stroke paints use round joins and caps so that thin outlines and
     * curves stay smooth.
     */
    init {
        log = CommonLog.getLog("LaTeXDebug")
        mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = mStrokeWidth
        mStrokePaint.strokeJoin = Paint.Join.ROUND
        mStrokePaint.strokeCap = Paint.Cap.ROUND

        mCirClePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCirClePaint.style = Paint.Style.STROKE
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
        mCirClePaint.strokeJoin = Paint.Join.ROUND
        mCirClePaint.strokeCap = Paint.Cap.ROUND

        //设置填充
        mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mFillPaint.style = Paint.Style.FILL
        mFillPaint.color = mBigFillColor

        //绘制背景
        mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mJiexiTextBgColor
        //绘制文本
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.color = ContextCompat.getColor(mContext, 2131102061)
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textAlign = Paint.Align.CENTER

        //画下标圈数字
        mIndexIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mGuideIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mGuideIconBGPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mIndexString = mContext.getString(2131821105)
        // Fonts load in order inside one try. A failing asset leaves that paint and every paint
        // after it on the default typeface, and only prints the stack trace.
        try {
            mIndexIconPaint.typeface =
                Typeface.createFromAsset(
                    BaseAppManager.getApplication().assets,
                    "fuse_reult_index_iconfont.ttf"
                )
            mGuideIconPaint.typeface =
                Typeface.createFromAsset(
                    BaseAppManager.getApplication().assets,
                    "fuse_search_iconfont_guide.ttf"
                )
            mGuideIconBGPaint.typeface =
                Typeface.createFromAsset(
                    BaseAppManager.getApplication().assets,
                    "fuse_search_iconfont_guide.ttf"
                )
            mTextPaint.typeface =
                Typeface.createFromAsset(
                    BaseAppManager.getApplication().assets,
                    "fuse_search_iconfont_jiexi_arrow.ttf"
                )
        } catch (e: Throwable) {
            e.printStackTrace()
        }


        // The badge glyph is 28dp and its number is 12dp. drawIndexBitmap centres the number
        // inside the glyph using the difference between the two sizes.
        mIndexBgTextSize =
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 28).toFloat()
        mIndexTextSize =
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 12).toFloat()

        //大题分析
        mAnalysisBitmapHeight = ScreenUtil.dp2px(
            BaseAppManager.getApplication(),
            DEF_ICONSIZE_ANALYSIS.toFloat() / 2
        )
        mAnalysisBitmapWidth = mAnalysisBitmapHeight * 30 / 18
        mRoundRectBgHeight = SPEC_KT_HEIGHT
        mRoundRectBgWidth = SPEC_KT_WIDTH
        mAnalysisBitmapRadius = ScreenUtil.dp2px(BaseAppManager.getApplication(), 3).toFloat()

        mAnalysisTextSize = 0.56
        mAnalysisBitmapHeight = ScreenUtil.dp2px(
            BaseAppManager.getApplication(),
            DEF_ICONSIZE_ANALYSIS.toFloat() / 2
        )
        // The second assignment sets the final pill size: width = height * 36 / 16 in integer
        // arithmetic, so a 20px height gives a 45px width.
        mAnalysisBitmapWidth = mAnalysisBitmapHeight * 36 / 16
    }

    /**
     * Paints one frame in fixed layers: big-question frames and pills, then the highlight overlay,
     * then check marks and circles, then the open-search pill, then the badge and finally the
     * guide. Later layers cover earlier ones. drawableBound gives the image bounds; when it is
     * null, the overlay, the open-search pill, the guide lookup and right-edge clamping are
     * skipped. isDemo enlarges the overlay and hides the guide and the open-search pill.
     */
    fun drawAll(canvas: Canvas, drawableBound: Rect?, isDemo: Boolean = false, guideEnable: Boolean = true) {
        if (PatchProxy.proxy(
                arrayOf(canvas, drawableBound, isDemo, guideEnable),
                this,
                changeQuickRedirect,
                false,
                49394,
                arrayOf(Canvas::class.java, Rect::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // With no items nothing is drawn, not even a guide that is already set.
        if (mData.isEmpty()) {
            return
        }
        // The guide is shown only while this preference flag is false. The same flag also gates
        // drawGuide at the end.
        val wrongGuideShow = PreferenceUtils.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)
        //引导
        if (mGuideCoordinate == null && !wrongGuideShow && guideEnable) {
            // Resolved once. After that mGuideCoordinate stays set and this lookup is skipped.
            getGuideCoordinate(drawableBound)
        }
        
        //画大题所有的矩形框
        mData.forEachIndexed { index, item ->
            if (item.type == 2) {
                // Type 2 is a big question. The highlighted one is skipped here because
                // drawHighLight draws it through the overlay window in the highlight color.
                mDrawAreaData[index].type = 2
                val coordinate = item.coordinate ?: return@forEachIndexed
                if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                    return@forEachIndexed
                }
                // Scaled before mRecf is built so the frame lands in drawing coordinates.
                val scaleCoordinate = doScaleData(coordinate)
                calRectBound(scaleCoordinate)
                drawRecf(
                    canvas,
                    mRecf,
                    mBigStrokelColor,
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat(),
                    mStrokeWidth,
                    isIdentical(mNeedHighLightCoordinate, coordinate)
                )

                // Edge length from the top-right to the bottom-right corner, so a tilted area is
                // measured along its side. Corners (100,50) and (100,350) give 300. The pill is
                // drawn only when this length is greater than the pill height.
                val height =
                    sqrt((((scaleCoordinate.topRightX - scaleCoordinate.downRightX) * (scaleCoordinate.topRightX - scaleCoordinate.downRightX))
                            + ((scaleCoordinate.topRightY - scaleCoordinate.downRightY) * (scaleCoordinate.topRightY - scaleCoordinate.downRightY))).toDouble())
                // The pill sits 5px inside the bottom-right corner. With that corner at (500,400)
                // and a 45x20 pill, rect is (450,375)-(495,395).
                rect.set(
                    (scaleCoordinate.downRightX.toInt() - mAnalysisBitmapWidth - 5),
                    (scaleCoordinate.downRightY.toInt() - mAnalysisBitmapHeight - 5),
                    (scaleCoordinate.downRightX.toInt() - 5),
                    (scaleCoordinate.downRightY.toInt() - 5)
                )
                // Text size follows the pill height: 20 * 0.56 = 11.2px.
                mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
                drawBigAnswer(canvas, item, scaleCoordinate, rect, drawableBound, height, index)
            }
        }
        // The overlay comes after the big frames so they sit under the dim layer. It comes before
        // the marks so check marks and circles stay on top of it.
        if (drawableBound != null) {
            drawHighLight(canvas, drawableBound, isDemo, guideEnable)
        }
        //画所有的矩形框
        mData.forEachIndexed { index, item ->
            if (item.type == 1) {
                // Type 1 items are graded answers: expType 0 gets a check mark near the bottom
                // right and expType 2 gets a hand-drawn circle. Other expType values draw nothing.
                when (item.expType) {
                    0 -> {
                        // This direct index read relies on mDrawAreaData having the same size as
                        // mData.
                        mDrawAreaData[index].type = 0
                        val coordinate = item.coordinate ?: return@forEachIndexed
                        val scaleData = doScaleData(coordinate)
                        val rightPath =
                            calRightPath(scaleData, item, drawableBound)
                        // Drawn straight away because calRightPath returns the shared mPath.
                        drawPath(canvas, rightPath, FuseDrawPath.PathRight.getPathColor(), false)
                        // The stored anchor is used for the badge later in this same call.
                        if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            mHighIndexIconLeft = scaleData.topLeftX + scaleData.getWidth() / 2f
                            mHighIndexIconBottom = scaleData.topLeftY.toFloat()
                        }
                    }
                    2 -> {
                        // Bounds-checked, unlike the other branches. An index outside the list
                        // gets a fresh DrawAreaData instead of failing on the read.
                        val drawArea =
                            if (index in 0 until mDrawAreaData.size) mDrawAreaData[index] else DrawAreaData()
                        drawArea.type = 2

                        val coordinate = item.coordinate
                        // The highlighted item is left to drawHighLight. Any other item is stroked
                        // at the normal width and filled with the circle colors.
                        if (coordinate != null && !isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            val scaleCoordinate = doScaleData(coordinate)
                            // Also writes the scaled corners into drawArea.
                            val path = calPathBound(scaleCoordinate, drawArea)
                            drawPathWrong(
                                canvas, path, FuseDrawPath.getPathColor(),
                                !isIdentical(mNeedHighLightCoordinate, coordinate),
                                FuseDrawPath.getFillColor()
                            )
                            if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                                mHighIndexIconLeft = scaleCoordinate.topLeftX + scaleCoordinate.getWidth() / 2f
                                mHighIndexIconBottom = scaleCoordinate.topLeftY.toFloat()
                            }
                        }
                        // Stores the record back so mDrawAreaData holds the corners of the circle
                        // just drawn.
                        mDrawAreaData[index] = drawArea
                    }
                }
            }
        }
        if (drawableBound != null) {
            // The open-search pill comes after the marks so they do not cover it.
            drawOpenSearch(canvas, drawableBound, isDemo)
        }
        //画高亮需要画的
        if (mNeedHighLightCoordinate != null && mDrawIndex) { //需要画索引
            // canvas.matrix is the canvas's current transform. Its scale factors, taken times 0.8,
            // are undone by mHelperMatrix, so the badge keeps a near-constant on-screen size of 1
            // / 0.8 = 1.25 times its base size at any zoom.
            val values = FloatArray(9)
            val matrix = canvas.matrix
            mHelperMatrix.reset()
            matrix.getValues(values)
            val scaleX = abs(values[Matrix.MSCALE_X]) * 0.8f
            val scaleY = abs(values[Matrix.MSCALE_Y]) * 0.8f
            mHelperMatrix.postScale(1 / scaleX, 1 / scaleY)
            canvas.save()
            canvas.concat(mHelperMatrix)


            // Positions are multiplied by scaleX to cancel the 1/scaleX applied by the concat. At
            // canvas scale 2, scaleX is 1.6, so a left of 500 becomes 800 and lands back at 500 in
            // canvas units. The bottom uses the same factor, which cancels when both axes are
            // scaled equally.
            if (mHighIndexIconLeft > 0f && mHighIndexIconBottom > -mIndexTextSize && mHighIndexIconIndex > 0) {
                val left = mHighIndexIconLeft * scaleX
                val bottom = mHighIndexIconBottom * scaleX
                drawIndexBitmap(canvas, left, bottom, mHighIndexIconIndex)
            }
            // Pairs with the save above, so the inverse scale does not leak into the guide drawn
            // next.
            canvas.restore()
        }

        //画引导
        if (!wrongGuideShow && !isDemo) {
            // Drawn last so the guide sits above every other layer.
            mGuideCoordinate?.apply {
                drawGuide(canvas, drawableBound, this)
            }
        }
    }

    /**
     * For the item whose coordinate matches mNeedHighLightCoordinate: setXMode paints the dim
     * layer and arms DST_OUT, the item's shape is drawn with mHighLightPaint to clear a window,
     * its outline goes on top, and clearXMode disarms the paint. Non-matching items draw nothing,
     * so with no highlight the picture stays undimmed. The badge anchor is also recorded for the
     * matched item.
     */
    fun drawHighLight(canvas: Canvas, drawableBound: Rect, isDemo: Boolean = false, guideEnable: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(canvas, drawableBound, isDemo, guideEnable), this, changeQuickRedirect, false, 49397, arrayOf(Canvas::class.java, Rect::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (mData.isEmpty()) {
            return
        }
        mData.forEachIndexed { index, item ->
            when {
                item.type == 2 -> {
                    // Big questions without a coordinate are skipped, because no match is
                    // possible.
                    val coordinate = item.coordinate ?: return@forEachIndexed
                    if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        //选中
                        setXMode(canvas, drawableBound, isDemo)
                        mDrawAreaData[index].type = 2
                        // When screenshotCoordinate is present, it replaces the recognised area
                        // for the highlight frame and the badge anchor. Matching still uses
                        // coordinate.
                        val coordinateMap = item.screenshotCoordinate ?: coordinate
                        val scaleCoordinate = doScaleData(coordinateMap)
                        mHighIndexIconLeft = scaleCoordinate.topLeftX + scaleCoordinate.getWidth() / 2f
                        mHighIndexIconBottom = scaleCoordinate.topLeftY.toFloat()
                        calRectBound(scaleCoordinate)
                        // isSelected is true here, so drawRecf erases the rect with the armed
                        // mHighLightPaint and strokes it white at double width.
                        drawRecf(
                            canvas,
                            mRecf,
                            mStrokePaintHighlightColor,
                            ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat(),
                            mStrokeWidth,
                            isIdentical(mNeedHighLightCoordinate, coordinate)
                        )
                        // Must follow each setXMode; otherwise later draws with mHighLightPaint
                        // would keep erasing.
                        clearXMode()
                    }
                }
                // Only check-mark items with style 100, 101 or 103 get a highlight window.
                // Check-mark items with any other style get no highlight.
                item.type == 1 && item.expType == 0 && (item.style == 100 || item.style == 101 || item.style == 103) -> {
                    // Set to 0 even when this item is not the highlighted one.
                    mDrawAreaData[index].type = 0
                    val coordinate = item.coordinate ?: return@forEachIndexed
                    if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        setXMode(canvas, drawableBound, isDemo)
                        val scaleData = doScaleData(coordinate)
                        val rightPath =
                            calRightPath(scaleData, item, drawableBound)
                        // The mark is drawn first, and the window is then cut around the area's
                        // bounding box with the same rounded corners as the frames.
                        drawPath(canvas, rightPath, FuseDrawPath.PathRight.getPathColor(), false)
                        calRectBound(scaleData)
                        canvas.drawRoundRect(
                            mRecf,
                            ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER)
                                .toFloat(),
                            ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER)
                                .toFloat(),
                            mHighLightPaint
                        )
                        if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            mHighIndexIconLeft = scaleData.topLeftX + scaleData.getWidth() / 2f
                            mHighIndexIconBottom = scaleData.topLeftY.toFloat()
                        }
                        clearXMode()
                    }
                }
                item.type == 1 && item.expType == 2 -> {
                    //错误的题目
                    val coordinate = item.coordinate ?: return@forEachIndexed
                    if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        setXMode(canvas, drawableBound, isDemo)
                        val drawArea =
                            if (index in 0 until mDrawAreaData.size) mDrawAreaData[index] else DrawAreaData()
                        // The record is updated only for the highlighted circle. drawAll writes
                        // the others.
                        drawArea.type = 2
                        val scaleCoordinate = doScaleData(coordinate)
                        val path = calPathBound(scaleCoordinate, drawArea)
                        // Clears the circle's interior from the dim layer, then strokes its
                        // outline 1px wider than the base circle width.
                        drawPathWrongHighLight(
                            canvas, path, FuseDrawPath.getPathColor(),
                            FuseDrawPath.getFillColor()
                        )
                        if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            mHighIndexIconLeft = scaleCoordinate.topLeftX + scaleCoordinate.getWidth() / 2f
                            mHighIndexIconBottom = scaleCoordinate.topLeftY.toFloat()
                        }
                        mDrawAreaData[index] = drawArea
                        clearXMode()
                    }
                }
            }
        }
    }

    /**
     * Strokes path with mCirClePaint at the current circle width. When needFill is set, it also
     * fills the path with fillColor. Both draws go through shared paints, whose color stays
     * changed afterwards.
     */
    private fun drawPath(
        canvas: Canvas,
        path: Path,
        color: Int,
        needFill: Boolean = false,
        fillColor: Int = 0
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, path, color, needFill, fillColor),
                this,
                changeQuickRedirect,
                false,
                49409,
                arrayOf(Canvas::class.java, Path::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)

        if (needFill) {
            mFillPaint.color = fillColor
            canvas.drawPath(path, mFillPaint)
        }
    }

    /**
     * Works like drawPath, except that an unfilled circle is stroked 1px wider than a filled one.
     */
    private fun drawPathWrong(
        canvas: Canvas,
        path: Path,
        color: Int,
        needFill: Boolean = false,
        fillColor: Int = 0
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, path, color, needFill, fillColor),
                this,
                changeQuickRedirect,
                false,
                49411,
                arrayOf(Canvas::class.java, Path::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        log.d("drawPathWrong mCirCleStrokeWidth=$mCirCleStrokeWidth")
        if (needFill) {
            // For example, a 6px base width gives 6px when filled and 7px when not filled.
            mCirClePaint.strokeWidth = mCirCleStrokeWidth
        } else {
            mCirClePaint.strokeWidth = mCirCleStrokeWidth + 1
        }
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)

        if (needFill) {
            mFillPaint.color = fillColor
            canvas.drawPath(path, mFillPaint)
        }
    }

    /**
     * Draws path with mHighLightPaint, which clears the enclosed area while setXMode is in effect,
     * then strokes the outline 1px wider than the base circle width.
     */
    private fun drawPathWrongHighLight(
        canvas: Canvas,
        path: Path,
        color: Int,
        fillColor: Int = 0
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, path, color, fillColor),
                this,
                changeQuickRedirect,
                false,
                49413,
                arrayOf(Canvas::class.java, Path::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mFillPaint.color = fillColor
        canvas.drawPath(path, mHighLightPaint)

        mCirClePaint.strokeWidth = mCirCleStrokeWidth + 1
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)
    }

    /**
     * Paints a translucent black layer from the origin to drawableBound's right and bottom edges.
     * It then switches mHighLightPaint to opaque black with DST_OUT, so the next shapes drawn with
     * it remove that layer.
     */
    private fun setXMode(canvas: Canvas, drawableBound: Rect, isDemo: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(canvas, drawableBound, isDemo),
                this,
                changeQuickRedirect,
                false,
                49399,
                arrayOf(Canvas::class.java, Rect::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // In demo mode the layer extends 200 units past the sides and 300 past the top and bottom.
        val offset = if (isDemo) {
            200f
        } else {
            0f
        }
        val heightOffset = if (isDemo) {
            300f
        } else {
            0f
        }
        mHighLightPaint.color = Color.parseColor("#29000000")
        canvas.drawRect(
            0f - offset,
            0f - heightOffset,
            drawableBound.right.toFloat() + offset,
            drawableBound.bottom.toFloat() + heightOffset,
            mHighLightPaint
        )
        // Full opacity is needed because DST_OUT removes the destination in proportion to the
        // source alpha; the translucent color would only thin the layer.
        mHighLightPaint.color = Color.parseColor("#FF000000")
        mHighLightPaint.xfermode = porterDuffXfermode
    }

    /**
     * Removes the xfermode so mHighLightPaint paints normally again. The color stays opaque black
     * until the next setXMode.
     */
    private fun clearXMode() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                49400,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mHighLightPaint.xfermode = null
    }

    /**
     * 画右侧的解析结果
     * 在图片的右下角
     */
    private fun drawBigAnswer(
        canvas: Canvas,
        areaItem: FuseSearchResult.ExpAreasItem,
        scaledCoord: FuseSearchResult.Coordinate,
        iconRect: Rect,
        drawableBound: Rect?,
        areaHeight: Double,
        index: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, areaItem, scaledCoord, iconRect, drawableBound, areaHeight, index),
                this,
                changeQuickRedirect,
                false,
                49403,
                arrayOf(Canvas::class.java, FuseSearchResult.ExpAreasItem::class.java, FuseSearchResult.Coordinate::class.java, Rect::class.java, Rect::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Rotates the canvas by -ratote degrees around the area's bottom-right corner so the pill
        // follows a tilted area. isRotate pairs this save with the restore at the end.
        var isRotate = false
        if (areaItem.ratote != 0) {
            canvas.save()
            canvas.rotate(
                -areaItem.ratote.toFloat(), scaledCoord.downRightX.toFloat(),
                scaledCoord.downRightY.toFloat()
            )
            isRotate = true
        }

        // A corner radius of half the height makes the rect a pill with round ends.
        val radio = iconRect.height() / 2.toFloat()

        // An empty rect draws no pill. An item without a coordinate keeps the colors left by the
        // previous call.
        if (!iconRect.isEmpty) {
            areaItem.coordinate?.let {
                if (isIdentical(mNeedHighLightCoordinate, it)) {
                    mHighIndexIconLeft = scaledCoord.topLeftX + scaledCoord.getWidth() / 2f
                    mHighIndexIconBottom = scaledCoord.topLeftY.toFloat()
                    // 高亮时去掉透明度，隐藏标签
                    mTextPaint.color = mBigTextBgColor and 0xffffff
                    mBgPaint.color = mJiexiTextBgColor and 0xffffff
                } else {
                    mTextPaint.color = mBigTextBgColor
                    mBgPaint.color = mJiexiTextBgColor
                }
            }

            // The pill appears only when the area's side is longer than the pill height, so it
            // does not overflow a short area.
            if (areaHeight > mAnalysisBitmapHeight) {
                //大题绘制 问答题 矩形框
                canvas.drawRoundRect(RectF(iconRect), radio, radio, mBgPaint)
                val fontMetricsInt = PhotoUtils.getFontMetricsInt(mTextPaint)
                if (fontMetricsInt != null) {
                    mTextPaint.isFakeBoldText = true
                    // Offset from the rect's centre to a baseline that centres the glyphs
                    // vertically. With top -30 and bottom 8, baseline = 19 - 8 = 11, so the text
                    // is drawn at centerY + 12.
                    val baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom
                    val baseLineY =
                        iconRect.centerY() + baseline + 1

                    canvas.drawText(
                        BIG_TEXT,
                        iconRect.centerX().toFloat(),
                        baseLineY.toFloat(),
                        mTextPaint
                    )
                }
            }
        }
        // Undoes the rotation so later items are drawn unrotated.
        if (isRotate) {
            canvas.restore()
        }
    }

    /**
     * Draws the configured search-area pill on the highlighted big question. This happens only
     * when the correct provider supplies a config with isOpen set and the view is not in demo
     * mode. screenshotCoordinate is used for placement when present.
     */
    private fun drawOpenSearch(canvas: Canvas, drawableBound: Rect, isDemo: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(canvas, drawableBound, isDemo),
                this,
                changeQuickRedirect,
                false,
                49401,
                arrayOf(Canvas::class.java, Rect::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //画高亮需要画的
        val provider = CorrectManager.getCorrectProvider()
        val searchAreaConfig = provider?.getSearchAreaConfig()
        if (searchAreaConfig != null && searchAreaConfig.isOpen && !isDemo) {
            // No items means nothing to label.
            if (mData.isEmpty()) {
                return
            }
            mData.forEachIndexed { index, item ->
                if (item.type == 2) {
                    item.coordinate?.let {
                        if (isIdentical(mNeedHighLightCoordinate, it)) {
                            mDrawAreaData[index].type = 2
                            val coordinateMap = item.screenshotCoordinate ?: it
                            val scaleCoordinate = doScaleData(coordinateMap)
                            drawHighlightBigAnswer(
                                canvas,
                                item,
                                scaleCoordinate,
                                searchAreaConfig
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same rotation and text-centering scheme as drawBigAnswer. Here the pill sits 5px
     * inside the top-right corner, uses the SPEC-based size and mKTTextBgColor, and shows the text
     * from searchAreaConfig.
     */
    private fun drawHighlightBigAnswer(
        canvas: Canvas,
        areaItem: FuseSearchResult.ExpAreasItem,
        scaledCoord: FuseSearchResult.Coordinate,
        searchAreaConfig: SearchAreaConfig
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, areaItem, scaledCoord, searchAreaConfig),
                this,
                changeQuickRedirect,
                false,
                49402,
                arrayOf(Canvas::class.java, FuseSearchResult.ExpAreasItem::class.java, FuseSearchResult.Coordinate::class.java, SearchAreaConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var isRotate = false
        if (areaItem.ratote != 0) {
            canvas.save()
            canvas.rotate(
                -areaItem.ratote.toFloat(), scaledCoord.downRightX.toFloat(),
                scaledCoord.downRightY.toFloat()
            )
            isRotate = true
        }

        val areaHeight =
            sqrt((((scaledCoord.topRightX - scaledCoord.downRightX) * (scaledCoord.topRightX - scaledCoord.downRightX))
                    + ((scaledCoord.topRightY - scaledCoord.downRightY) * (scaledCoord.topRightY - scaledCoord.downRightY))).toDouble())
        val marginOffset: Int = 5
        // With the top-right corner at (600,100) and a 196x60 pill, rect is (399,105)-(595,165).
        rect.set(
            (scaledCoord.topRightX.toInt() - mRoundRectBgWidth - marginOffset),
            (scaledCoord.topRightY.toInt() + marginOffset),
            (scaledCoord.topRightX.toInt() - marginOffset),
            (scaledCoord.topRightY.toInt() + mRoundRectBgHeight + marginOffset)
        )
        val radio = rect.height() / 2.toFloat()

        if (!rect.isEmpty) {
            // Colors are reset on every call, so the transparent values drawBigAnswer set for a
            // highlighted item do not carry over here.
            mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
            mTextPaint.color = mBigTextBgColor
            mBgPaint.color = mKTTextBgColor

            // The pill is drawn only when the area's right edge is longer than the pill height.
            if (areaHeight > mRoundRectBgHeight) {
                val recf = RectF(rect)
                canvas.drawRoundRect(recf, radio, radio, mBgPaint)
                val fontMetricsInt = PhotoUtils.getFontMetricsInt(mTextPaint)

                if (fontMetricsInt != null) {
                    mTextPaint.isFakeBoldText = false
                    // 文字垂直居中的基线
                    val baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom
                    val baseLineY = recf.centerY() + baseline + 1
                    canvas.drawText(
                        searchAreaConfig.getContent(mContext),
                        recf.centerX(),
                        baseLineY,
                        mTextPaint
                    )

                    // Logs once per change of highlighted index, not on every redraw.
                    if (mLastHighLightIndex != mHighIndexIconIndex) {
                        log("F1T_002")
                        mLastHighLightIndex = mHighIndexIconIndex
                    }
                }
            }
        }


        if (isRotate) {
            canvas.restore()
        }
    }

    /**
     * 绘制圆角矩形框
     */
    private fun drawRecf(
        canvas: Canvas,
        rectF: RectF,
        color: Int,
        corner: Float,
        strokeWidth: Float = mStrokeWidth,
        isSelected: Boolean = false
    ) {
        if (PatchProxy.proxy(
                arrayOf(canvas, rectF, color, corner, strokeWidth, isSelected),
                this,
                changeQuickRedirect,
                false,
                49415,
                arrayOf(Canvas::class.java, RectF::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When selected, the rect is drawn with mHighLightPaint, which erases it from the dim
        // layer while setXMode is in effect, and the outline turns white at twice the width.
        // Otherwise the rect is filled with the big-question tint and stroked in color. Both cases
        // end by drawing the outline.
        if (isSelected) {
            mStrokePaint.strokeWidth = strokeWidth * 2
            mStrokePaint.color = Color.WHITE
            mFillPaint.color = mBigSelectedFillColor
            canvas.drawRoundRect(rectF, corner, corner, mHighLightPaint)
        } else {
            mStrokePaint.strokeWidth = strokeWidth
            mStrokePaint.color = color
            mFillPaint.color = mBigFillColor
            canvas.drawRoundRect(
                rectF, corner, corner,
                mFillPaint
            )
        }
        canvas.drawRoundRect(rectF, corner, corner, mStrokePaint)
    }

    /**
     * Closed quadrilateral through the four corners in clockwise order, built in the shared mPath,
     * so a tilted area keeps its real outline.
     */
    private fun calPathBound(originalRect: FuseSearchResult.Coordinate): Path {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(originalRect),
            this,
            changeQuickRedirect,
            false,
            49418,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java),
            Path::class.java
        )
        if (result.isSupported) {
            return result.result as Path
        }
        mPath.reset()
        mPath.moveTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        mPath.lineTo(originalRect.topRightX.toFloat(), originalRect.topRightY.toFloat())
        mPath.lineTo(originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat())
        mPath.lineTo(originalRect.downLeftX.toFloat(), originalRect.downLeftY.toFloat())
        mPath.lineTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        return mPath
    }

    /**
     * Returns mPath holding the size-capped, centred circle built by calRoundPathYYT.
     */
    private fun calPathBoundYYT(originalRect: FuseSearchResult.Coordinate): Path {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(originalRect),
            this,
            changeQuickRedirect,
            false,
            49427,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java),
            Path::class.java
        )
        if (result.isSupported) {
            return result.result as Path
        }
        mPath.reset()
        calRoundPathYYT(originalRect)
        return mPath
    }

    /**
     * Builds the circle template for the area in mPath and copies the area's scaled corners into
     * drawArea. A null drawArea only skips the copy.
     */
    private fun calPathBound(originalRect: FuseSearchResult.Coordinate, drawArea: DrawAreaData?): Path {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(originalRect, drawArea),
            this,
            changeQuickRedirect,
            false,
            49426,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java, DrawAreaData::class.java),
            Path::class.java
        )
        if (result.isSupported) {
            return result.result as Path
        }
        mPath.reset()
        calRoundPath(originalRect)
        drawArea?.apply {
            topLeftX = originalRect.topLeftX.toFloat()
            topLeftY = originalRect.topLeftY.toFloat()
            topRightX = originalRect.topRightX.toFloat()
            topRightY = originalRect.topRightY.toFloat()
            downRightX = originalRect.downRightX.toFloat()
            downRightY = originalRect.downRightY.toFloat()
            downLeftX = originalRect.downLeftX.toFloat()
            downLeftY = originalRect.downLeftY.toFloat()
        }
        return mPath
    }

    /**
     * Axis-aligned box from the top-left and bottom-right corners only. For a tilted area the
     * other two corners do not affect it.
     */
    private fun calRectBound(originalRect: FuseSearchResult.Coordinate) {
        if (PatchProxy.proxy(
                arrayOf<Any>(originalRect),
                this,
                changeQuickRedirect,
                false,
                49419,
                arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mRecf.set(
            originalRect.topLeftX.toFloat(),
            originalRect.topLeftY.toFloat(),
            originalRect.downRightX.toFloat(),
            originalRect.downRightY.toFloat()
        )
    }

    /**
     * 绘制下标
     */
    private fun drawIndexBitmap(canvas: Canvas, left: Float, bottom: Float, index: Int) {
        if (PatchProxy.proxy(
                arrayOf(canvas, left, bottom, index),
                this,
                changeQuickRedirect,
                false,
                49408,
                arrayOf(Canvas::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The badge has two layers: the index glyph from the icon font at 28dp, raised 1dp, and
        // then the number at 12dp centred inside it. At 3px per dp the number's baseline is bottom
        // - (84 - 36) / 2 + 3 = bottom - 21.
        mIndexIconPaint.color = mIndexTextColor
        mIndexIconPaint.textSize = mIndexBgTextSize
        mIndexIconPaint.textAlign = Paint.Align.CENTER

        canvas.drawText(
            mIndexString,
            left, bottom - ScreenUtil.dp2px(BaseAppManager.getApplication(), 1f),
            mIndexIconPaint
        )
        mTextPaint.color = mIndexTextNumColor
        mTextPaint.textSize = mIndexTextSize
        mTextPaint.isFakeBoldText = true
        mTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            "$index", left,
            bottom - (mIndexBgTextSize - mIndexTextSize) / 2 + ScreenUtil.dp2px(
                BaseAppManager.getApplication(),
                1f
            ),
            mTextPaint
        )
    }


    /**
     * Appends to mPath without resetting it. The first row gives a moveTo point from its first two
     * values. Each later row needs six values for a cubicTo: two control points and an end point.
     * Every value is scaled and then offset from (startX, startY), so a row beginning 10, 20 with
     * start (100, 200) and scale 2 maps to (120, 240).
     */
    private fun getCubicPath(pathPoint: Array<Array<Float>>, startX: Float, startY: Float, scaleX: Float = 1f, scaleY: Float = 1f) {
        if (PatchProxy.proxy(arrayOf(pathPoint, startX, startY, scaleX, scaleY), this, changeQuickRedirect, false, 49424, arrayOf(Array<Array<Float>>::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        pathPoint.forEachIndexed { index, points ->
            if (index == 0) {
                mPath.moveTo(startX + points[0] * scaleX, startY + points[1] * scaleY)
            } else {
                mPath.cubicTo(
                    startX + points[0] * scaleX, startY + points[1] * scaleY,
                    startX + points[2] * scaleX, startY + points[3] * scaleY,
                    startX + points[4] * scaleX, startY + points[5] * scaleY
                )
            }
        }
    }


    /**
     * Places the check-mark template near the area's bottom-right corner and moves it left if it
     * would cross the image's right edge.
     */
    private fun calRightPath(
        originalRect: FuseSearchResult.Coordinate,
        areasItem: FuseSearchResult.ExpAreasItem?,
        drawableBound: Rect?
    ): Path {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(originalRect, areasItem, drawableBound),
            this,
            changeQuickRedirect,
            false,
            49420,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java, FuseSearchResult.ExpAreasItem::class.java, Rect::class.java),
            Path::class.java
        )
        if (result.isSupported) {
            return result.result as Path
        }
        mPath.reset()

        // Style 31 areas taller than 42 (28 * 1.5) get scale 3. All others get 1.5.
        val scale = if (areasItem?.style == 31 && originalRect.getHeight() / 28f > 1.5) {
            3f
        } else {
            1.5f
        }

        // The template's origin is 4dp, scaled, left of the right edge and 28 units, scaled, above
        // the bottom. At 3px per dp and scale 1.5, a corner at (1000,500) gives (982,458).
        val rightXOffset = originalRect.downRightX - ScreenUtil.dp2px(BaseAppManager.getApplication(), 4) * scale
        val rightYOffset = originalRect.downRightY - 28f * scale
        val curPath = FuseDrawPath.PathRight.getPathPoint()

        var right = rightXOffset

        if (drawableBound != null) {
            // The mark spans 45 * scale. Continuing the example, 982 + 67.5 = 1049.5 against a
            // right edge of 1020 moves the origin to 952.5.
            if (rightXOffset + 45f * scale > drawableBound.right) { //防止右侧丢失
                right -= (rightXOffset + 45f * scale - drawableBound.right)
            }
        }

        getCubicPath(curPath, right, rightYOffset, scale, scale)
        return mPath
    }

    /**
     * This variant places the mark at 80% of its own width left of the right edge and above the
     * bottom-left Y. Its scale depends only on whether the area is taller than 300.
     */
    private fun calRightPathYYT(originalRect: FuseSearchResult.Coordinate, drawableBound: Rect?): Path {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(originalRect, drawableBound), this, changeQuickRedirect, false, 49421, arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java, Rect::class.java), Path::class.java)
        if (result.isSupported) {
            return result.result as Path
        }
        mPath.reset()
        val scale = if (originalRect.getHeight() > YYT_CORRECT_HEIGHT_THRESHOLD) {
            YYT_CORRECT_SCALE
        } else {
            1.5f
        }
        val rightX = 45f * scale

        val rightXOffset = originalRect.downRightX - 0.8f * rightX
        val rightYOffset = originalRect.downLeftY - 28f * scale

        val curPath = FuseDrawPath.PathRight.getPathPoint()


        var right = rightXOffset

        if (drawableBound != null) {
            // If rightX + origin passes the right bound, the origin is moved left by exactly the
            // overflow.
            if (rightX + rightXOffset > drawableBound.right) { //防止右侧丢失
                right -= (rightX + rightXOffset - drawableBound.right)
            }
        }

        getCubicPath(curPath, right, rightYOffset, scale, scale)
        return mPath
    }

    /**
     * Stretches a circle template over the area. An aspect ratio above 1.5 picks the wide template
     * (126 x 40); otherwise the small one (75 x 60) is used. Each axis is scaled independently so
     * the template box matches the area.
     */
    private fun calRoundPath(originalRect: FuseSearchResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf<Any>(originalRect), this, changeQuickRedirect, false, 49422, arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java), Void.TYPE).isSupported) {
            return
        }
        mPath.reset()
        val isBigWidth = originalRect.getWidth().toFloat() / originalRect.getHeight() > 1.5
        val curPath: Array<Array<Float>> = if (isBigWidth) FuseDrawPath.PathBigWidth.getPathPoint() else FuseDrawPath.PathSmall.getPathPoint()
        val pathWidth = if (isBigWidth) {
            126f
        } else {
            75f
        }
        val pathHeight = if (isBigWidth) {
            40f
        } else {
            60f
        }
        // A 252 x 80 area has ratio 3.15, takes the wide template and gets xScale 2 and yScale 2.
        val xScale = originalRect.getWidth() / pathWidth
        val yScale = originalRect.getHeight() / pathHeight

        getCubicPath(curPath, originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat(), xScale, yScale)
    }

    private fun calRoundPathYYT(originalRect: FuseSearchResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf<Any>(originalRect), this, changeQuickRedirect, false, 49423, arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java), Void.TYPE).isSupported) {
            return
        }
        // Chooses the template like calRoundPath, but caps each axis scale at 4 and centres the
        // template on the area instead of stretching it to fit.
        mPath.reset()
        val isBigWidth = originalRect.getWidth().toFloat() / originalRect.getHeight() > 1.5
        val curPath: Array<Array<Float>> = if (isBigWidth) FuseDrawPath.PathBigWidth.getPathPoint() else FuseDrawPath.PathSmall.getPathPoint()
        val pathWidth = if (isBigWidth) {
            126f
        } else {
            75f
        }
        val pathHeight = if (isBigWidth) {
            40f
        } else {
            60f
        }
        var xScale = originalRect.getWidth() / pathWidth
        var yScale = originalRect.getHeight() / pathHeight
        // A 600 x 100 area uses the wide template. xScale 4.76 is capped at 4, giving a 504 width,
        // and yScale is 2.5. The origin moves right by (600 - 504) / 2 = 48, so the circle stays
        // centred.
        xScale = xScale.coerceAtMost(YYT_ERROR_SCALE_MAX)
        yScale = yScale.coerceAtMost(YYT_ERROR_SCALE_MAX)

        // 限制缩放后居中于原区域
        getCubicPath(
            curPath,
            originalRect.topLeftX.toFloat() - (pathWidth * xScale - originalRect.getWidth()) / 2,
            originalRect.topLeftY - (pathHeight * yScale - originalRect.getHeight()) / 2,
            xScale,
            yScale
        )
    }

    /**
     * Picks the first item, in list order, that is either a wrong answer (expType 2) or a big
     * question (type 2) and has a coordinate. Nothing is chosen when drawableBound is null or no
     * item matches, so the search runs again on the next drawAll.
     */
    private fun getGuideCoordinate(drawableBound: Rect?) {
        if (PatchProxy.proxy(arrayOf(drawableBound), this, changeQuickRedirect, false, 49405, arrayOf<Class<*>>(Rect::class.java), Void.TYPE).isSupported) {
            return
        }
        if (mGuideCoordinate == null) {
            if (drawableBound == null) {
                return
            }
            val size = mData.size
            for (i in 0 until size) {
                val item = mData[i]
                if (item.expType == 2 || item.type == 2) {
                    if (item.coordinate == null) {
                        continue
                    }
                    mGuideCoordinate = item.coordinate
                    break
                }
            }
        }
    }

    /**
     * Draws the guide above the area's top edge when there is room, and below its bottom edge
     * otherwise. Near either side of the image it switches alignment and nudges the position. The
     * string is picked from a pair of resources for the chosen side and vertical placement. All
     * sizes and offsets scale with mGuideScale.
     */
    private fun drawGuide(canvas: Canvas, drawableBound: Rect?, guideCoordinate: FuseSearchResult.Coordinate) {
        if (PatchProxy.proxy(
                arrayOf(canvas, drawableBound, guideCoordinate),
                this,
                changeQuickRedirect,
                false,
                49404,
                arrayOf(Canvas::class.java, Rect::class.java, FuseSearchResult.Coordinate::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val guideScaledCoord = doScaleData(guideCoordinate)

        // Both paints use the same 51dp size, so the background glyph and the foreground string
        // line up exactly at (x, y).
        mGuideIconPaint.textSize = ScreenUtil.dp2px(BaseAppManager.getApplication(), 51f) * mGuideScale
        mGuideIconPaint.color = mGuideStringFgTextColor
        mGuideIconBGPaint.textSize = ScreenUtil.dp2px(BaseAppManager.getApplication(), 51f) * mGuideScale
        mGuideIconBGPaint.color = mGuideStringBgTextColor


        // Starts at the midpoint of the top edge, lifted 5dp.
        var x = (guideScaledCoord.topLeftX + guideScaledCoord.topRightX) / 2.toFloat()
        var y = (guideScaledCoord.topLeftY + guideScaledCoord.topRightY) / 2.toFloat()
        y -= ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f) * mGuideScale

        // 上方空间足够时引导显示在区域上方
        var isShowUp = false
        // There is room above when that point lies more than 60dp, scaled, below the canvas
        // origin.
        if (y > ScreenUtil.dp2px(BaseAppManager.getApplication(), 60) * mGuideScale) {
            isShowUp = true
        }
        // At 3px per dp and scale 1, the near-left threshold is 210. An x of 150 is left-aligned;
        // it is not under 105, so it moves to 150 - 75 = 75. An x under 105 is pinned at 15.
        if (x < ScreenUtil.dp2px(BaseAppManager.getApplication(), 70f) * mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.LEFT
            mGuideIconBGPaint.textAlign = Paint.Align.LEFT
            if (x < ScreenUtil.dp2px(BaseAppManager.getApplication(), 35) * mGuideScale) {
                x = ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f) * mGuideScale
            } else {
                x -= ScreenUtil.dp2px(BaseAppManager.getApplication(), 25) * mGuideScale
            }
            mGuideString = mContext.getString(
                    if (isShowUp) 2131821110 else 2131821111
            )
        } else if (drawableBound != null && x > drawableBound.right - ScreenUtil.dp2px(BaseAppManager.getApplication(), 70f) * mGuideScale) {
            // Mirrors the left case against drawableBound.right. This case is skipped when
            // drawableBound is null.
            mGuideIconPaint.textAlign = Paint.Align.RIGHT
            mGuideIconBGPaint.textAlign = Paint.Align.RIGHT
            if (x > drawableBound.right - ScreenUtil.dp2px(BaseAppManager.getApplication(), 35) * mGuideScale) {
                x = drawableBound.right - ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f) * mGuideScale
            } else {
                x += ScreenUtil.dp2px(BaseAppManager.getApplication(), 25) * mGuideScale
            }
            mGuideString = mContext.getString(if (isShowUp) 2131821112 else 2131821113)
        } else {
            mGuideIconPaint.textAlign = Paint.Align.CENTER
            mGuideIconBGPaint.textAlign = Paint.Align.CENTER
            // Centred in the middle range, with the string picked only by the vertical placement.
            mGuideString = mContext.getString(if (isShowUp) 2131821108 else 2131821109)
        }
        if (!isShowUp) {
            // Below placement uses the bottom edge's midpoint plus 47dp, scaled, in place of the
            // lifted top point.
            y = (guideScaledCoord.downLeftY + guideScaledCoord.downRightY) / 2.toFloat()
            y += ScreenUtil.dp2px(BaseAppManager.getApplication(), 47) * mGuideScale
        }
        // The background string goes first so the foreground string is drawn over it.
        canvas.drawText(mGuideStringBg, x, y, mGuideIconBGPaint)
        canvas.drawText(mGuideString, x, y, mGuideIconPaint)
    }

    fun setBigTextAlphaValue(alpha: Int) {
        mBigTextAlphaValue = alpha
    }

    /**
     * Divides by imgScale and truncates toward zero: 301 at imgScale 2 gives 150.
     */
    private fun getImgScaleNum(num: Long): Int {
        return (num / imgScale).toInt()
    }

    /**
     * Appends size fresh records. The parameter shadows the property; the mData setter passes the
     * property right after clearing it, so the list ends with exactly size entries.
     */
    private fun initDrawAreaData(mDrawAreaData: MutableList<DrawAreaData>, size: Int) {
        if (PatchProxy.proxy(arrayOf(mDrawAreaData, size), this, changeQuickRedirect, false, 49391, arrayOf(MutableList::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        for (i in 0 until size) {
            mDrawAreaData.add(i, DrawAreaData())
        }
    }

    /**
     * Compares all eight corner values rather than object identity, so a copy of a coordinate
     * counts as the same area. A null first argument never matches, which is how having no
     * highlight is represented.
     */
    private fun isIdentical(
        coordinate1: FuseSearchResult.Coordinate?,
        coordinate2: FuseSearchResult.Coordinate
    ): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(coordinate1, coordinate2),
            this,
            changeQuickRedirect,
            false,
            49428,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java, FuseSearchResult.Coordinate::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return coordinate1 != null && coordinate1.topLeftX == coordinate2.topLeftX && coordinate1.topLeftY == coordinate2.topLeftY &&
                coordinate1.topRightX == coordinate2.topRightX && coordinate1.topRightY == coordinate2.topRightY &&
                coordinate1.downLeftX == coordinate2.downLeftX && coordinate1.downLeftY == coordinate2.downLeftY &&
                coordinate1.downRightX == coordinate2.downRightX && coordinate1.downRightY == coordinate2.downRightY
    }

    /**
     * Remembers the old highlight, then stores the new one and its badge number. Passing null
     * clears the badge anchor and sets the index to -1, which fails drawAll's index > 0 check, so
     * no badge is drawn. An index of 0 likewise shows no badge. Otherwise the anchor is recomputed
     * by the next drawAll.
     */
    fun setNeedHighLightCoordinate(
        highLightCoordinate: FuseSearchResult.Coordinate?,
        index: Int
    ) {
        mPreNeedHighLightCoordinate = mNeedHighLightCoordinate
        mNeedHighLightCoordinate = highLightCoordinate
        mHighIndexIconIndex = index
        mBigTextAlphaValue = 255
        if (highLightCoordinate == null) { //如果没有高亮的东西，就清理掉
            mHighIndexIconLeft = 0f
            mHighIndexIconBottom = 0f
            mHighIndexIconIndex = -1
        }
    }

    /**
     * Must be given a positive value before the guide is visible, since every guide size is
     * multiplied by it.
     */
    fun setGuideScale(scale: Float) {
        mGuideScale = scale
    }

    /**
     * Measures, on first use, the space the badge needs: one seventh of the 28dp glyph size plus
     * the glyph's text width. The value is cached afterwards. It also leaves mIndexIconPaint at
     * the badge color and size, which drawIndexBitmap sets again before drawing anyway.
     */
    fun getIndexMarginBottom(): Float {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            49406,
            arrayOf<Class<*>>(),
            Float::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Float
        }
        if (mIndexMarginBottom == 0f) {
            mIndexIconPaint.color = mIndexTextColor
            mIndexIconPaint.textSize = mIndexBgTextSize
            mIndexMarginBottom = mIndexBgTextSize / 7 + mIndexIconPaint.measureText(mIndexString)
        }
        return mIndexMarginBottom
    }

    /**
     * Multiplies the pill sizes, radius and corner by scale on top of their current values, so
     * calls compound: two calls with 1.5 leave them at 2.25 times. Int sizes truncate at each
     * call.
     */
    fun refreshIconSize(scale: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(scale), this, changeQuickRedirect, false, 49417, arrayOf(Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        iconScale = scale
        mAnalysisBitmapHeight = (mAnalysisBitmapHeight * scale).toInt()
        mAnalysisBitmapWidth = (mAnalysisBitmapWidth * scale).toInt()
        mAnalysisBitmapRadius *= scale
        mRoundRectBgWidth = (mRoundRectBgWidth * scale).toInt()
        mRoundRectBgHeight = (mRoundRectBgHeight * scale).toInt()
        ROUND_CORNER *= scale
        mStrokeWidth *= scale
        // Stroke widths are recomputed from the dp defaults as base * scale / imgScale, so they do
        // not compound. With a 2px base, scale 1.5 and imgScale 2, the frame stroke is 1.5px.
        // imgScale should be set first.
        mStrokeWidth =
            ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_STROKE_WIDTH).toFloat() * scale / imgScale
        mStrokePaint.strokeWidth = mStrokeWidth
        mCirCleStrokeWidth =
                ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_CIRCLE_STROKE_WIDTH).toFloat() * scale / imgScale
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
    }


    /**
     * Recomputes only the two stroke widths, with the same formula as refreshIconSize, and leaves
     * label sizes unchanged.
     */
    fun setScale(scale: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(scale), this, changeQuickRedirect, false, 49392, arrayOf(Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mStrokeWidth =
                ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_STROKE_WIDTH).toFloat() * scale / imgScale
        mStrokePaint.strokeWidth = mStrokeWidth
        mCirCleStrokeWidth =
                ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_CIRCLE_STROKE_WIDTH).toFloat() * scale / imgScale
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
    }

    /**
     * Returns a new Coordinate with each of its eight values divided by imgScale and truncated
     * through getImgScaleNum. The input is not modified. Paths and rects are built from this
     * scaled copy, while isIdentical compares the unscaled originals.
     */
    fun doScaleData(coordinate: FuseSearchResult.Coordinate): FuseSearchResult.Coordinate {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(coordinate),
            this,
            changeQuickRedirect,
            false,
            49407,
            arrayOf<Class<*>>(FuseSearchResult.Coordinate::class.java),
            FuseSearchResult.Coordinate::class.java
        )
        if (result.isSupported) {
            return result.result as FuseSearchResult.Coordinate
        }
        val coordinateDp = FuseSearchResult.Coordinate()
        coordinateDp.topLeftX = getImgScaleNum(coordinate.topLeftX).toLong()
        coordinateDp.topLeftY = getImgScaleNum(coordinate.topLeftY).toLong()
        coordinateDp.downLeftX = getImgScaleNum(coordinate.downLeftX).toLong()
        coordinateDp.downLeftY = getImgScaleNum(coordinate.downLeftY).toLong()
        coordinateDp.topRightX = getImgScaleNum(coordinate.topRightX).toLong()
        coordinateDp.topRightY = getImgScaleNum(coordinate.topRightY).toLong()
        coordinateDp.downRightX = getImgScaleNum(coordinate.downRightX).toLong()
        coordinateDp.downRightY = getImgScaleNum(coordinate.downRightY).toLong()
        return coordinateDp
    }


    /**
     * Per-item record of what was drawn. type is -1 until a draw pass sets it: 0 for check-mark
     * items, 2 for circles and big questions. The corner fields are written only by calPathBound,
     * so they stay 0 for items that never pass through it.
     */
    data class DrawAreaData(
        var type: Int = -1,
        var topLeftX: Float = 0f,
        var topLeftY: Float = 0f,
        var topRightX: Float = 0f,
        var topRightY: Float = 0f,
        var downLeftX: Float = 0f,
        var downLeftY: Float = 0f,
        var downRightX: Float = 0f,
        var downRightY: Float = 0f
    ) {
        /**
         * Returns every field to its default in place, without creating a new record.
         */
        fun reset() {
            type = -1
            topLeftX = 0f
            topLeftY = 0f
            topRightX = 0f
            topRightY = 0f
            downLeftX = 0f
            downLeftY = 0f
            downRightX = 0f
            downRightY = 0f
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
