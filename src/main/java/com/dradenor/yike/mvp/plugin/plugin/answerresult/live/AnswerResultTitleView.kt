/*
 * Shows the rank title of an interaction result: a Lottie title animation, a label image and, when
 * a downloaded skin supplies one, a light animation. initView binds and sizes the views and
 * schedules teardown 4 seconds later. changeSkin fills the title and light Lottie paths for the
 * current label 1 to 4, but only when a skin of download type 1 is present. showAnim then plays
 * those paths, falling back to bundled assets for the title when no skin path was set, so
 * changeSkin must run before showAnim for a skin to take effect. The release overrides stop both
 * animations, reset the paths and notify the close callback.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.media.DeviceSupportUtil
import com.baidu.media.StatisticsManager
import com.syronix.airclass.services.`in`.mix.IMixSplitService
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.util.SafeScreenUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 题标图展示
 */
class AnswerResultTitleView(resultInfo: InteractResultInfo) :
    AnswerResultCommonView<InteractResultInfo>(resultInfo) {

    /**
     * Prefix of the Lottie cache keys written in changeSkin and read in showAnim; both sides build
     * the key from this value, so they must stay in step.
     */
    private val TAG = AnswerResultTitleView::class.java.simpleName
    /**
     * Title animation view; set in initView and nulled in releaseLottieView, after which showAnim
     * plays nothing on it.
     */
    private var titleAnim: SecureLottieAnimationView? = null
    private var leftImg: RecyclingImageView? = null
    private var rightImg: RecyclingImageView? = null

    /**
     * Light effect view; shown only when changeSkin supplied both a light JSON and its image
     * folder.
     */
    private var titleLightAnim: SecureLottieAnimationView? = null

    //标题的库的地址和lottie的地址
    private var lottieImageAssetsFolder = ""
    /**
     * Empty means no skin title; showAnim then fills in the bundled asset path for the label.
     */
    private var lottiePath = ""
    //光的lottie的库的地址和lottie的地址
    private var lightLottietImageAssetsFolder = ""
    /**
     * Set only by changeSkin; stays empty without a skin, so the light animation is skipped.
     */
    private var lightLottiePath = ""
    /**
     * Light skin directory name, appended to the light cache key so changeSkin and showAnim build
     * the same key, e.g. AnswerResultTitleView + 2 + the light name.
     */
    private var currentLightKey = ""

    /**
     * Set once changeSkin finds a feedback skin section; showAnim reads it to choose file-based
     * skin playback over bundled assets.
     */
    private val titleChangeSkin = AtomicBoolean(false)


    override fun getLayoutRes(): View {
        return LayoutInflater.from(activity).inflate(R.layout.answer_result_title_layout, null)
    }

    override fun initView(rootView: View) {

        titleAnim = rootView.findViewById(R.id.title_anim)
        leftImg = rootView.findViewById(R.id.title_mixinteraction_str)
        rightImg = rootView.findViewById(R.id.title_info_img)
        titleLightAnim = rootView.findViewById(R.id.title_light_anim)

        // Sizes the light effect to the full screen height, with width 1.7 times that; e.g. height
        // 1080 gives width 1836, truncated to Int.
        val layoutParams = titleLightAnim?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            height = (SafeScreenUtil.screenHeight * 1f).toInt()
            width = (height * 1.7).toInt()
        }
        titleLightAnim?.layoutParams = layoutParams

        leftImg?.visibility = View.VISIBLE
        // The label image appears only when a URL exists; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(resultInfo!!.currentLabelUrl)) {
            rightImg?.bind(resultInfo!!.currentLabelUrl)
            rightImg?.visibility = View.VISIBLE
        } else {
            rightImg?.visibility = View.INVISIBLE
        }

        // Teardown runs 4000 ms after initView whether or not the animation has ended: release
        // comes first, then the AI score is forwarded, then the activity reference is dropped.
        // With no handler, nothing is scheduled.
        mBaseHandler?.postDelayed({
            log.d(TAG, "onAnimationEnd ")
            release()
               checkAiAdditionScore()
            if(activity!=null) activity=null
        }, 4000.toLong())
    }

    //ai加分
    fun checkAiAdditionScore() {
        // Only a positive score is forwarded; if the service lookup yields null, the call is
        // skipped.
        if (resultInfo!!.aiAdditionScore > 0) {
            ServiceFactory.getService(IMixSplitService::class.java)?.run {this.AiBxBoxAdditionScore(resultInfo!!.aiAdditionScore) }
        }
    }

    /**
     * Both Lottie views are paused and stripped of listeners before being nulled; the title path,
     * light path and light key are reset, so a later changeSkin starts from empty.
     */
    override fun releaseLottieView() {
        super.releaseLottieView()
        if (titleAnim != null) {
            titleAnim?.pauseAnimation()
            titleAnim?.removeLottieListener()
            titleAnim?.removeAllAnimatorListeners()
            titleAnim = null
        }

        if (titleLightAnim != null) {
            titleLightAnim?.pauseAnimation()
            titleLightAnim?.removeLottieListener()
            titleLightAnim?.removeAllAnimatorListeners()
            titleLightAnim = null
        }
        lightLottiePath = ""
        lottiePath = ""
        currentLightKey = ""
    }

    /**
     * Notifies the close callback; an exception thrown by onClosed is caught and logged so it does
     * not escape the release.
     */
    override fun releaseOthers() {
        super.releaseOthers()
        try {
            mCallback?.let {
                log.e("close", "关闭互动题结果反馈弹窗回调不为空！")
                it.onClosed()

            } ?: log.e("close", "关闭互动题结果反馈弹窗回调为空！")
        } catch (e: Exception) {
            log.e("close", e.toString())
        }
    }


    override fun changeSkin() {
        try {
            // Skins apply only for download type 1 with a non-empty root path; otherwise all paths
            // stay empty and showAnim uses bundled assets.
            val downloadType: Int = ChangeSkinUtil.getSkinsDownloadType()
            val mRootPath: String = ChangeSkinUtil.getInclassSkinPath()
            if (downloadType != 1 || TextUtils.isEmpty(mRootPath)) {
                return
            }
            // A missing feedback section returns before titleChangeSkin is set.
            val obj: InClassSkin.FeedbackView = ChangeSkinUtil.getInClassByJsonObject().feedback ?: return
            // Set before the label check, so it is true even when this label's entries are empty;
            // showAnim also needs a non-empty lottiePath before treating the title as skinned.
            titleChangeSkin.set(true)
            // Each branch 1 to 4 reads label_N and light_N the same way; any other label leaves
            // all paths untouched.
            when (resultInfo!!.currentLabel) {
                1 -> {
                    if (!TextUtils.isEmpty(obj.label_1)) {
                        // The JSON goes through ChangeSkinUtil.loadLottie with a path relative to
                        // the root, while the image folder is built absolute; e.g. root /skin and
                        // label_1 gold give gold/index.json and /skin/gold/images.
                        lottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.label_1).append(File.separator).append("index.json")
                                .toString()
                        )
                        lottieImageAssetsFolder = StringBuilder().append(mRootPath).append(File.separator)
                            .append(obj.label_1).append(File.separator).append("images")
                            .toString()
                        // Cache key is TAG plus the label number, e.g. AnswerResultTitleView1;
                        // showAnim rebuilds the same key to play it.
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}"), obj.label_1)
                    }
                    if (!TextUtils.isEmpty(obj.light_1)) {
                        lightLottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.light_1).append(File.separator).append("index.json")
                                .toString()
                        )
                        lightLottietImageAssetsFolder =
                            StringBuilder().append(mRootPath).append(File.separator).append(obj.light_1)
                                .append(File.separator).append("images")
                                .toString()
                        currentLightKey = obj.light_1
                        // The light key also appends the light name, keeping it distinct from the
                        // title key of the same label.
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}" + currentLightKey), obj.light_1)
                    }
                }
                2 -> {
                    if (!TextUtils.isEmpty(obj.label_2)) {
                        lottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.label_2).append(File.separator).append("index.json")
                                .toString()
                        )
                        lottieImageAssetsFolder = StringBuilder().append(mRootPath).append(File.separator)
                            .append(obj.label_2).append(File.separator).append("images")
                            .toString()
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}"), obj.label_2)
                    }
                    if (!TextUtils.isEmpty(obj.light_2)) {
                        lightLottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.light_2).append(File.separator).append("index.json")
                                .toString()
                        )
                        lightLottietImageAssetsFolder =
                            StringBuilder().append(mRootPath).append(File.separator).append(obj.light_2)
                                .append(File.separator).append("images")
                                .toString()
                        currentLightKey = obj.light_2
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}" + currentLightKey), obj.light_2)
                    }
                }
                3 -> {
                    if (!TextUtils.isEmpty(obj.label_3)) {
                        lottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.label_3).append(File.separator).append("index.json")
                                .toString()
                        )
                        lottieImageAssetsFolder = StringBuilder().append(mRootPath).append(File.separator)
                            .append(obj.label_3).append(File.separator).append("images")
                            .toString()
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}"), obj.label_3)
                    }
                    if (!TextUtils.isEmpty(obj.light_3)) {
                        lightLottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.light_3).append(File.separator).append("index.json")
                                .toString()
                        )
                        lightLottietImageAssetsFolder =
                            StringBuilder().append(mRootPath).append(File.separator).append(obj.light_3)
                                .append(File.separator).append("images")
                                .toString()
                        currentLightKey = obj.light_3
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}" + currentLightKey), obj.light_3)
                    }
                }
                4 -> {
                    if (!TextUtils.isEmpty(obj.label_4)) {
                        lottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.label_4).append(File.separator).append("index.json")
                                .toString()
                        )
                        lottieImageAssetsFolder = StringBuilder().append(mRootPath).append(File.separator)
                            .append(obj.label_4).append(File.separator).append("images")
                            .toString()
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}"), obj.label_4)
                    }
                    if (!TextUtils.isEmpty(obj.light_4)) {
                        lightLottiePath = ChangeSkinUtil.loadLottie(
                            mRootPath,
                            StringBuilder().append(obj.light_4).append(File.separator).append("index.json")
                                .toString()
                        )
                        lightLottietImageAssetsFolder =
                            StringBuilder().append(mRootPath).append(File.separator).append(obj.light_4)
                                .append(File.separator).append("images")
                                .toString()
                        currentLightKey = obj.light_4
                        resultInfo!!.lottieKeyData.putLottieCacheKey((TAG + "${resultInfo!!.currentLabel}" + currentLightKey), obj.light_4)
                    }
                }
            }
            return
        } catch (e: Exception) {
            // An exception leaves any paths already set in place, and titleChangeSkin stays true.
            log.d("changeSkin", "异常 :$e")
        }

    }

    override fun showAnim() {
        // Evaluated before the fallbacks below fill lottiePath, so only a path set by changeSkin
        // counts as a skin title.
        val skinTitle = titleChangeSkin.get() && !TextUtils.isEmpty(lottiePath)
        // For each known label, a bundled asset path is used only when no skin path exists; the
        // matching sound plays either way.
        when (resultInfo!!.currentLabel) {
            //优秀
            1 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_youxiu_result/mix_interaction_title_youxiu.json"
                    lottieImageAssetsFolder = "mix_interaction_title_youxiu_result/images/"
                }
                StatisticsManager.getInstance().playResource(R.raw.interact_result_you)
            }
            //精英
            2 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_jingying_result/mix_interaction_title_jingying.json"
                        lottieImageAssetsFolder = "mix_interaction_title_jingying_result/images/"
                    }
                StatisticsManager.getInstance().playResource(R.raw.interact_result_jing)
            }
            //学霸
            3 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_xueba_result/mix_interaction_title_xueba.json"
                    lottieImageAssetsFolder = "mix_interaction_title_xueba_result/images/"
                }
                StatisticsManager.getInstance().playResource(R.raw.interact_result_xueba)
            }
            //学神
            4 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_xueshen_result/mix_interaction_title_xueshen.json"
                    lottieImageAssetsFolder = "mix_interaction_title_xueshen_result/images/"
                }
                StatisticsManager.getInstance().playResource(R.raw.interact_result_xueshen)
            }
        }

        //播放前先判断地址是否是存在
        if (TextUtils.isEmpty(lottieImageAssetsFolder) || TextUtils.isEmpty(lottiePath)) return

        titleAnim?.let {
            // Skin files are read from the downloaded folder using the cached key; bundled ones
            // are loaded from assets and started through performPlayAnim.
            if (skinTitle) {
                it.log.d(TAG, "play skin lottie ")
                it.setLottieImageFolder(it, File(lottieImageAssetsFolder))
                it.loadLottieJsonAndPlay(
                    lottiePath,
                    resultInfo!!.lottieKeyData.getLottieKeyCache(TAG + "${resultInfo!!.currentLabel}"),
                    it
                )
            } else {
                it.log.d(TAG, "play local lottie ")
                it.imageAssetsFolder = lottieImageAssetsFolder
                it.setAnimation(lottiePath)
                performPlayAnim(it)
            }
        }

        //光效图片
        if (!TextUtils.isEmpty(lightLottiePath) && !TextUtils.isEmpty(lightLottietImageAssetsFolder)) {
            titleLightAnim?.apply {

                this.visibility = View.VISIBLE

                this.setLottieImageFolder(this, File(lightLottietImageAssetsFolder))
                this.loadLottieJsonAndPlay(
                    lightLottiePath, resultInfo!!.lottieKeyData.getLottieKeyCache(
                        TAG + "${resultInfo!!.currentLabel}" + currentLightKey
                    ), this
                )
            }

        }

    }


    /**
     * On low-end devices the title jumps to its last frame instead of animating, so the final
     * title still shows.
     */
    private fun performPlayAnim(anim: SecureLottieAnimationView) {
        val context = BaseAppManager.getApplication()
        if (DeviceSupportUtil.isLowEndDevice(context)) {
            anim.progress = 1f
        } else {
            anim.playAnimation()
        }
    }
}
