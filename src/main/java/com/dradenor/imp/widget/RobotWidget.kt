/*
 * Puts a scrolling list of strings inside an inflated layout and places the whole view inside a
 * RelativeLayout parent. Call updateMargin first: it stores a left and a top margin taken from the
 * component's style. updateRobotPos then reads those margins and, after the next layout pass,
 * checks whether the measured size plus each margin reaches the screen size. If so, it pins the
 * view to the bottom edge, the end edge or both. The inner adapter inflates one row per string and
 * binds the string at each position.
 */
package com.dradenor.imp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.utils.DeviceHelper
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.widget.view.XMarqueeView
import com.dradenor.imp.widget.view.XMarqueeViewAdapter

class RobotWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mRobotMarginLeft = 0
    private var mRobotMarginTop = 0

    init {
        View.inflate(context, R.layout.imp_comp_robot_view, this)
    }

    /**
     * Looked up once, on first access, with no locking, so use it only from the UI thread; if the
     * layout has no such view, showRobotList does nothing.
     */
    private val xMarqueeView: XMarqueeView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<XMarqueeView?>(R.id.xMarqueeView) }



    fun showRobotList(list: MutableList<String>) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        val marqueeStrList = arrayListOf<String>()
        list.forEach { marqueeStrList.add(it) }
        xMarqueeView?.apply {
            visibility = VISIBLE
            setAdapter(MarqueeViewAdapter(this.context, marqueeStrList))
            startFlipping()
        }
    }

    fun updateMargin(item: ComponentItem) {
        mRobotMarginLeft = ImpViewUtils.getMargin(context, item.propsData?.style, 1)
        mRobotMarginTop = ImpViewUtils.getMargin(context, item.propsData?.style, 2)
    }

    fun updateRobotPos(isPingPu: Boolean, impTitleBar: View) {
        // The margins are captured now, so an updateMargin call made before the posted block runs
        // does not change this placement.
        val robotMTop = mRobotMarginTop
        val robotMLeft = mRobotMarginLeft
        val screenWidth = DeviceHelper.getDisplayMetrics(context).widthPixels
        val screenHeight = DeviceHelper.getDisplayMetrics(context).heightPixels
        // Position is computed after layout so the measured size is known
        post {
            // Example: with screenHeight 2000, measuredHeight 300 and a top margin of 1700, 2000
            // >= 2000 counts as overflow.
            val isOverflowY = (this@RobotWidget.measuredHeight + robotMTop >= screenHeight)
            val isOverflowX = (this@RobotWidget.measuredWidth + robotMLeft >= screenWidth)
            // The bottom margin is 60dp when isPingPu is true and 110dp otherwise.
            val robotBottomMargin = this@RobotWidget.dp2px(if (isPingPu) 60f else 110f)
            if (isOverflowY || isOverflowX) {
                if (isOverflowY && isOverflowX) {
                    (this@RobotWidget.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                        setMargins(0, 0, this.dp2px(10f), robotBottomMargin)
                    }
                } else if (isOverflowY) {
                        (this@RobotWidget.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            setMargins(robotMLeft, 0, 0, robotBottomMargin)
                        }
                } else {
                        (this@RobotWidget.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                            addRule(RelativeLayout.ALIGN_PARENT_END)
                            // The title bar height is read inside the posted block, so it is the
                            // height after layout.
                            setMargins(0, (robotMTop + impTitleBar.height), this.dp2px(10f), 0)
                        }
                    }
            } else {
                    (this@RobotWidget.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        setMargins(robotMLeft, (robotMTop + impTitleBar.height), 0, 0)
                    }
            }
            // The params are changed in place, so a new layout pass is needed to apply them.
            this@RobotWidget.requestLayout()
        }
    }


inner class MarqueeViewAdapter(val context: Context, var datas: MutableList<String>?) : XMarqueeViewAdapter<String>(datas) {

    override fun onCreateView(parent: XMarqueeView?): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.imp_comp_item_robot, parent, false)
    }

    override fun onBindView(parent: View?, view: View?, position: Int) {
        view?.findViewById<TextView>(R.id.robot_item)?.apply {
            datas?.let {
                // An empty list leaves the row's text unchanged.
                if (it.isNotEmpty()) this.text = it[position]
            }
        }
    }
}

}
