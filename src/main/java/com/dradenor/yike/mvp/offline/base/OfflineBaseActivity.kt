/*
 * Base activity for offline pages that lays out against a width of 1024dp on tablets and 360dp
 * otherwise. It drives the title bar's "管理" (manage) right button, whose text, colour and enabled
 * state follow whether the page has data and the manageState flag. Fragments reach
 * performManageClick and titleLineVisible through the TopTitleDecorate interface.
 */
package com.dradenor.yike.mvp.offline.base

import android.view.View

import com.baidu.media.DpSizeSpec
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate

open class OfflineBaseActivity : LiveBaseActivity(), TopTitleDecorate, DpSizeSpec {


    /**
     * True while in manage mode; setRightBtn reads it to show "取消" instead of "管理" and forces it
     * back to false when there is no data.
     */
    var manageState = false

    //页面宽度设置
    override fun getSizeInDp(): Int {
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())){
            return 1024
        }
        return 360
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun performManageClick() {
        // Simulates a tap, so the button's own click handler does the work; does nothing when
        // rightButton is null.
        rightButton?.performClick()

    }

    override fun setRightBtn(hasData: Boolean) {
        val str = "管理"
        if (!hasData) {
            setRightButtonText(str, R.color.color_FFA6A6A6)
            setRightEnabled(false)
            manageState = false
        } else {
            setRightButtonText(str, android.R.color.black)
            setRightEnabled(true)
            // Replaces the label just set, keeping the black colour from the previous call while
            // the text follows manageState.
            setRightButtonText(if (manageState) "取消" else str)
        }
    }

    override fun setTitleVisible(b: Boolean) {
        super.setTitleVisible(b)
        setLeftButtonIcon(R.drawable.img_back)
        mTitleBar.findViewById<View>(R.id.topLine)!!.visibility = View.GONE
        setTitleLineVisible(false)
    }

    override fun titleLineVisible(visible: Boolean) {
        // Always passes false, so the title line stays hidden whatever visible is.
        super.setTitleLineVisible(false)
    }


}
