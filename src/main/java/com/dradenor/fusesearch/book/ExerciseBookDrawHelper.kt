/*
 * Draws rounded boxes over the question regions of a scaled image onto a host Canvas, plus a
 * numbered glow icon above the highlighted region. Callers fill questionList, set imgScale, and
 * call setNeedHighLightCoordinate and setBigTextAlphaValue before drawAll. drawAll divides each
 * coordinate by imgScale through doScaleCoordinate, draws fill then stroke into the shared mRectF,
 * and records the highlighted box's top-centre for the icon. The icon is drawn last under a
 * counter-scale read from the canvas matrix, so its on-screen size stays near 1.25 times its dp
 * size whatever the canvas zoom.
 */
package com.dradenor.fusesearch.book

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.book.model.ExerciseBookInfo

import kotlin.math.abs

class ExerciseBookDrawHelper(private val mContext: Context) {

    companion object{
        private const val ROUND_CORNER = 4f //圆角度数
        private const val DEF_STROKE_WIDTH = 0.5f //边框画笔宽度
    }

    /**
     * Stroke width in px that drawRectF falls back to, so each box gets this width again after any
     * call that passed another width.
     */
    private var mStrokeWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), DEF_STROKE_WIDTH).toFloat() //边框画笔宽度
    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG) //圈圈元素画笔
    private val mStrokePaintColor = ContextCompat.getColor(mContext, R.color.vip_course_card_bottom_line)//边框颜色
    private val mStrokePaintHighlightColor = ContextCompat.getColor(mContext, R.color.pri) //边框高光颜色

    private val mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG) //圈圈元素填充画笔
    private val mIconPaint = Paint(Paint.ANTI_ALIAS_FLAG) //发光图标字体
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG) //题数文字字体
    /**
     * Text size of the glow icon glyph; getIndexMarginBottom and drawIndexBitmap both derive
     * offsets from it.
     */
    private var mIndexBgTextSize = ScreenUtil.dp2px(BaseAppManager.getApplication(), 28).toFloat()
    private val mIndexString = mContext.getString(R.string.common_fuse_draw_index_bg)
    private var mIndexTextSize = ScreenUtil.dp2px(BaseAppManager.getApplication(), 12).toFloat()
    /**
     * Cache for getIndexMarginBottom; 0 marks it as not yet computed.
     */
    private var mIndexMarginBottom = 0f

    var questionList: List<ExerciseBookInfo.QuestionInfo> = ArrayList()
        set(value) {
            field = value
        }
    private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG) //题数文字背景圆圈画笔
    private val mBigTextBgColor = ContextCompat.getColor(mContext, R.color.fuse_white) //大题题号背景颜色
    private val mBigColor = Color.parseColor("#FFFF9900") //大题颜色
    private val mBigFillColor = Color.parseColor("#22141414") //大题填充颜色
    private val mBigSelectedFillColor = Color.parseColor("#1EFF8E65")//大题选中颜色
    private val mIndexTextColor = ContextCompat.getColor(mContext, R.color.fuse_live_font_ffc10c)
    private val mIndexTextNumColor = ContextCompat.getColor(mContext, R.color.fuse_live_font_ffcbae)
    private val mYWRightRectColor = ContextCompat.getColor(mContext, R.color.fuse_white)
    //发光图标和数字绘制位置mHighIndexIcon
    var mHighIndexIconLeft = 0f
    /**
     * Written by drawAll for the highlighted box and read after its loop; unscaled canvas
     * coordinates that drawAll later multiplies by sx.
     */
    var mHighIndexIconBottom = 0f

    /**
     * Cross-fade value in 0..255: the highlighted box's text and background colours get alpha 255
     * minus this, the previous highlight gets this alpha.
     */
    var mBigTextAlphaValue: Int = 255 //大题题号以及对应的背景透明度

    /**
     * Divisor applied to every coordinate; the setter ignores zero and negative values, so
     * getImgScaleNum never divides by zero.
     */
    var imgScale: Float = 1f
        set(value) {
            if(value > 0) {
                field = value
            }
        }

    // 需要高亮大题链接
    var mNeedHighLightCoordinate: ExerciseBookInfo.Coordinate? = null
    /**
     * Highlight that was current before the last setNeedHighLightCoordinate call, used for the
     * fading-out colours.
     */
    var mPreNeedHighLightCoordinate: ExerciseBookInfo.Coordinate? = null
    // 发光图标的index 数字绘制位置mHighIndexIcon
    var mHighIndexIconIndex: Int = 0

    /**
     * If the icon font fails to load, the error is printed and mIconPaint keeps its default
     * typeface, so mIndexString is drawn as plain text.
     */
    init {
        with(mStrokePaint) {
            style = Paint.Style.STROKE
            strokeWidth = mStrokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        with(mFillPaint) {
            style = Paint.Style.FILL
            color = mBigSelectedFillColor
        }

        with(mBgPaint) {
            isAntiAlias = true   //设定是否使用抗锯齿功能，会消耗较大资源, 绘制图形速度会变慢
            color = mBigColor
        }

        with(mTextPaint) {
            color = ContextCompat.getColor(mContext, 2131102061)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }

        // 选中指引图标 color 对应 color/fuse_live_font_ffc10c
        try {
            mIconPaint.typeface = Typeface.createFromAsset(BaseAppManager.getApplication().assets, "fuse_reult_index_iconfont.ttf")
        } catch (throwable : Throwable) {
            throwable.printStackTrace()
        }
    }

    //当前大题坐标
    val rect = Rect()
    /**
     * Scratch rect shared by calRectBound and both draw helpers, so calRectBound must run right
     * before each pair of draws.
     */
    private val mRectF: RectF = RectF()

    private fun calRectBound(originalRect: ExerciseBookInfo.Coordinate) {
        mRectF.set(
            originalRect.topLeftX.toFloat(),
            originalRect.topLeftY.toFloat(), originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat()
        )
    }

    /**
     * 画矩形
     *
     * @param canvas  Canvas
     * @param rectF   RectF
     * @param color   颜色
     * @param corner  圆角角度
     * @param strokeWidth 画笔宽度
     */
    private fun drawRectF(canvas: Canvas, rectF: RectF, @ColorInt color: Int, corner: Float, strokeWidth: Float = mStrokeWidth) {
        // mStrokePaint is shared, so width and colour are set on every call rather than once.
        mStrokePaint.strokeWidth = strokeWidth
        mStrokePaint.color = color
        canvas.drawRoundRect(rectF, corner, corner, mStrokePaint)
    }

    /**
     * 填充矩形
     *
     * @param canvas  Canvas
     * @param rectF   RectF
     * @param color   颜色
     * @param corner  圆角角度
     */
    private fun drawRectFFill(canvas: Canvas, rectF: RectF, @ColorInt color: Int, corner: Float) {
        mFillPaint.color = color
        canvas.drawRoundRect(rectF, corner, corner, mFillPaint)
    }

    /**
     * Both texts are centred on left; the glyph's baseline sits mIndexBgTextSize/7 above bottom,
     * and the number's baseline sits half the size difference plus 1.5dp above bottom, e.g. (28dp
     * - 12dp)/2 + 1.5dp = 9.5dp.
     */
    private fun drawIndexBitmap(canvas: Canvas, left: Float, bottom: Float, index: Int) {

        //画发光的icon
        mIconPaint.color = mIndexTextColor
        mIconPaint.textSize = mIndexBgTextSize
        mIconPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(mIndexString, left, bottom - mIndexBgTextSize / 7, mIconPaint)

        //画icon上的数字
        mTextPaint.color = mIndexTextNumColor
        mTextPaint.textSize = mIndexTextSize
        mTextPaint.isFakeBoldText = true   //给字体增加粗体
        mTextPaint.textAlign = Paint.Align.CENTER
        //因为字库设计的是图标在底对齐的，所以这里需要自己确定位置
        canvas.drawText(index.toString(), left, bottom - (mIndexBgTextSize - mIndexTextSize) / 2 - ScreenUtil.dp2px(BaseAppManager.getApplication(), 1.5f), mTextPaint)
    }

    var mHelperMatrix: Matrix = Matrix()

    /**
     * Does nothing when questionList is empty, and a question with a null coordinate gets no box.
     */
    fun drawAll(canvas: Canvas, drawableBound: Rect) {
        if (questionList.isNotEmpty()){
            //画元素所需的RectF
            for (index in questionList.size - 1 downTo 0) {
                val questionInfo = questionList[index]
                val finalCoordinate = questionInfo.coordinate

                if (finalCoordinate != null) {
                    val scaleCoordinate = doScaleCoordinate(finalCoordinate)
                    calRectBound(scaleCoordinate)

                    // Comparison uses the unscaled coordinate, because mNeedHighLightCoordinate is
                    // kept in image coordinates.
                    if (isIdentical(mNeedHighLightCoordinate, finalCoordinate)){
                        drawRectFFill(canvas, mRectF, mBigSelectedFillColor, ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat())
                        drawRectF(canvas, mRectF, mStrokePaintHighlightColor, ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat())
                    } else {
                        drawRectFFill(canvas, mRectF, mBigFillColor, ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat())
                        drawRectF(canvas, mRectF, mStrokePaintColor, ScreenUtil.dp2px(BaseAppManager.getApplication(), ROUND_CORNER).toFloat())
                    }

                    rect.set(scaleCoordinate.topLeftX.toInt(), scaleCoordinate.topLeftY.toInt(), scaleCoordinate.downRightX.toInt(), scaleCoordinate.downRightY.toInt())
                    // Example with mBigTextAlphaValue 255: the highlighted box gets alpha 0 and
                    // the previous highlight gets alpha 255; as the value falls to 0 the two swap.
                    if (isIdentical(mNeedHighLightCoordinate, finalCoordinate)){
                        mHighIndexIconLeft = rect.centerX().toFloat()
                        mHighIndexIconBottom = scaleCoordinate.topLeftY.toFloat()

                        // Keeps the colour's RGB bits and replaces the top byte with the computed
                        // alpha.
                        mTextPaint.color = (mBigTextBgColor and 0x00FFFFFF) or ((255 - mBigTextAlphaValue) shl 24)
                        mBgPaint.color = (0xFFFFFF) or ((255 - mBigTextAlphaValue) shl 24)

                    } else if (isIdentical(mPreNeedHighLightCoordinate, finalCoordinate)){
                        mTextPaint.color = (mBigTextBgColor and 0x00FFFFFF) or ( mBigTextAlphaValue shl 24)
                        mBgPaint.color = (0xFFFFFF) or (mBigTextAlphaValue shl 24)
                    } else {
                        mTextPaint.color = mBigTextBgColor
                        mBgPaint.color = Color.WHITE
                    }
                }
            }

            // Only the scale entries of the current canvas matrix are read; translation and skew
            // stay in effect.
            val saveCount = canvas.matrix
            mHelperMatrix.reset()

            val mValues = FloatArray(9)
            saveCount.getValues(mValues)

            // 获取当前matrix中的缩放值
            val sx = abs(mValues[Matrix.MSCALE_X]) * 0.8f
            // The 0.8 factor makes the undone scale smaller than the real one: at canvas scale 2,
            // sx is 1.6, the concat scales by 1/1.6, and text ends up 2/1.6 = 1.25 times its dp
            // size.
            val sy = abs(mValues[Matrix.MSCALE_Y]) * 0.8f

            //反向缩放, 移除宿主app的缩放比例
            mHelperMatrix.postScale(1f / sx, 1f / sy)
            // Save before concat so restoreToCount removes the counter-scale and leaves the host's
            // canvas state unchanged.
            val restoreCount = canvas.save()
            canvas.concat(mHelperMatrix)

            // 画云朵背景以及索引圈数字
            if (mNeedHighLightCoordinate != null && mHighIndexIconLeft > 0 && mHighIndexIconBottom > 0 && mHighIndexIconIndex > 0) {
                // Positions are multiplied by sx to cancel the 1/sx concat, so the icon lands at
                // the box's top-centre.
                drawIndexBitmap(canvas, mHighIndexIconLeft * sx, mHighIndexIconBottom * sx, mHighIndexIconIndex)
            }
            canvas.restoreToCount(restoreCount)
        }

    }

    /**
     * True only when all eight corner values match; a null first argument gives false.
     */
    private fun isIdentical(coordinate1: ExerciseBookInfo.Coordinate?, coordinate2: ExerciseBookInfo.Coordinate): Boolean{
        coordinate1?.let {
            return it.topLeftX == coordinate2.topLeftX && it.topLeftY == coordinate2.topLeftY
                    && it.topRightX == coordinate2.topRightX && it.topRightY == coordinate2.topRightY
                    && it.downLeftX == coordinate2.downLeftX && it.downLeftY == coordinate2.downLeftY
                    && it.downRightX == coordinate2.downRightX && it.downRightY == coordinate2.downRightY
        }
        return false
    }

    // 可能存在缩放
    fun doScaleCoordinate(coordinate: ExerciseBookInfo.Coordinate): ExerciseBookInfo.Coordinate{
        val params = ExerciseBookInfo.Coordinate()
        params.topLeftX = getImgScaleNum(coordinate.topLeftX).toLong()
        params.topLeftY = getImgScaleNum(coordinate.topLeftY).toLong()
        params.downLeftX = getImgScaleNum(coordinate.downLeftX).toLong()
        params.downLeftY = getImgScaleNum(coordinate.downLeftY).toLong()
        params.topRightX = getImgScaleNum(coordinate.topRightX).toLong()
        params.topRightY = getImgScaleNum(coordinate.topRightY).toLong()
        params.downRightX = getImgScaleNum(coordinate.downRightX).toLong()
        params.downRightY = getImgScaleNum(coordinate.downRightY).toLong()
        return params
    }

    // 获取node缩放比例后的值
    private fun getImgScaleNum(num : Long) : Int{
        // Long divided by Float gives a Float, and toInt truncates toward zero, so 301 / 2f gives
        // 150.
        return (num / imgScale).toInt()
    }

    /**
     * Computed once from the glyph's width and the same 1/7 offset drawIndexBitmap uses; as a side
     * effect it sets mIconPaint's colour and size.
     */
    fun getIndexMarginBottom(): Float{
        if (mIndexMarginBottom == 0f){
            mIconPaint.color = mIndexTextColor
            mIconPaint.textSize = mIndexBgTextSize
            mIndexMarginBottom = mIndexBgTextSize / 7 + mIconPaint.measureText(mIndexString)
        }
        return mIndexMarginBottom
    }

    /**
     * Takes the value as given; drawAll shifts it into the alpha byte, so values outside 0..255
     * give other alpha values.
     */
    fun setBigTextAlphaValue(tempAlphaValue: Int){
        mBigTextAlphaValue = tempAlphaValue
    }

    /**
     * Moves the current highlight to the previous slot and resets the fade to 255, so the new box
     * starts at alpha 0 and the old one at full alpha.
     */
    fun setNeedHighLightCoordinate(highLightCoordinate: ExerciseBookInfo.Coordinate?, index: Int){
        mPreNeedHighLightCoordinate = mNeedHighLightCoordinate
        mNeedHighLightCoordinate = highLightCoordinate
        mHighIndexIconIndex = index
        mBigTextAlphaValue = 255

        // Clearing the highlight also clears the icon position and sets the index to -1, so
        // drawAll stops drawing the icon.
        if (highLightCoordinate == null){
            mHighIndexIconLeft = 0f
            mHighIndexIconBottom = 0f
            mHighIndexIconIndex = -1
        }
    }

    fun setScale(scale: Float) {

    }
}
