/*
 * Shows a step of a multi-step activity flow, in which a tap or a countdown moves the host
 * activity on via doNext. onCreate logs stats, and initView wires three tap targets (skip text,
 * root view, lotIp) that each log and call doNext. initView then runs initAnimation, which loads
 * lotIp from a network zip or a local fallback and loops lotBowen. initAnimation also starts a
 * countdown and plays a local clip and then a configured audio URL. Audio progress drives the
 * countdown: it is cancelled once when isReset is set, and restarted at 3000 ms when playback
 * reaches its end.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.baidu.media.StatLogger
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.loadLottieFromNetwork
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxPreActivity
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter

/**
 * 击掌流程 Fragment
 */
class AiBxGimmeFiveFragment : AiBxBaseFragment() {

    /**
     * Both lottie views are assigned in initView, and initAnimation and releaseAnimation read
     * them, so touching them before initView throws the lateinit access exception.
     */
    lateinit var lotIp: SecureLottieAnimationViewV2
    lateinit var lotBowen: SecureLottieAnimationViewV2


    override fun getFragmentLayoutId() = R.layout.frag_ai_bx_gimme_five

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatLogger.main(AiBxStat.AIBX_001, "type", "3")
        StatLogger.main(AiBxStat.J95_002)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        // The cast throws if the host is not an AiBxPreActivity, so this fragment is usable only
        // inside that activity.
        mActivity = getLiveBaseActivity() as AiBxPreActivity

        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            AiBxLog.L.i(TAG, "击掌流程 用户点击跳过")
            StatLogger.main(AiBxStat.AIBX_002, "type", "3", "action", "1")
            mActivity?.doNext()
        }

        mRootView.setOnClickListener {
            AiBxLog.L.i(TAG, "击掌流程 用户点击")
            mActivity?.doNext()
            StatLogger.main(AiBxStat.AIBX_002, "type", "3", "action", "4")
            StatLogger.main(AiBxStat.J95_005)
        }

        lotIp = findViewById(R.id.lot_ip)
        lotIp.setOnClickListener {
            AiBxLog.L.i(TAG, "击掌流程 用户点击雪球")
            StatLogger.main(AiBxStat.AIBX_002, "type", "3", "action", "4")
            StatLogger.main(AiBxStat.J95_005)
            mActivity?.doNext()
        }
        lotBowen = findViewById(R.id.lot_bowen)

        // An exception thrown here is only logged, but any initAnimation steps after the throw
        // point are skipped, including the countdown and audio.
        try {
            initAnimation()
        } catch (e: Exception) {
            AiBxLog.L.e(TAG, "击掌流程 动画播放异常$e")
            e.printStackTrace()
        }
    }

    private fun initAnimation() {
        // This is null when mActivity or aiResource is null, which makes the isNullOrEmpty check
        // take the local-default branch.
        val zipUrl = mActivity?.aiResource?.gimmefive

        if (zipUrl.isNullOrEmpty()) {
            // 没有网络资源，使用本地默认
            AiBxSkinCenter.applyLottie(lotIp, "aibx_gimme_five_ip", null, -1)
            lotIp.playOrShowLastFrame()
        } else {
            AiBxLog.L.i(TAG, "击掌资源开始加载 $zipUrl")
            context?.let { ctx ->
                lotIp.loadLottieFromNetwork(
                    ctx,
                    zipUrl,
                    {
                        AiBxLog.L.e(TAG, "击掌资源加载成功")
                        // The load callbacks run later, so the activity may already be finishing
                        // or destroyed, and the animation is then skipped. Only this success path
                        // sets lotIp to repeat infinitely.
                        if (mActivity != null && mActivity!!.isFinishing.not() && mActivity!!.isDestroyed.not()) {
                            lotIp.repeatCount = LottieDrawable.INFINITE
                            lotIp.playOrShowLastFrame()
                        } else {
                            AiBxLog.L.w(TAG, "Skip animation: Activity is destroyed")
                        }
                    },
                    { e: Throwable ->
                        AiBxLog.L.e(TAG, "击掌资源加载失败:$e ,加载本地动画 ")
                        StatLogger.main(AiBxStat.AIBX_003, "type", "3", "resourceType", "2")
                        if (mActivity != null && mActivity!!.isFinishing.not() && mActivity!!.isDestroyed.not()) {
                            AiBxSkinCenter.applyLottie(lotIp, "aibx_gimme_five_ip", null, -1)
                            lotIp.playOrShowLastFrame()
                        } else {
                            AiBxLog.L.w(TAG, "Skip animation: Activity is destroyed")
                        }
                    }
                )
            }
        }

        lotBowen.setImageAssetsFolder("mix_ai_bx_bowen")
        lotBowen.setAnimation("mix_ai_bx_bowen.json")
        lotBowen.repeatCount = LottieDrawable.INFINITE
        lotBowen.playOrShowLastFrame()

        // This first countdown of CO_TIME (4200 ms) runs while the audio plays, and the audio
        // callback below may cancel or replace it.
        startCountdown(CO_TIME)

        mActivity?.playAudioByAssetsFile("ai_bx_audio/ai_bx_gimme_five.mp3")

        val url = AiBxSkinCenter.resolveAudio(mActivity?.configData?.pre?.gimmeFive?.audio, mActivity?.configData?.pre?.gimmeFive?.ipAudios)
        // The callback receives max and time. For example, with max = 5000 and time = 5000, time
        // >= max holds, so a new 3000 ms countdown starts. The inherited isReset flag is cleared
        // after one cancel, so that cancel happens at most once per set.
        mActivity?.playAudioByUrl(url) { max, time ->
            if (isReset) {
                cancelCountdown()
                isReset = false
            }
            if (time >= max) { // 只有整段播放完再重置倒计
                AiBxLog.L.i(TAG, "击掌流程 播放结束3秒后自动跳过")
                StatLogger.main(AiBxStat.AIBX_002, "type", "3", "action", "2")
                startCountdown(3 * 1000L)
            }
        }
    }

    /**
     * Frees both views, which must already be assigned by initView.
     */
    override fun releaseAnimation() {
        lotIp.release()
        lotBowen.release()
    }


    override fun onDestroy() {
        super.onDestroy()
        StatLogger.main(AiBxStat.AIBX_002, "type", "3")
    }


    companion object {
        private const val TAG = "AiBxGimmeFiveFragment"
        private const val CO_TIME: Long = 4200L

    }
}
