/*
 * Base fragment for cards hosted in AiBxPreActivity that can move on by themselves. onCreate
 * stores the host Activity. startCountdown then runs a CountDownTimer whose onFinish calls
 * mActivity.doNext. onDestroyView cancels any pending timer before the subclass's
 * releaseAnimation, so a card whose view is gone does not advance the flow.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.FragmentManager
import com.baidu.homework.livecommon.base.LiveBaseFragment
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxPreActivity

/**
 * 智能伴学
 * 卡片基类
 */
abstract class AiBxBaseFragment: LiveBaseFragment() {
    private var mManager: FragmentManager? = null
    var mActivity: AiBxPreActivity? = null

    // 是否需要重置
    var isReset: Boolean = true
    // 倒计时
    private var countDownTimer: CountDownTimer? = null
    // 默认倒计时时间
    private val defaultMillis: Long = 3000L  // 总时长（毫秒）
    // 间隔时间
    private val interval: Long = 1000L     // 每次回调的间隔（毫秒）

    abstract fun releaseAnimation()

    private fun resetCountdown() {
        countDownTimer = null
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
        resetCountdown()
    }

    /**
     * Cancelling first keeps at most one timer per fragment, so calling this again restarts the
     * full delay. With the defaults, onFinish fires about 3000 ms later, and the 1000 ms ticks do
     * nothing.
     */
    fun startCountdown(delayMillis: Long = defaultMillis) {
        cancelCountdown()
        countDownTimer = object : CountDownTimer(delayMillis, interval) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // The reference is cleared before doNext, so a later cancelCountdown finds nothing
                // to cancel.
                resetCountdown()
                mActivity?.doNext()
                AiBxLog.L.i("AiBxBaseFragment", "计时结束，自动跳过")
            }
        }
        countDownTimer?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mManager = childFragmentManager
        mActivity = getLiveBaseActivity<AiBxPreActivity>()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelCountdown()
        releaseAnimation()
    }
}
