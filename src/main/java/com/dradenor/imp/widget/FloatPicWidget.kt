/*
 * Shows a floating image component, loads its picture with Glide and reports vertical drags to a
 * listener. initDataAndView must run first: it makes the view visible, sizes it in a posted task
 * with the title bar height added to the top margin, and sends clicks to the action manager by the
 * item's uid. onTouchEvent tracks raw screen Y and, once a drag passes the touch slop, consumes
 * the rest of the gesture so no click fires. updateFloatPicPos moves the view to the right or
 * bottom edge when its configured spot would overflow the display.
 */
package com.dradenor.imp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.baidu.homework.common.utils.DeviceHelper
import com.bumptech.glide.Glide
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.replaceUrl
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.util.SingleClickFilter
import kotlin.math.abs

class FloatPicWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    deftyle: Int = 0
) : AppCompatImageView(context, attributeSet, deftyle) {

    /**
     * Minimum travel in pixels before a press counts as a drag.
     */
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Raw Y at ACTION_DOWN, used for the cumulative slop test; mLastY holds the previous event's Y
     * for per-step deltas.
     */
    private var mDownY: Float = 0f
    private var mLastY: Float = 0f
    /**
     * Cleared only by the next ACTION_DOWN, so once set, the rest of that gesture, ACTION_UP
     * included, is consumed.
     */
    private var isMove: Boolean = false
    /**
     * Null until setSlideListener is called, so drag steps are dropped until then.
     */
    private var mSlideFuc: ((isRight: Boolean, distance: Float) -> Unit)? = null

    fun initDataAndView(
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        item: ComponentItem,
        parentType: Int,
        titleBar: View
    ) {
        this.visible()
        // Posted so titleBar.height is read in a later message instead of during this call.
        post {
            ImpViewUtils.updateLayoutParams(
                this,
                parentType = parentType,
                style = item.propsData?.style,
                marginT = ImpViewUtils.getMargin(
                    context,
                    item.propsData?.style,
                    2
                ) + titleBar.height,
                limitMaxSize = true
            )
        }

        Glide.with(this).load(item.propsData?.desc?.imageUrl?.replaceUrl(moduleManager))
            .into(this)
        setOnClickListener(SingleClickFilter {
            actionManager.invokeAction(item.uid)
        })
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mDownY = it.rawY
                    mLastY = it.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(it.rawY - mDownY) >= mTouchSlop) {
                        isMove = true
                    }
                    // Step relative to the previous event, reported even before the slop is
                    // passed: rawY going from 500 to 492 gives isRight true and distance 8.
                    val isRight: Boolean = (it.rawY - mLastY) < 0
                    val distance = abs(it.rawY - mLastY)
                    mSlideFuc?.invoke(isRight, distance)
                    this.mLastY = it.rawY
                }
            }
        }
        // Skipping super after a drag keeps the base view from turning the lifted finger into a
        // click.
        if (isMove) return true
        return super.onTouchEvent(event)
    }

    fun setSlideListener(slideFuc: (isRight: Boolean, distance: Float) -> Unit) {
        this.mSlideFuc = slideFuc
    }

    fun updateFloatPicPos(item: ComponentItem, impTitleBar: View) {
        val top = ImpViewUtils.getMargin(context, item.propsData?.style, 2)
        val left = ImpViewUtils.getMargin(context, item.propsData?.style, 1)
        val contentWidth = DeviceHelper.getDisplayMetrics(context).widthPixels
        val contentHeight = DeviceHelper.getDisplayMetrics(context).heightPixels
        post {
            // Example: display width 1080, left 900 and measured width 200 give 1100 >= 1080, so
            // isRight; if the height fits, the view is pinned to the end edge 10dp in.
            val isBottom = this.measuredHeight + top >= contentHeight
            val isRight = this.measuredWidth + left >= contentWidth
            val bottomMargin = this.dp2px(110f)
            // Each branch edits only RelativeLayout params; under another parent type nothing
            // changes.
            if (!isBottom && !isRight) {
                (this.layoutParams as? RelativeLayout.LayoutParams)?.run {
                    setMargins(left, top + impTitleBar.height, 0, 0)
                }
            } else if (isBottom && isRight) {
                (this.layoutParams as? RelativeLayout.LayoutParams)?.run {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    setMargins(0, 0, dp2px(10f), bottomMargin)
                }
            } else if (isRight) {
                (this.layoutParams as? RelativeLayout.LayoutParams)?.run {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    setMargins(0, top + impTitleBar.height, dp2px(10f), 0)
                }
            } else {
                (this.layoutParams as? RelativeLayout.LayoutParams)?.run {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    setMargins(left, 0, 0, bottomMargin)
                }
            }

        }
    }

}
