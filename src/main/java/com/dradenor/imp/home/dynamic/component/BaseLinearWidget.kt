/*
 * Gives LinearLayout-based widgets shared styling from a WItem: a background with one radius or
 * four separate corner radii, and an optional stroked rounded border. processCommon applies the
 * background through setWidgetBgColor and stores the border settings that onDraw later uses. Radii
 * and border flags persist across calls on the same instance.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.parseColor
import com.dradenor.imp.ext.setWidgetBgColor
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.models.WItem

/**
 * @Description 基类，往下可以创建属性相同的组件
 */
open class BaseLinearWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    //4个角度的数值，用于设置四边不一样圆角弧度
    private var globalRadii: List<Float> = listOf(0f, 0f, 0f, 0f)
    private var hasBorder = false
    private var isCustomRadiiSet = false

    private val mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderWidth = 4f
    private var borderRadius = 10f

    private var mBorderRect = RectF()



    /**将borderRadius4的值解析为四个圆角数值*/
    private fun parseCornersFromString(radiusString: String): List<Float> {
        // If any element fails to parse, as with the empty piece in "4,,4", the result becomes
        // four zeros; a list of the wrong length is returned unchanged and later rejected by
        // isFourRadius.
        return try {
            // 使用逗号分隔字符串
            radiusString.split(",")
                // 去除每个元素可能的空格
                .map { it.trim().toFloat() }
        } catch (e: Exception) {
            //异常返回默认0
            return listOf(0f, 0f, 0f, 0f)
        }
    }

    /**
     * Returns true only for a non-blank string whose list has exactly four entries with at least
     * one non-zero: "8, 8, 0, 0" passes, while "0,0,0,0" or "8,8,8" fall back to the single
     * radius.
     */
    fun isFourRadius(radiusString: String?, globalRadii: List<Float>): Boolean {
        if (radiusString == null || radiusString.isBlank()) return false
        if (globalRadii.isEmpty()) return false
        if (globalRadii.size != 4) return false
        return globalRadii.any { it != 0f }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (hasBorder) {
            // The rect is inset by half the stroke so the stroke stays inside the view; for
            // example, a width of 100 with a 4 px stroke spans 2 to 98.
            mBorderRect.set(
                borderWidth / 2f,
                borderWidth / 2f,
                width.toFloat() - borderWidth / 2f,
                height.toFloat() - borderWidth / 2f
            )
            // Children are drawn after onDraw, so they can cover this border.
            canvas?.drawRoundRect(mBorderRect, borderRadius, borderRadius, mBorderPaint)
        }
    }

    fun processCommon(item: WItem) {
        //没有定义borderRadius4时保留原有的globalRadii
        globalRadii =
            item.borderRadius4?.let {
                parseCornersFromString(it)
            } ?: globalRadii
        // A null borderRadius4 keeps the old globalRadii but still yields false here, so the
        // single borderRadius is used.
        isCustomRadiiSet = isFourRadius(item.borderRadius4, globalRadii)
        impLog("borderRadius4 ${item.borderRadius4} --borderRadius${item?.borderRadius}  ---${item.borderWidth}--$isCustomRadiiSet")
        if (isCustomRadiiSet) {
            this.setWidgetBgColor(
                item?.bgColor,
                globalRadii[0],
                globalRadii[1],
                globalRadii[2],
                globalRadii[3]
            )
        } else {
            this.setWidgetBgColor(item?.bgColor, item.borderRadius)
        }

        if ((item.borderWidth ?: 0f) > 0f) {
            hasBorder = true
            // ViewGroups skip onDraw unless will-not-draw is cleared, so without this the border
            // would never appear.
            setWillNotDraw(false)
        } else {
            return
        }
        borderRadius = (item.borderRadius ?: 10f).dp2px().toFloat()
        borderWidth = (item.borderWidth ?: 1f).dp2px().toFloat()
        mBorderPaint.apply {
            style = Paint.Style.STROKE
            item.borderColor?.let { color = it.parseColor() }
            strokeWidth = borderWidth
        }
        invalidate()
    }
}
