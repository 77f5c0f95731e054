/*
 * Shows a centered row with a text label and an optional icon on either its left or right side,
 * styled from a WItem. setData shows the item's text directly. setMarqueeData instead uses
 * item.text as a key into widgetData and can end-align the text. Otherwise both methods run the
 * same padding, color, size, bold and icon steps.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.parseColor
import com.dradenor.imp.ext.replaceUrl2
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.WItem

class HLabelWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearWidget(context, attrs, defStyleAttr),
    HWidget, IWidgetData, IMarqueeData {
    private val mIvLLabel: RecyclingImageView
    private val mIvRLabel: RecyclingImageView
    private val mTvContent: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.imp_layout_home_dy_lbl, this)

        mIvLLabel = findViewById(R.id.iv_left)
        mIvRLabel = findViewById(R.id.iv_right)
        mTvContent = findViewById<TextView>(R.id.tv_content)
        gravity = Gravity.CENTER
    }

    override fun setData(item: WItem) {
        setPadding(item.paddingLeft.dp2PxDefault(), 0, item.paddingRight.dp2PxDefault(), 0)
        processCommon(item)
        mTvContent.text = item.text
        // A null or empty color leaves the current text color unchanged, and only isBold 1 applies
        // bold.
        if (item.color?.length?:0 > 0) {
            mTvContent.setTextColor(item.color.parseColor())
        }

        mTvContent.textSize = item.fontSize?:14f

        if (item.isBold == 1) {
            mTvContent.setTypeface(mTvContent.typeface, Typeface.BOLD)
        }

        // Both icons are hidden first, so a reused widget given no URL shows no earlier icon, and
        // at most one icon is visible afterwards.
        mIvLLabel.gone()
        mIvRLabel.gone()
        if (!item.url.isNullOrEmpty()) {
            val left: Int
            val right: Int
            // iconPosition 1 uses the right icon with the gap on the text's right; any other
            // value, including null, uses the left icon with the gap on the text's left.
            val ivLable = when (item.iconPosition) {
                1 -> {
                    mIvRLabel
                        .also {
                            left = 0
                            right = item.iconMargin.dp2PxDefault()
                        }
                }
                else -> {
                    mIvLLabel
                        .also {
                            left = (item.iconMargin ?: 0).dp2px()
                            right = 0
                        }
                }
            }
            ivLable.visible()
            (mTvContent.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(left, 0, right, 0)
            }

            // The icon size comes from iconWidth and iconHeight in dp, converted to pixels.
            ivLable.layoutParams.apply {
                width = item.iconWidth.dp2PxDefault()
                height = item.iconHeight.dp2PxDefault()
            }

            // Loads the icon from the URL after replaceUrl2 processes it.
            ivLable.bind(item.url.replaceUrl2())
        }
    }

    override fun setMarqueeData(item: WItem, widgetData: Map<String, String>) {
        setPadding(item.paddingLeft.dp2PxDefault(), 0, item.paddingRight.dp2PxDefault(), 0)
        processCommon(item)
        mTvContent.apply {
            // Position 1 end-aligns the text; any other value leaves the text gravity as it was.
            if (item.position == 1) {
                gravity = Gravity.END
            }
            // A key missing from widgetData sets null text, which the TextView shows as empty.
            text = widgetData[item.text]
            val color = item.color
            if (color?.length?:0 > 0) {
                setTextColor(color.parseColor())
            }

            textSize = item.fontSize?:14f

            if (item.isBold == 1) {
                setTypeface(typeface, Typeface.BOLD)
            }
        }

        mIvLLabel.gone()
        mIvRLabel.gone()
        // Same icon choice, margins and sizing as in setData.
        if (!item.url.isNullOrEmpty()) {
            val left: Int
            val right: Int
            val ivLable = when (item.iconPosition) {
                1 -> {
                    mIvRLabel
                        .also {
                            left = 0
                            right = item.iconMargin.dp2PxDefault()
                        }
                }
                else -> {
                    mIvLLabel
                        .also {
                            left = (item.iconMargin ?: 0).dp2px()
                            right = 0
                        }
                }
            }
            ivLable.visible()
            (mTvContent.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(left, 0, right, 0)
            }

            ivLable.layoutParams.apply {
                width = item.iconWidth.dp2PxDefault()
                height = item.iconHeight.dp2PxDefault()
            }

            ivLable.bind(item.url.replaceUrl2())

        }
    }

    /**
     * The widget itself is the view that callers place.
     */
    override fun getView(): View {
        return this
    }
}
