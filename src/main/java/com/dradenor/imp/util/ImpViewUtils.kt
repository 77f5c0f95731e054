/*
 * Converts layout values given in units where 7.2 spans the display width into pixels, and applies
 * them to views. Each conversion multiplies by width / 7.2, so on a 1080-pixel-wide display one
 * unit is 150 px. updateLayoutParams is the main path. It sizes the view from the style and fills
 * zero margins from the style. It then paints the description's background color, installs
 * RelativeLayout or LinearLayout params, and sets margins on them last.
 */
package com.dradenor.imp.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.Description

object ImpViewUtils {
    /**
     * @param orientation 1:横向 2:纵向
     */
    fun getMargin(context: Context, style: com.dradenor.imp.models.Style?, orientation: Int = 1) : Int {
        val w = DeviceHelper.getDisplayMetrics(context).widthPixels

        // Orientation 1 scales the style's left value and 2 its top, with a null value counting as
        // 0. For example, left 0.4 on a 1080 px display gives 0.4 * 150 = 60 px.
        val scale  = w / 7.2f
        if (style != null && orientation == 1) {
            return ((style.left ?: 0f) * scale ).toInt()
        }
        if (style != null && orientation == 2) {
            return ((style.top ?: 0f) * scale).toInt()
        }

        // A null style, or any orientation other than 1 or 2, yields no margin.
        return 0
    }

    fun getRealWidth(inWidth: Float?) : Float? {
        if (inWidth == null) {
            return null
        }
        // This uses the same 7.2-unit scaling, but takes the width from
        // ScreenUtil.getScreenWidth() instead of a context's display metrics.
        val scale  = ScreenUtil.getScreenWidth() / 7.2f
        return inWidth * scale
    }

    /**
     * Set view params
     */
    fun setViewPrams(view: View?, height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT) {
        // A null view is ignored. Width is always forced to MATCH_PARENT, and a null height falls
        // back to WRAP_CONTENT.
        val params = view?.layoutParams
        params?.height = height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        view?.layoutParams = params
    }
    /**
     *  依据宽高更新LayoutParams
     * @param targetView 更新目标
     * @param style 宽高及边距占比，宽度为0或7.2时使用屏幕宽度
     */
    fun updateLayoutParams(targetView: View,
                           parentType : Int,
                           viewWidth: Int = RelativeLayout.LayoutParams.MATCH_PARENT ,
                           viewHeight: Int = RelativeLayout.LayoutParams.WRAP_CONTENT ,
                           style: com.dradenor.imp.models.Style? = null,
                           desc: Description? = null,
                           marginL:Int = 0,
                           marginT:Int = 0,
                           marginR:Int = 0,
                           marginB:Int = 0,
                           isDebug: Boolean = false,
                           limitMaxSize: Boolean = false
        ) {
        var finalWidth : Int = viewWidth
        var finalHeight : Int = viewHeight
        var marginLeft = marginL
        var finalMarginTop = marginT

        if (targetView is ImageView) {
            targetView.scaleType =  ImageView.ScaleType.FIT_XY
        }

        val w = DeviceHelper.getDisplayMetrics(targetView.context).widthPixels

        val scale  = w / 7.2f
        if (style != null) {
            // A width of exactly 0 or 7.2 takes the full display width. Any other value is scaled,
            // so 3.6 on a 1080 px display gives 540 px, and a null width gives 0.
            if (style.width == 7.2f || style.width == 0f) {
                finalWidth = w
            } else {
                finalWidth = ((style.width ?: 0f)* scale).toInt()
            }
            // A height of 0 keeps viewHeight. Any other value is scaled, and a null height gives 0
            // px.
            if (style.height  == 0f) {
            } else {
                finalHeight = ((style.height ?: 0f)* scale).toInt()
            }
        }


        // limitMaxSize keeps a sized view within the screen, e.g. a floating picture.
        if (limitMaxSize) {
            // The height cap is the display's pixel height. WRAP_CONTENT and MATCH_PARENT are
            // negative constants, so they pass both caps unchanged.
            val h = DeviceHelper.getDisplayMetrics(targetView.context).heightPixels
            if (finalWidth > w) finalWidth = w
            if (finalHeight > h) finalHeight = h
        }

        var relativeLayout:RelativeLayout.LayoutParams ?= null
        if (style != null) {
            // Style offsets fill a margin only when the caller passed 0 for it. Right and bottom
            // margins never come from the style.
            if (finalMarginTop == 0) {
                finalMarginTop = ((style.top ?: 0f) * scale).toInt()
            }
            if (marginLeft == 0) {
                marginLeft = ((style.left ?: 0f) * scale).toInt()
            }
        }

        desc?.run {
            try {
                bgColor?.run {
                    targetView.setBackgroundColor(Color.parseColor(bgColor))
                }
            } catch (e: Throwable) {
                // 颜色解析失败时忽略
            }

        }
        // parentType 1 builds RelativeLayout params and 2 builds LinearLayout params. Any other
        // value keeps the view's existing params, so the computed size is not applied.
        when (parentType) {
            1 -> {
                relativeLayout = RelativeLayout.LayoutParams(finalWidth, finalHeight)
                targetView.layoutParams = relativeLayout
            }

            2  -> {
                val linearLayout =  LinearLayout.LayoutParams(finalWidth, finalHeight)

                targetView.layoutParams = linearLayout
            }
        }
        if (isDebug) {
            impLog ("finalHeight:$finalHeight，finalWidth:$finalWidth,marginLeft:$marginLeft,marginTop:$finalMarginTop")
            impLog ("margin: $marginLeft, $finalMarginTop, $marginR, $marginB, $finalWidth, $finalHeight")
        }

        // Both param types built above extend MarginLayoutParams, so the cast succeeds for them.
        // Margins are set only after the new params are installed on the view.
        val mlp = targetView.layoutParams as? ViewGroup.MarginLayoutParams
        mlp?.setMargins(marginLeft, finalMarginTop, marginR, marginB)
    }

    /**
     * This halves the given size, so 28 becomes 14.
     */
    fun getTextSize (textSize:Float) : Float {
        return textSize * 0.5f
    }
}
