/*
 * Hosts the in-progress downloads fragment under a titled screen whose right button toggles
 * management mode. jump opens the tablet activity when the layout is tablet-sized. onCreate calls
 * initView, which sets the lateinit fragment, before the click listener is attached. Each click
 * flips the inherited manageState, forwards it to the fragment, then redraws the button.
 */
package com.dradenor.yike.mvp.offline.downloading

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadingActivity : OfflineBaseActivity() {

    private lateinit var fragment: OfflineDownloadingFragment

    companion object {
        fun jump(context: Context) {
            context.startActivity(Intent(context,
                    if (ScreenDensityUtil.isTabletLayout(context)) OfflineDownloadingActivityPad::class.java
                    else OfflineDownloadingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mobile_livebase_offline_activity_simple)
        //标题
        setTitleVisible(true)
        setTitleText("下载中")
        setRightBtn()
        initView()
        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            // The button is redrawn with the right text view's current enabled state, and a null
            // view counts as disabled.
            setRightBtn(rightTextView?.isEnabled==true)
        }
    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    fun initView() {
        fragment = OfflineDownloadingFragment.newInstance()
        //Fragment显示
        supportFragmentManager.beginTransaction().replace(R.id.offline_fragmentContainer, fragment).commitAllowingStateLoss()
    }

}
