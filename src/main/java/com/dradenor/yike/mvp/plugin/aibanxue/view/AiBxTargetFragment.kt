/*
 * Builds and plays the reward-goal screen of a multi-step pre-lesson flow inside an
 * AiBxPreActivity. initView binds the views, runs the background tweak and then initAnimation,
 * which starts the title images, the one or two reward cards, the mascot Lottie, a 4200 ms
 * countdown and the voice audio, in that order. Each reward card is a PAG composition filled with
 * text and images. Its last image arrives later from Glide, so the PAG is only shown once that
 * load ends. Leaving the screen goes through mActivity.doNext(), from a tap on the skip text, from
 * the audio progress callback, or at once when there are no rewards. releaseAnimation frees the
 * Lottie and PAG players.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.media.BackgroundTarget
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.ResourceTransition
import com.baidu.media.StatLogger
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.aibx.loadLottieFromNetwork
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxCache
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxDeviceTypeUtil
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxPreActivity
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxTargetData
import com.dradenor.yike.mvp.plugin.aibanxue.convertFrom
import com.dradenor.yike.mvp.util.AiBxPagFontHelper
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import java.util.HashSet

class AiBxTargetFragment : AiBxBaseFragment() {

    /**
     * These lateinit views are assigned only in initView, so releaseAnimation and the animation
     * helpers must not run before it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var lotIp: SecureLottieAnimationViewV2
    lateinit var pagItem1: PAGView
    lateinit var pagItem2: PAGView
    lateinit var pagItemSingle: PAGView
    lateinit var ivBgTitle: ImageView
    lateinit var iv_target_bg: ImageView
    lateinit var llPagTask: ConstraintLayout
    lateinit var t1: ImageView
    lateinit var t2: ImageView
    lateinit var t3: ImageView

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ) {
        // mActivity is set here rather than in onCreate, and the animation methods below read it,
        // so it must be assigned before initAnimation runs.
        mActivity = getLiveBaseActivity() as AiBxPreActivity
        
        // Setup TextView click listener
        (findViewById(R.id.tv_ai_bx_next) as TextView).apply {
            // A tap on the skip text reports AIBX_002 with action 1 and moves the host activity to
            // its next step, whatever animation or audio is still running.
            setOnClickListener {
                AiBxLog.L.i("AiBxTargetFragment", "激励目标流程 用户点击跳过")
                StatLogger.report(AiBxStat.AIBX_002, "type", "2" , "action" , "1")
                mActivity!!.doNext()
            }
            // post defers the read until after layout, when width and height are no longer 0.
            post {
                val widthPx = width
                val heightPx = height
                AiBxLog.L.i("AiBxTargetFragment", "tv_next 宽度: $widthPx px, 高度: $heightPx px")
            }
        }

        // Initialize views
        lotIp = findViewById(R.id.lot_ip) as SecureLottieAnimationViewV2
        t1 = findViewById(R.id.iv_title_t1) as ImageView
        t2 = findViewById(R.id.iv_title_t2) as ImageView
        t3 = findViewById(R.id.iv_title_t3) as ImageView
        llPagTask = findViewById(R.id.ll_pag_task) as ConstraintLayout
        pagItem1 = findViewById(R.id.pag_task_item1) as PAGView
        pagItem2 = findViewById(R.id.pag_task_item2) as PAGView
        pagItemSingle = findViewById(R.id.pag_task_item3) as PAGView
        ivBgTitle = findViewById(R.id.iv_bg_title) as ImageView
        iv_target_bg = findViewById(R.id.iv_target_bg) as ImageView

        // Only tablets swap in a different background drawable; other devices keep the one from
        // the layout.
        if (AiBxDeviceTypeUtil.isTabletDevice(BaseAppManager.getApplication())) {
            iv_target_bg.setImageDrawable(resources.getDrawable(R.drawable.ic_ai_bx_targe_bg_pre))
        }

        // Optimize background image width
        adjustIvBgTitleWidth()

        // Initialize animations and audio
        try {
            // Any exception from the setup chain is logged and swallowed, so the fragment still
            // shows with whatever views were already started.
            initAnimation()
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxTargetFragment", "激励目标流程 动画播放异常${e}")
            e.printStackTrace()
        }
    }

    /**
     * Widen ivBgTitle to the screen width when it is narrower
     */
    private fun adjustIvBgTitleWidth() {
        // The listener removes itself on its first call, so the widening runs once per view.
        // Example: measured width 900 px on a 1080 px screen becomes 1080 px, while a view already
        // 1200 px wide is left as it is.
        ivBgTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivBgTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = ivBgTitle.layoutParams
                val screenWidth = ScreenDensityUtil.getScreenWidth()
                if (ivBgTitle.width < screenWidth) {
                    layoutParams.width = screenWidth
                    ivBgTitle.layoutParams = layoutParams
                }
            }
        })
    }

    private fun initAnimation() {

        // Start title and target animations
        playTitleAnimation()
        // If there are no rewards, this call already triggers doNext, before the countdown and
        // audio below start.
        playTargetAnimation()

        playIpAnimation()

        // Start countdown with 4200ms duration
        startCountdown(4200L)

        // Play audio
        mActivity?.playAudioByAssetsFile("ai_bx_audio/ai_bx_target.mp3")
        // resolveAudio picks between the single configured audio and the mascot audio list. The
        // asset clip above is started first, then this URL audio is requested.
        val audio = AiBxSkinCenter.resolveAudio(
            mActivity?.configData?.pre?.rewardTarget?.audio,
            mActivity?.configData?.pre?.rewardTarget?.ipAudios
        )
        // The progress callback cancels the countdown once when isReset is set, then clears the
        // flag so later ticks do not cancel again.
        mActivity?.playAudioByUrl(audio) { curtime, totalTime ->
            if (isReset) {
                cancelCountdown()
                isReset = false
            }
            if ((totalTime >= curtime)) {
                AiBxLog.L.i("AiBxTargetFragment", "激励目标流程 播放结束自动跳过")
                mActivity?.doNext()
                StatLogger.report(AiBxStat.AIBX_002, "type", "2" , "action" , "2")
            }
        }
    }

    private fun playIpAnimation() {
        val aiResource = mActivity?.aiResource
        // A null resource or goal becomes an empty string, so a single isNullOrEmpty check routes
        // both to the bundled Lottie.
        val target = aiResource?.goal ?: ""
        if (target.isNullOrEmpty()) {
            // The bundled "aibx_reward_ip_pre" animation is passed a repeat count of -1, matching
            // the infinite loop set on the network path.
            AiBxSkinCenter.applyLottie(lotIp, "aibx_reward_ip_pre", null, -1)
            lotIp.playOrShowLastFrame()
            return
        }
        AiBxLog.L.i("AiBxTargetFragment","激励目标资源开始加载 $target")
        // If the fragment has no context, nothing is loaded and lotIp keeps its layout state.
        context?.let {
            lotIp.loadLottieFromNetwork(
                it,
                target,
                {
                    AiBxLog.L.e("AiBxTargetFragment", "激励目标资源加载成功")
                    // The load callback can arrive after the activity has closed, so playback is
                    // skipped then to avoid touching a dead screen.
                    if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed) {
                        AiBxLog.L.w("AiBxTargetFragment", "Skip animation: Activity is destroyed")
                        return@loadLottieFromNetwork
                    }
                    lotIp.setRepeatCount(-1)
                    lotIp.playOrShowLastFrame()
                },
                {
                    // On a failed network load, AIBX_003 is reported and the same bundled Lottie
                    // used for an empty goal is shown instead.
                    AiBxLog.L.e("AiBxTargetFragment", "激励目标资源加载失败:$it ,加载本地动画 ")
                    StatLogger.report(AiBxStat.AIBX_003, "type", "2","resourceType","2")
                    if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed) {
                        AiBxLog.L.w("AiBxTargetFragment", "Skip animation: Activity is destroyed")
                        return@loadLottieFromNetwork
                    }
                    AiBxSkinCenter.applyLottie(lotIp, "aibx_reward_ip_pre", null, -1)
                    lotIp.playOrShowLastFrame()
                }
            )
        }
    }

    /**
     * Play target item animation based on the number of rewards
     */
    private fun playTargetAnimation() {
        // The rewards list decides the layout. One reward uses the centred single card. Two or
        // more use the paired cards, with only the first two entries shown. A null or empty list
        // skips the step.
        val includedContentList = mActivity?.configData?.pre?.rewardTarget?.rewards
        if (includedContentList?.size == 1) {
            AiBxLog.L.i("AiBxTargetFragment", "目标动画播放1个")
            val rewardData = includedContentList[0]
            val targetData =
                AiBxTargetData().convertFrom(
                    rewardData
                )
            pagItem1.visibility = View.GONE
            pagItem2.visibility = View.GONE
            pagItemSingle.visibility = View.VISIBLE
            // On the NOT_RECOMMEND media type the card plays in place with no slide. Every other
            // type waits for layout so that llPagTask.right is known.
            if (DeviceTypeHelper.getMediaType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
                playTargetItemAnimation(pagItemSingle, targetData)
            } else {
                pagItemSingle.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        pagItemSingle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The card starts shifted right by the container's right edge and slides
                        // back over 500 ms. Example: right = 1080 moves it 1080 px right, then to
                        // 0. The PAG starts as the slide begins.
                        val start2 = llPagTask.right.toFloat()
                        pagItemSingle.translationX = start2
                        pagItemSingle.animate()
                            .translationX(0f)
                            .setDuration(500)
                            .withStartAction {
                                // Play single item animation
                                playTargetItemAnimation(pagItemSingle, targetData)
                            }
                            .start()
                    }
                })
            }
        } else if (includedContentList?.size ?: 0 > 1) {
            AiBxLog.L.i("AiBxTargetFragment", "目标动画播放2个")
            pagItem1.visibility = View.VISIBLE
            pagItem2.visibility = View.VISIBLE
            pagItemSingle.visibility = View.GONE
            // The `!!` holds because a null list cannot pass the size check above.
            val rewardData1 = includedContentList!![0]
            val rewardData2 = includedContentList[1]

            if (DeviceTypeHelper.getMediaType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
                val targetData1 =
                    AiBxTargetData().convertFrom(
                        rewardData1
                    )
                playTargetItemAnimation(pagItem1, targetData1)
                val targetData2 =
                    AiBxTargetData().convertFrom(
                        rewardData2
                    )
                playTargetItemAnimation(pagItem2, targetData2)
            } else {
                // Play double items animation
                pagItem2.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Only pagItem2's layout is awaited, and both cards are placed from it,
                        // since they share llPagTask.
                        pagItem2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val start2 = llPagTask.right.toFloat()
                        pagItem1.translationX = start2
                        pagItem2.translationX = start2

                        // pagItem1 animation
                        pagItem1.animate()
                            .translationX(0f)
                            .setDuration(500)
                            .withStartAction {
                                val targetData1 =
                                    AiBxTargetData().convertFrom(
                                        rewardData1
                                    )
                                playTargetItemAnimation(pagItem1, targetData1)
                            }
                            .start()

                        // pagItem2 animation
                        pagItem2.animate()
                            .translationX(0f)
                            .setStartDelay(300)
                            .setDuration(500)
                            .withStartAction {
                                val targetData2 =
                                    AiBxTargetData().convertFrom(
                                        rewardData2
                                    )
                                playTargetItemAnimation(pagItem2, targetData2)
                            }
                            .start()
                    }
                })
            }
        } else {
            // No rewards, skip to next step
            mActivity?.doNext()
        }
    }

    /**
     * Play individual target item PAG animation with text and image
     */
    private fun playTargetItemAnimation(pagView: PAGView, data: AiBxTargetData) {
        // Callers reach here from layout listeners and animator start actions, which can fire
        // after the activity is finishing.
        if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed) {
            AiBxLog.L.w("AiBxTargetFragment", "Skip animation: Activity is destroyed")
            return
        }
        // The asset template is loaded fresh on each call, so the two cards each get their own
        // PAGFile to change.
        val pagFile = PAGFile.Load(mActivity!!.assets, "mix_ai_bx_target_item.pag")

        // Validate PAG structure
        if (pagFile.numTexts() < 3) return

        // Replace text
        val titleData = pagFile.getTextData(2)
        // Text layer 2 holds the description, and layers 0 and 1 both show the count. A count of 0
        // blanks both instead of showing "0".
        val valueData = pagFile.getTextData(0)
        val addData = pagFile.getTextData(1)
        titleData.text = data.desc
        valueData.text =
            if (data.count == 0) "" else data.count.toString()
        addData.text =
            if (data.count == 0) "" else data.count.toString()

        AiBxPagFontHelper.applyNumberFont(valueData, mActivity!!.assets)
        AiBxPagFontHelper.applyNumberFont(addData, mActivity!!.assets)

        pagFile.replaceText(2, titleData)
        pagFile.replaceText(0, valueData)
        pagFile.replaceText(1, addData)

        // Validate image resources
        if (pagFile.numImages() < 3) return

        // Replace small images
        val smallImg = when (data.rewardTypeId) {
            1 -> "mix_ai_bx_task_item/ai_bx_reward_currency.png"
            2 -> "mix_ai_bx_task_item/ai_bx_reward_pendant.png"
            3 -> "mix_ai_bx_task_item/ai_bx_reward_emoji.png"
            4 -> "mix_ai_bx_task_item/ai_bx_reward_skin.png"
            6 -> "mix_ai_bx_task_item/ai_bx_reward_fish.png"
            17 -> "mix_ai_bx_task_item/aibx_reward_item_growth_skin.png"
            else -> "mix_ai_bx_task_item/ai_bx_reward_other.png"
        }
        pagFile.replaceImage(0, PAGImage.FromAssets(mActivity!!.assets, smallImg))
        // When isShowAdd is false, image layer 1 is replaced with an image decoded from a fixed
        // Base64 string.
        if (!data.isShowAdd) {
            pagFile.replaceImage(1, PAGImage.FromBytes(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT)))
        }
        AiBxLog.L.i("AiBxTargetFragment", "动画图片路径：${data.contentImg}")

        // Load content image from URL
        Glide.with(pagView)
            .asBitmap()
            .load(data.contentImg)
            .into(object : BackgroundTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    // The bitmap can come back after the screen closed, so the activity is checked
                    // again before using the shared pagFile.
                    if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed) {
                        AiBxLog.L.w("AiBxTargetFragment", "Skip animation: Activity is destroyed")
                        return
                    }
                    val bitmapImg = PAGImage.FromBitmap(resource)
                    pagFile.replaceImage(2, bitmapImg)
                    pagView.setComposition(pagFile)
                    pagView.playOrShowLastFrame()

                    if (pagFile == null) {
                        AiBxLog.L.e("AiBxTargetFragment", "pagFile is null")
                        return
                    }
                    // The duration is read only for logging and does not affect timing.
                    val duration = pagView.duration()
                    AiBxLog.L.i("AiBxTargetFragment", "pag duration $duration")
                }

                // Nothing is held from the bitmap outside the PAGImage, so there is nothing to
                // clear here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed content image still shows the card, with a bundled default image in
                // layer 2, so layers 0 and 1 and the text remain visible.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed) {
                        AiBxLog.L.w("AiBxTargetFragment", "Skip animation: Activity is destroyed")
                        return
                    }
                    val defaultImg = PAGImage.FromAssets(
                        mActivity!!.assets,
                        "mix_ai_bx_task_item/ai_bx_reward_defaults.png"
                    )
                    pagFile.replaceImage(2, defaultImg)
                    pagView.setComposition(pagFile)
                    pagView.playOrShowLastFrame()
                }
            })
    }

    /**
     * Play target title animation with scale and fade effect
     */
    private fun playTitleAnimation() {
        // Set title images
        t1.setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.ic_ai_bx_target_center))
        t2.setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.ic_ai_bx_target_center))
        t3.setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.ic_ai_bx_target_center))
        // On the NOT_RECOMMEND media type the three title images appear at once with no scale or
        // fade.
        if (DeviceTypeHelper.getMediaType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
            return
        }
        // All three images shrink to normal size over 300 ms while fading in. t1 ends fully
        // opaque, t2 ends at 0.3 alpha, and t3 starts 100 ms later from 2.1× and ends at 0.25
        // alpha, which layers them behind t1.
        t1.scaleX = 1.75f
        t1.scaleY = 1.75f
        t1.alpha = 0f
        t1.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(300)
            .start()

        t2.scaleX = 2f
        t2.scaleY = 2f
        t2.alpha = 0f
        t2.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(0.3f)
            .setDuration(300)
            .start()

        t3.scaleX = 2.1f
        t3.scaleY = 2.1f
        t3.alpha = 0f
        t3.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(0.25f)
            .setStartDelay(100)
            .setDuration(300)
            .start()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.activity_ai_bx_target
    }

    /**
     * Frees the Lottie and the three PAG players and clears animations on the title images. It
     * uses lateinit fields, so it needs initView to have run.
     */
    override fun releaseAnimation() {
        lotIp.release()
        pagItem1.release()
        pagItem2.release()
        pagItemSingle.release()
        t1.clearAnimation()
        t2.clearAnimation()
        t3.clearAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cached ids are copied into a new HashSet before the add, so an id already saved is
        // not stored twice. The set is written back at once.
        val rt = HashSet<String>(AiBxCache.getRewardTarget())
        rt.add("" + mActivity?.lessonId)
        AiBxCache.saveRewardTarget(rt)
        // AIBX_001 with type 2 records that this step was shown, and J95_004 is reported with
        // reward_broadcast set to 0.
        StatLogger.report(AiBxStat.AIBX_001, "type", "2")
        StatLogger.report(AiBxStat.J95_004 ,"reward_broadcast" ,"0")
    }
}
