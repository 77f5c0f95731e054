/*
 * Runs the ice-breaking intro screen of the pre-class flow, hosted by AiBxPreActivity, which
 * supplies config, resource URLs, audio playback and doNext. onCreate adds the course id to the
 * cached ice-break set and logs the start. initView then wires the skip and close buttons, starts
 * the Lottie and PAG animations, plays a bundled intro audio and then the server audio, and starts
 * a countdown. The flow advances on skip or when the server audio ends. releaseAnimation frees the
 * three animation views, which initView assigns.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.media.StatLogger
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.EntryLiveProcessActivity
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.aibx.loadLottieFromNetwork
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxPreActivity
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import org.libpag.PAGFile
import org.libpag.PAGText
import org.libpag.PAGView

class AiBxIntroduceFragment : AiBxBaseFragment() {
    private lateinit var lotBowen: SecureLottieAnimationViewV2
    lateinit var lotIp: SecureLottieAnimationViewV2
    private lateinit var pagIntroduce: PAGView

    override fun initView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        // The AIBX_002 "action" value tells exits apart: "1" for this skip, "2" for auto-advance
        // at audio end, "3" for the close button.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            getLiveBaseActivity<AiBxPreActivity>()?.doNext()
            AiBxLog.L.i("AiBxIntroduceFragment", "破冰流程 用户点击跳过")
            StatLogger.log(AiBxStat.AIBX_002, "type", "1", "action", "1")
            StatLogger.log(AiBxStat.J95_003)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
            getLiveBaseActivity<EntryLiveProcessActivity>()?.onLeftButtonClicked(view)
            AiBxLog.L.i("AiBxIntroduceFragment", "破冰流程 用户点击退出")
            StatLogger.log(AiBxStat.AIBX_002, "type", "1", "action", "3")
        }
        lotIp = findViewById(R.id.lot_ip)
        pagIntroduce = findViewById(R.id.pag_introduce)
        lotBowen = findViewById(R.id.lot_bowen)


        // Animation errors are caught so they cannot stop the audio and countdown setup that
        // follows.
        try {
            playLotAnimation()
            playPagAnimation()
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxIntroduceFragment", "破冰流程 动画播放异常" + e.toString() )
            e.printStackTrace()
        }

        getLiveBaseActivity<AiBxPreActivity>()?.let {
            it.playAudioByAssetsFile("ai_bx_audio/ai_bx_introduce.mp3")
        }

        // 服务端音频
        val pre = getLiveBaseActivity<AiBxPreActivity>()?.configData?.pre
        val iceBreak = pre?.iceBreak
        val audio = AiBxSkinCenter.resolveAudio(iceBreak?.audio,iceBreak?.ipAudios)
        // On the first progress report while isReset is true, cancelCountdown runs and the flag is
        // cleared, so this happens once per reset. Once progress reaches duration, the flow
        // advances.
        getLiveBaseActivity<AiBxPreActivity>()?.playAudioByUrl(audio) { duration, progress ->
            if (isReset) {
                cancelCountdown()
                isReset = false
            }
            if (progress >= duration) {
                // 自动跳过
                AiBxLog.L.i("AiBxIntroduceFragment", "破冰流程 播放结束自动跳过")
                getLiveBaseActivity<AiBxPreActivity>()?.doNext()
                StatLogger.log(AiBxStat.AIBX_002, "type", "1", "action", "2")
            }
        }
        // Starts the base-class countdown with 6200 milliseconds.
        startCountdown(6200L)
    }

    private fun playLotAnimation() {
        // 如果有线上资源就用线上资源，没有就用本地资源
        val url = getLiveBaseActivity<AiBxPreActivity>()?.aiResource?.icebreak
        // A null or empty icebreak URL falls back to the bundled "aibx_pobing_ip" Lottie, set to
        // loop with repeat count -1.
        if (url.isNullOrEmpty()) {
            AiBxLog.L.e("AiBxIntroduceFragment", "加载本地动画")
            AiBxSkinCenter.applyLottie(lotIp, "aibx_pobing_ip", null, -1)
            lotIp.playOrShowLastFrame()
        }else {
            AiBxLog.L.i("AiBxIntroduceFragment", "破冰资源开始加载:$url")
            // The network load completes asynchronously. Both callbacks first check that the
            // activity still exists and is not finishing or destroyed, so they do not drive a view
            // whose screen is gone. On failure, AIBX_003 is logged and the bundled animation is
            // used instead.
            context?.let { ctx ->
                lotIp.loadLottieFromNetwork(
                    ctx , url,
                    onSuccess = {
                        AiBxLog.L.e("AiBxIntroduceFragment", "破冰资源加载成功")
                        val act = activity
                        if (act == null || act.isFinishing || act.isDestroyed) {
                            AiBxLog.L.w("AiBxIntroduceFragment","Skip animation: Activity is destroyed")
                            return@loadLottieFromNetwork
                        }
                        lotIp.repeatCount = -1
                        lotIp.playOrShowLastFrame()
                    },
                    onFailure = { e ->
                        AiBxLog.L.e("AiBxIntroduceFragment","破冰资源加载失败:$e ,加载本地动画 ")
                        StatLogger.log(AiBxStat.AIBX_003, "type", "1", "resourceType", "2")
                        val act = activity
                        if (act == null || act.isFinishing || act.isDestroyed) {
                            AiBxLog.L.w("AiBxIntroduceFragment","Skip animation: Activity is destroyed")
                            return@loadLottieFromNetwork
                        }
                        AiBxSkinCenter.applyLottie(lotIp, "aibx_pobing_ip", null, -1)
                        lotIp.playOrShowLastFrame()
                    }
                )
            }
        }
        // The ripple animation always comes from bundled assets and loops forever, whichever
        // source the IP animation uses.
        lotBowen.setImageAssetsFolder("mix_ai_bx_bowen")
        lotBowen.setAnimation("mix_ai_bx_bowen.json")
        lotBowen.repeatCount = -1
        lotBowen.playOrShowLastFrame()
    }

    private fun playPagAnimation() {
        val pag =  PAGFile.Load(requireActivity().assets, "mix_ai_bx_introduce.pag")
        // Only a template with at least one text layer gets a composition. Text layer 0 takes the
        // server ice-break text, or an empty string when the config has none.
        if (pag.numTexts() >= 1) {
            var textData: PAGText = pag.getTextData(0)
            val iceBreakText = getLiveBaseActivity<AiBxPreActivity>()?.configData?.pre?.iceBreak?.text ?:""
            textData.text = iceBreakText
            pag.replaceText(0, textData)
            pagIntroduce.setComposition(pag);
            pagIntroduce.playOrShowLastFrame()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_ai_bx_introduce
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cached ids are copied into a new HashSet before adding, then saved back. Adding an
        // id already present leaves the set unchanged.
        val ids = HashSet(com.dradenor.yike.mvp.plugin.aibanxue.AiBxCache.getIceBreak())
        ids.add("${getLiveBaseActivity<AiBxPreActivity>()?.courseId}")
        com.dradenor.yike.mvp.plugin.aibanxue.AiBxCache.saveIceBreak(ids)
        AiBxLog.L.i("AiBxIntroduceFragment", "破冰流程 开始")
        StatLogger.log(AiBxStat.AIBX_001, "type", "1")
        StatLogger.log(AiBxStat.J95_001)
    }

    /**
     * Releases all three views that initView assigned.
     */
    override fun releaseAnimation() {
        lotIp.release()
        lotBowen.release()
        pagIntroduce.release()
    }
}
