/*
 * Tablet version of the downloading screen, set up the same way: a titled page whose right button
 * toggles management mode on the hosted downloads fragment. Its jump always opens this activity,
 * with no tablet check. initView sets the lateinit fragment before any click can reach it. Each
 * click flips manageState, forwards it, and redraws the button while keeping its enabled state.
 */
package com.dradenor.yike.mvp.offline.downloading

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadingActivityPad : OfflineBaseActivity() {

    private lateinit var fragment: OfflineDownloadingFragment

    companion object {
        fun jump(context: Context) {
            context.startActivity(Intent(context, OfflineDownloadingActivityPad::class.java))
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
