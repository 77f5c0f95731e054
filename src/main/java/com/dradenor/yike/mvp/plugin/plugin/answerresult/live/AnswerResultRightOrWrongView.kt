/*
 * Shows the result popup after an interactive question: it inflates a layout, picks a panel Lottie
 * animation, a sound and the tip text by the result's answerType, and plays coin, colour bar,
 * flag, label progress and streak animations. changeSkin can first fill the panel and coin
 * animation paths from downloaded skins. processAnim falls back to bundled asset paths only while
 * those paths are still empty, and the play methods load from files when a skin flag is set. The
 * popup closes after four seconds or on the close button through closePage, which releases the
 * views and then opens the label title popup or forwards the AI bonus score.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.DeviceSupportUtil
import com.baidu.media.StatLogger
import com.baidu.media.StatisticsManager
import com.rennoren.R
import com.syronix.airclass.services.`in`.mix.IMixSplitService
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.view.MixCionNumberView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.view.MixInteractionProgressBar
import com.dradenor.yike.mvp.util.AiBxPagFontHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Result popup for one InteractResultInfo. The base class supplies activity, log, mBaseHandler,
 * mCallback and the show and release flow; this class fills in the layout, the skins, the
 * animations and the closing steps.
 */
class AnswerResultRightOrWrongView(resultInfo: InteractResultInfo) :
    AnswerResultCommonView<InteractResultInfo>(resultInfo) {
    /**
     * 正确画布动画 视图
     */
    private var pagContainer: FrameLayout? = null
    /**
     * Streak (consecutive correct) PAG view. correctAnim builds a new one on each run and puts it
     * inside pagContainer; releasePagView releases it.
     */
    private var pagMultiCorrect: PAGView? = null
    private var progressCl: ConstraintLayout? = null
    private var progressGroup: Group? = null
    private var progressLeftImg: RecyclingImageView? = null
    private var progressRightImg: RecyclingImageView? = null
    /**
     * Shows the coin count; preProcessCredit passes it the parsed creditClerk value.
     */
    private var cionNumberCl: MixCionNumberView? = null
    private val TAG = this.javaClass.simpleName
    private var panelAnim: SecureLottieAnimationView? = null
    private var colourBarAnim: SecureLottieAnimationView? = null
    private var leftFlagAnim: SecureLottieAnimationView? = null
    private var rightFlagAnim: SecureLottieAnimationView? = null
    private var cionlAnim: SecureLottieAnimationView? = null
    private var progressTv: TextView? = null
    private var closeIv: ImageView? = null
    private var interactionProgressBar: MixInteractionProgressBar? = null
    /**
     * Coin animation sources. When this is a skin, changeSkin or changeCurrencySkin set the folder
     * to a file system path; otherwise processAnim sets it to an assets path. releaseLottieView
     * clears only cionlLottiePath, and processAnim checks only that path before restoring the
     * asset defaults.
     */
    private var cionlLottieImageAssetsFolder = ""
    private var cionlLottiePath = ""
    /**
     * Panel animation sources, chosen by answerType. A skin path comes from changeSkin; otherwise
     * processAnim supplies the matching asset path.
     */
    private var panelLottieImageAssetsFolder = ""
    private var panelLottiePath = ""
    /**
     * Set by changeSkin once a skinned panel path exists. playPanelAnim then loads the JSON from
     * files with the cached key instead of from assets.
     */
    private var panelChangeSkin = AtomicBoolean(false)
    /**
     * Set when the feedback reward skin or the currency skin supplied the coin animation.
     * playCionAnim then loads from files under the "reward" key.
     */
    private var cionChangelSkin = AtomicBoolean(false)

    /**
     * Coin count parsed from resultInfo.creditClerk by preProcessCredit. For answerType 0, a value
     * above 0 also turns on the colour bar and flag animations.
     */
    private var creditClerk = 0L

    override fun getLayoutRes(): View {
        return LayoutInflater.from(activity).inflate(2131559541, null)
    }

    /**
     * Binds every child view, then arms the two ways to close: an automatic close posted 4000 ms
     * later and a click on the close icon. Both paths lead to closePage.
     */
    override fun initView(rootView: View) {
        leftFlagAnim = rootView.findViewById(R.id.answer_lottie_left_flag_view)
        rightFlagAnim = rootView.findViewById(R.id.answer_lottie_right_flag_view)
        panelAnim = rootView.findViewById(R.id.answer_lottie_panel_view)
        colourBarAnim = rootView.findViewById(R.id.answer_lottie_colour_bar_view)
        cionlAnim = rootView.findViewById(R.id.answer_lottie_coin_view)
        interactionProgressBar = rootView.findViewById(R.id.mix_plugin_result_progress_anim)
        progressTv = rootView.findViewById(R.id.answer_lottie_progress_tv)
        progressCl = rootView.findViewById(R.id.ll_progress_new)
        cionNumberCl = rootView.findViewById(R.id.answer_lottie_coin_tv)
        progressGroup = rootView.findViewById(R.id.mix_groub)
        progressLeftImg = rootView.findViewById(R.id.mix_plugin_result_progress_left_img)
        progressRightImg = rootView.findViewById(R.id.mix_plugin_result_progress_right_img)
        closeIv = rootView.findViewById(R.id.iv_close)
        pagContainer = rootView.findViewById(R.id.ai_bx_pag_multi_container)
        mBaseHandler?.postDelayed({
            log.d(TAG, "onAnimationEnd ")
            closePage()
        }, 4000L)
        closeIv?.setOnClickListener {
            closePage()
        }
    }

    /**
     * Releases the streak PAG view at once, then runs three dependent items in the order they are
     * chained. The first releases this popup. The second opens AnswerResultTitleView when the
     * label changed on a new label result, and otherwise passes a positive aiAdditionScore to the
     * IMixSplitService. The third drops the activity reference, so it runs after the title view
     * has already been shown on that activity.
     */
    private fun closePage() {
        releasePagView()
        LogicTaskExecutor(BasicTaskExecutor()).execute(
            DependentTask()
                .then(object : IDependItem {
                    override fun apply() {
                        this@AnswerResultRightOrWrongView.release()
                    }
                })
                .then(object : IDependItem {
                    override fun apply() {
                        AiBxLog.L.i(
                            "AnswerResultRightOrWrongView",
                            "closePage"
                        )
                        // This same condition makes releaseOthers skip mCallback.onClosed, because
                        // the callback is handed to the title view here instead.
                        if (resultInfo!!.isNewLabelResult == 1 && resultInfo!!.labelInfo.labelChanged == 1) {
                            AiBxLog.L.i(
                                "AnswerResultRightOrWrongView",
                                "show AnswerResultTitleView"
                            )
                            AnswerResultTitleView(resultInfo!!).apply {
                                setCallback(this@AnswerResultRightOrWrongView.mCallback)
                                show(this@AnswerResultRightOrWrongView.activity)
                            }
                        } else {
                            AiBxLog.L.i(
                                "AnswerResultRightOrWrongView",
                                "aiAdditionScore: ${resultInfo!!.aiAdditionScore}"
                            )
                            // A zero or negative score is not forwarded. The service lookup can
                            // return null, in which case nothing is called.
                            if (resultInfo!!.aiAdditionScore>0){
                                ServiceFactory.getService(IMixSplitService::class.java)?.apply { AiBxBoxAdditionScore(resultInfo!!.aiAdditionScore) }
                            }
                        }
                    }
                })
                .then(object : IDependItem {
                    override fun apply() {
                        if (activity != null) {
                            activity = null
                        }
                    }
                }),
        )
    }

    /**
     * Plays the streak animation when multiCorrectNum is above 0. It loads ai_bx_combo.pag from
     * assets and writes the count into its first two text layers. For example, a count of 5 puts
     * "5" in both layers, each with the number font applied. The stat event is logged before the
     * layer check, so a file with fewer than two text layers still logs the event but shows
     * nothing.
     */
    private fun correctAnim() {
        if (activity != null && resultInfo!!.multiCorrectNum > 0) {
            AiBxLog.L.i(
                "AnswerResultRightOrWrongView",
                "连对触发"
            )
            StatLogger.logEvent(AiBxStat.J95_011)
            val file = PAGFile.Load(activity?.assets, "ai_bx_combo.pag")
            if (file.numTexts() < 2) {
                return
            }
            pagMultiCorrect = PAGView(activity)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            pagMultiCorrect?.layoutParams = layoutParams
            // Clears the container first, so a repeated run replaces the earlier PAG view instead
            // of stacking a second one.
            pagContainer?.removeAllViews()
            pagContainer?.addView(pagMultiCorrect)

            val textDocument1 = file.getTextData(0)
            val textDocument2 = file.getTextData(1)
            textDocument1.text = resultInfo!!.multiCorrectNum.toString()
            textDocument2.text = resultInfo!!.multiCorrectNum.toString()
            // 应用自定义字体
            activity?.let { act ->
                AiBxPagFontHelper.applyNumberFont(textDocument1, act.assets)
                AiBxPagFontHelper.applyNumberFont(textDocument2, act.assets)
            }
            // The edited TextDocuments take effect only after replaceText, and that must happen
            // before the composition is set on the view.
            file.replaceText(0, textDocument1)
            file.replaceText(1, textDocument2)
            pagMultiCorrect?.setComposition(file)
            pagMultiCorrect?.playOrShowLastFrame()
            AiBxLog.L.i(
                "AnswerResultRightOrWrongView",
                "连对结束"
            )
        }
    }

    /**
     * On a device that DeviceSupportUtil reports as low end, the animation jumps to its last frame
     * (progress 1) and is not played. Every bundled animation in this class goes through here;
     * skinned ones use loadLottieJsonAndPlay instead.
     */
    private fun performPlayAnim(animView: SecureLottieAnimationView){
        if (DeviceSupportUtil.isLowEndDevice(BaseAppManager.getApplication())) {
            animView.progress = 1f
        } else {
            animView.playAnimation()
        }
    }

    /**
     * Picks the coin animation source. With a coin skin and a non-empty path, it sets the image
     * folder as a File and loads the JSON with the "reward" key. Otherwise it uses assets folder
     * and path strings, which processAnim set beforehand.
     */
    private fun playCionAnim() {
        cionlAnim?.let {
            if (cionChangelSkin.get() && !TextUtils.isEmpty(cionlLottiePath)) {
                it.setLottieImageFolder(it, File(cionlLottieImageAssetsFolder))
                it.loadLottieJsonAndPlay(cionlLottiePath, "reward", it)
            } else {
                it.setImageAssetsFolder(cionlLottieImageAssetsFolder)
                it.setAnimation(cionlLottiePath)
                performPlayAnim(it)
            }
        }
    }

    /**
     * Colour bar always comes from bundled assets, whatever skin is active.
     */
    private fun playColourBarAnim() {
        colourBarAnim?.let {
            it.setImageAssetsFolder("mix_interaction_colour_bar_result/images/")
            it.setAnimation("mix_interaction_colour_bar_result/mix_interaction_colour_bar.json")
            performPlayAnim(it)
        }
    }

    /**
     * Left and right flags start together; both come from bundled assets and are made visible
     * before they play.
     */
    private fun playFlagAnim() {
        playLeftFlagAnim()
        playRightFlagAnim()
    }

    private fun playLeftFlagAnim() {
        leftFlagAnim?.let {
            it.visibility = View.VISIBLE
            it.setImageAssetsFolder("mix_interaction_left_flag_result/images/")
            it.setAnimation("mix_interaction_left_flag_result/mix_interaction_left_flag.json")
            performPlayAnim(it)
        }
    }

    /**
     * Same split as playCionAnim. The skinned branch reads the cache key that changeSkin stored
     * under TAG plus answerType, for example "AnswerResultRightOrWrongView4" for answerType 4.
     */
    private fun playPanelAnim() {
        panelAnim?.let {
            if (panelChangeSkin.get() && !TextUtils.isEmpty(panelLottiePath)) {
                it.setLottieImageFolder(it, File(panelLottieImageAssetsFolder))
                it.loadLottieJsonAndPlay(
                    panelLottiePath,
                    resultInfo!!.lottieKeyData.getLottieKeyCache(TAG + resultInfo!!.answerType), it
                )
            } else {
                it.setImageAssetsFolder(panelLottieImageAssetsFolder)
                it.setAnimation(panelLottiePath)
                performPlayAnim(it)
            }

        }
    }

    /**
     * Draws the label progress row. A currentLabelSize of 0 or less hides the whole group and
     * stops here. Otherwise each side icon loads from its URL, shown on success, hidden on error,
     * and hidden at once when the URL is empty. The bar then gets the current right count, the
     * previous right count and the topic count.
     */
    private fun playProgressBarAnim() {
        if (resultInfo!!.labelInfo.currentLabelSize <= 0) {
            progressGroup?.visibility = View.GONE
            return
        } else {
            progressGroup?.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(resultInfo!!.labelInfo.leftUrl)) {
            progressLeftImg?.let {
                it.bind(
                    resultInfo!!.labelInfo.leftUrl,
                    0,
                    0,
                    null,
                    object : RecyclingImageView.BindCallback {
                        override fun onSuccess(
                            drawable: Drawable?,
                            recyclingImageView: RecyclingImageView?
                        ) {
                            it.visibility = View.VISIBLE

                        }

                        override fun onError(recyclingImageView: RecyclingImageView?) {
                            it.visibility = View.GONE

                        }
                    })
            }
        } else {
            progressLeftImg?.visibility = View.GONE

        }
        if (!TextUtils.isEmpty(resultInfo!!.labelInfo.rightUrl)) {
            progressRightImg?.let {
                it.bind(
                    resultInfo!!.labelInfo.rightUrl,
                    0,
                    0,
                    null,
                    object : RecyclingImageView.BindCallback {
                        override fun onSuccess(
                            drawable: Drawable?,
                            recyclingImageView: RecyclingImageView?
                        ) {
                            it.visibility = View.VISIBLE

                        }

                        override fun onError(recyclingImageView: RecyclingImageView?) {
                            it.visibility = View.GONE

                        }
                    })
            }
        } else {
            progressRightImg?.visibility = View.GONE

        }
        interactionProgressBar?.updateCurrentLabelRightNum(resultInfo!!.labelInfo.currentLabelRightNum)
        interactionProgressBar?.updateCurrentLabelPreRightNum(resultInfo!!.labelInfo.currentLabelPreRightNum)
        interactionProgressBar?.updateTopicCount(resultInfo!!.labelInfo.currentLabelSize)
        // The bar is built in a handler message posted 3 ms later, after the three counts above
        // have been set.
        mBaseHandler?.postDelayed({
            interactionProgressBar?.createProgressBar()
        }, 3L)
    }

    private fun playRightFlagAnim() {
        rightFlagAnim?.let {
            it.visibility = View.VISIBLE
            it.setImageAssetsFolder("mix_interaction_right_flag_result/images/")
            it.setAnimation("mix_interaction_right_flag_result/mix_interaction_right_flag.json")
            performPlayAnim(it)
        }
    }

    /**
     * Turns the server credit text into a number for the coin view. An empty
     * resultInfo.creditClerk is first replaced with "0", inside apply, where the name refers to
     * resultInfo's property. The digits are then parsed: for example "+12 coins" gives 12. The
     * result is stored in the Long field and passed to cionNumberCl.
     */
    private fun preProcessCredit() {
        resultInfo!!.apply {
            if (TextUtils.isEmpty(creditClerk)) {
                creditClerk = "0"

            }
        }
        if (!TextUtils.isEmpty(resultInfo!!.creditClerk)) {
            creditClerk = extractNumbersAndCombine(resultInfo!!.creditClerk)
        }
        cionNumberCl?.addCionView(creditClerk)
    }

    /**
     * Joins every run of digits in order and parses the result as a Long. For example "a1b23"
     * gives "123" and then 123. Input with no digits gives an empty string, and a digit string too
     * long for a Long fails to parse; both return 0.
     */
    fun extractNumbersAndCombine(input: String): Long {
        val numbers = Regex("\\d+").findAll(input)
            .map { it.value }
            .joinToString("")
        return numbers.toLongOrNull() ?: 0
    }


    /**
     * Main animation step, run from showAnim after preProcessCredit, because it reads creditClerk.
     * It fills default asset paths only where changeSkin left the path empty. It then branches on
     * answerType for the panel, the progress row, the tip text and the sound, and plays the coin
     * animation last for every type. A type with no branch here, such as 9, gets only that coin
     * animation.
     */
    private fun processAnim() {
        if (TextUtils.isEmpty(cionlLottiePath)) {
            cionlLottieImageAssetsFolder = "mix_interaction_coin_result/images/"
            cionlLottiePath = "mix_interaction_coin_result/mix_interaction_coin.json"
        }
        when (resultInfo!!.answerType) {
            0 -> {
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder = "mix_interaction_panel_right_result/images/"
                    panelLottiePath = "mix_interaction_panel_right_result/mix_interaction_panel_right.json"
                }
                playPanelAnim()
                // Colour bar and flags are shown for a correct answer only when coins were earned;
                // creditClerk of 0 skips them.
                if (creditClerk > 0) {
                    playColourBarAnim()
                    playFlagAnim()
                }
                showProgressbarIfNeed()
                // Adds a label name in 【】 when label is above 0 and labelPosition is 1.
                // labelChanged == 1 picks currentLabelName, otherwise nextLabelName. For example
                // tipsContent "Great" with current label "Fractions" shows "Great【Fractions】".
                val addName = if (resultInfo!!.label > 0 && resultInfo!!.labelPosition == 1) {
                    if (resultInfo!!.labelInfo != null && resultInfo!!.labelInfo.labelChanged == 1) {
                        "【${resultInfo!!.currentLabelName}】"
                    } else {
                        "【${resultInfo!!.nextLabelName}】"
                    }
                } else {
                    ""
                }
                progressTv?.text = resultInfo!!.tipsContent + addName
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_right02)
                // The streak animation waits 1300 ms. It runs only if the activity is still set
                // and is neither finishing nor destroyed, since closePage may have cleared it by
                // then.
                mBaseHandler?.postDelayed({
                    activity?.let {
                        if (!it.isFinishing && !it.isDestroyed) {
                            correctAnim()
                        }
                    }

                }, 1300L)
            }

            2 -> {
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder =
                        "mix_interaction_panel_positive_participation_result/images/"
                    panelLottiePath =
                        "mix_interaction_panel_positive_participation_result/mix_interaction_panel_positive_participation.json"
                }
                playPanelAnim()
                showProgressbarIfNeed()
                progressTv?.text = resultInfo!!.tipsContent
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_active)
            }

            // Excellent result: the progress row is never shown, so the text margin is adjusted
            // here instead of in showProgressbarIfNeed.
            3 -> {
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder =
                        "mix_interaction_panel_excellent_result/images/"
                    panelLottiePath =
                        "mix_interaction_panel_excellent_result/mix_interaction_panel_excellent.json"
                }
                playPanelAnim()
                playFlagAnim()
                playColourBarAnim()
                //隐藏进度条后手动调整文字边距
                progressGroup?.apply {
                    visibility = View.GONE
                    log.d(TAG, "反馈弹窗文字居中1")
                    dealTextViewMargin()
                }
                progressTv?.text = resultInfo!!.tipsContent
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_excellent)
            }

            11 -> {
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder =
                        "mix_interaction_panel_keep_trying_result/images/"
                    panelLottiePath =
                        "mix_interaction_panel_keep_trying_result/mix_interaction_panel_keep_trying.json"
                }
                playPanelAnim()
                showProgressbarIfNeed()
                progressTv?.text = resultInfo!!.tipsContent
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_keep_trying)
            }

            // Wrong answer: when either answer is present, it builds a line with the student's
            // answer in red, the right answer in green and the rest in white. Each answer is first
            // cut to 9 characters, for example "ABCDEFGHIJK" becomes "ABCDEFGHI", and the cut
            // value is written back into resultInfo. With neither answer present, tipsContent is
            // shown instead.
            4 -> {
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder = "mix_interaction_panel_refuel_result/images/"
                    panelLottiePath =
                        "mix_interaction_panel_refuel_result/mix_interaction_panel_refuel.json"
                }
                playPanelAnim()
                showProgressbarIfNeed()
                var spannable: SpannableString
                if (!TextUtils.isEmpty(resultInfo!!.selfAnswer) || !TextUtils.isEmpty(resultInfo!!.rightAnswer)) {
                    if (!TextUtils.isEmpty(resultInfo!!.selfAnswer) && resultInfo!!.selfAnswer.length > 9) {
                        resultInfo!!.selfAnswer = resultInfo!!.selfAnswer.substring(0, 9)
                    }
                    if (!TextUtils.isEmpty(resultInfo!!.rightAnswer) && resultInfo!!.rightAnswer.length > 9) {
                        resultInfo!!.rightAnswer = resultInfo!!.rightAnswer.substring(0, 9)
                    }
                    // Example with selfAnswer "B" and rightAnswer "C": the prefix "你的答案是: " is 7
                    // characters, so B spans 7 to 8. The middle text of 9 characters puts C at 17
                    // to 18, and the string length is 18.
                    val str =
                        "你的答案是: " + resultInfo!!.selfAnswer + "  " + "正确答案是: " + resultInfo!!.rightAnswer
                    spannable = SpannableString(str)
                    val selfAnswerStartIndex: Int =
                        str.indexOf(resultInfo!!.selfAnswer)
                    val selfAnswerEndIndex: Int =
                        selfAnswerStartIndex + resultInfo!!.selfAnswer.length
                    if (selfAnswerStartIndex != -1) {
                        spannable.setSpan(
                            ForegroundColorSpan(Color.RED),
                            selfAnswerStartIndex,
                            selfAnswerEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The search starts at the end of the student's answer, so a right answer
                    // equal to the student's answer matches the second occurrence, not the red
                    // one.
                    val rightAnswerStartIndex: Int =
                        str.indexOf(resultInfo!!.rightAnswer, selfAnswerEndIndex)
                    val rightAnswerEndIndex: Int =
                        rightAnswerStartIndex + resultInfo!!.rightAnswer.length
                    if (rightAnswerStartIndex != -1) {
                        spannable.setSpan(
                            ForegroundColorSpan(Color.GREEN),
                            rightAnswerStartIndex,
                            rightAnswerEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The white spans cover the gaps around the coloured parts. In the example
                    // they are 0 to 7, 8 to 17 and 18 to 18.
                    spannable.setSpan(
                        ForegroundColorSpan(Color.WHITE), 0,
                        selfAnswerStartIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (selfAnswerEndIndex <= rightAnswerStartIndex && rightAnswerStartIndex != -1) {
                        spannable.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            selfAnswerEndIndex,
                            rightAnswerStartIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (rightAnswerEndIndex != -1) {
                        spannable.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            rightAnswerEndIndex,
                            str.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    progressTv?.text = spannable
                } else {
                    progressTv?.text = resultInfo!!.tipsContent
                }
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_refuel)
            }

            // Type 1 uses the same positive participation panel and sound as type 2, but hides the
            // progress row outright, without the margin adjustment.
            1 -> {
                progressGroup?.visibility = View.GONE
                if (TextUtils.isEmpty(panelLottiePath)) {
                    panelLottieImageAssetsFolder =
                        "mix_interaction_panel_positive_participation_result/images/"
                    panelLottiePath =
                        "mix_interaction_panel_positive_participation_result/mix_interaction_panel_positive_participation.json"
                }
                playPanelAnim()
                progressTv?.text = resultInfo!!.tipsContent
                StatisticsManager.getInstance()
                    .playResource(R.raw.ai_bx_speech_interact_combined_answer_active)
            }
        }
        playCionAnim()
    }

    /**
     * Only for skin download type 1 with a non-empty in-class path. It reads the feedback block:
     * the reward entry sets the coin skin, and the entry picked by answerType sets the panel skin
     * and stores its name as the Lottie cache key. Types 1 and 2 use noJoin, 0 and 9 use right, 11
     * uses keepTrying, 4 uses wrong and 3 uses join. Any exception, including one from
     * changeCurrencySkin, is only logged.
     */
    override fun changeSkin() {
        try {
            val skinsType = ChangeSkinUtil.getSkinsDownloadType()
            val inclassPath = ChangeSkinUtil.getInclassSkinPath()
            if (skinsType == 1 && !TextUtils.isEmpty(inclassPath)) {
                ChangeSkinUtil.getInClassByJsonObject().feedback?.also {
                    if (!TextUtils.isEmpty(it.reward)) {
                        cionChangelSkin.set(true)
                        cionlLottiePath =
                            ChangeSkinUtil.loadLottie(inclassPath, it.reward + File.separator + "index.json")
                        cionlLottieImageAssetsFolder =
                            inclassPath + File.separator + it.reward + File.separator + "images"
                    }
                    when (resultInfo!!.answerType) {
                        1, 2 -> {
                            if (!TextUtils.isEmpty(it.noJoin)) {
                                panelLottiePath =
                                    ChangeSkinUtil.loadLottie(inclassPath, it.noJoin + File.separator + "index.json")
                                panelLottieImageAssetsFolder =
                                    inclassPath + File.separator + it.noJoin + File.separator + "images"
                                resultInfo!!.lottieKeyData.putLottieCacheKey(TAG + resultInfo!!.answerType, it.noJoin)
                            }
                        }
                        0, 9 -> {
                            if (!TextUtils.isEmpty(it.right)) {
                                panelLottiePath =
                                    ChangeSkinUtil.loadLottie(inclassPath, it.right + File.separator + "index.json")
                                panelLottieImageAssetsFolder =
                                    inclassPath + File.separator + it.right + File.separator + "images"
                                resultInfo!!.lottieKeyData.putLottieCacheKey(TAG + resultInfo!!.answerType, it.right)
                            }
                        }
                        11 -> {
                            if (!TextUtils.isEmpty(it.keepTrying)) {
                                panelLottiePath =
                                    ChangeSkinUtil.loadLottie(inclassPath, it.keepTrying + File.separator + "index.json")
                                panelLottieImageAssetsFolder =
                                    inclassPath + File.separator + it.keepTrying + File.separator + "images"
                                resultInfo!!.lottieKeyData.putLottieCacheKey(TAG + resultInfo!!.answerType, it.keepTrying)
                            }
                        }
                        4 -> {
                            if (!TextUtils.isEmpty(it.wrong)) {
                                panelLottiePath =
                                    ChangeSkinUtil.loadLottie(inclassPath, it.wrong + File.separator + "index.json")
                                panelLottieImageAssetsFolder =
                                    inclassPath + File.separator + it.wrong + File.separator + "images"
                                resultInfo!!.lottieKeyData.putLottieCacheKey(TAG + resultInfo!!.answerType, it.wrong)
                            }
                        }
                        3 -> {
                            if (!TextUtils.isEmpty(it.join)) {
                                panelLottiePath =
                                    ChangeSkinUtil.loadLottie(inclassPath, it.join + File.separator + "index.json")
                                panelLottieImageAssetsFolder =
                                    inclassPath + File.separator + it.join + File.separator + "images"
                                resultInfo!!.lottieKeyData.putLottieCacheKey(TAG + resultInfo!!.answerType, it.join)
                            }
                        }
                    }
                    // The flag is raised when any panel path is set at this point, whether or not
                    // this call set it.
                    if (!TextUtils.isEmpty(panelLottiePath)) {
                        panelChangeSkin.set(true)
                    }
                }
            }
            // Runs after the feedback reward, so a currency skin, when present, replaces the coin
            // path set above.
            changeCurrencySkin()
        } catch (e: Exception) {
            log.d("changeSkin", "异常: $e")
        }
    }

    /**
     * Parses credits first, then plays animations. Any exception is logged, leaving the popup with
     * whatever had already been drawn; the four second auto close stays armed.
     */
    override fun showAnim() {
        try {
            preProcessCredit()
            processAnim()
        } catch (e: Exception) {
            log.e(TAG, "showAnim exception : $e")
        }
    }

    /**
     * Moves the tip text 10 dp from the top once the progress row is hidden; dpToPx converts the
     * 10 dp for the screen density.
     */
    fun dealTextViewMargin() {
        progressTv?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = ScreenDensityUtil.dpToPx(10f)
                layoutParams = this   // 重点：必须再 set 一次！
            }
        }
    }

    /**
     * Shows the label progress row when either currentLabel or nextLabel is above 0. Otherwise it
     * hides the row and adjusts the tip text margin.
     */
    private fun showProgressbarIfNeed() {
        if (resultInfo!!.currentLabel > 0 || resultInfo!!.nextLabel > 0) {
            playProgressBarAnim()
        } else {
            progressGroup?.apply {
                visibility = View.GONE
                log.d(TAG, "反馈弹窗文字居中2")
                dealTextViewMargin()
            }
        }
    }

    /**
     * Overrides the coin animation with the currency skin when the skin path is non-empty and the
     * interactionDialogCurrencyLot key is present. It uses the same index.json and images layout
     * as the feedback skins.
     */
    private fun changeCurrencySkin() {
        val skinPath = ChangeSkinUtil.getInClassCurrencySkinPath()
        val key = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.interactionDialogCurrencyLot
        if (skinPath.isNotEmpty() && key != null) {
            cionChangelSkin.set(true)
            cionlLottiePath = ChangeSkinUtil.loadLottie(skinPath, key + File.separator + "index.json")
            cionlLottieImageAssetsFolder = skinPath + File.separator + key + File.separator + "images"
        }
    }

    /**
     * Stops and detaches the panel and coin Lottie views and drops the references, so later play
     * calls do nothing. It also releases the progress bar and the PAG view. Clearing both JSON
     * paths lets a later processAnim restore the asset defaults for them.
     */
    override fun releaseLottieView() {
        super.releaseLottieView()
        panelAnim?.apply {
            pauseAnimation()
            removeLottieListener()
            removeAllAnimatorListeners()
            panelAnim = null
        }
        cionlAnim?.apply {
            pauseAnimation()
            removeLottieListener()
            removeAllAnimatorListeners()
            cionlAnim = null
        }
        interactionProgressBar?.let {
            it.release()
            interactionProgressBar = null
        }
        cionlLottiePath = ""
        panelLottiePath = ""
        releasePagView()
    }

    /**
     * Reports closing to mCallback unless the title view will be shown, since closePage gives the
     * callback to that view in that case. A null callback is logged, and an exception thrown by
     * onClosed is caught and logged.
     */
    override fun releaseOthers() {
        super.releaseOthers()
        if (resultInfo!!.isNewLabelResult == 1 && resultInfo!!.labelInfo.labelChanged == 1) {
            return
        }
        try {
            mCallback?.let {
                log.e("close", "关闭互动题结果反馈弹窗回调不为空！")
                it.onClosed()
            } ?: log.e("close", "关闭互动题结果反馈弹窗回调为空！")
        } catch (e: Exception) {
            log.e("close", e.toString())
        }
    }

    /**
     * Called from closePage and again from releaseLottieView; when no streak view was created it
     * does nothing.
     */
    private fun releasePagView() {
        pagMultiCorrect?.let { it.release() }
    }

}
