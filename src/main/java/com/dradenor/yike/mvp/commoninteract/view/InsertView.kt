/*
 * Runs a numeric fill-in interaction: digits and a dot typed on an on-screen keypad build up in
 * mInput, which is mirrored to a TextView and submitted through the base class's submit call.
 * initChildView starts a looping alpha animation on the input strip and applies skin colors only
 * when the in-class skin is present and all eight fill-blank colors are non-empty.
 * parseUsedInitData reads the correct answer from the interaction JSON. buildInput compares the
 * typed text with it to set right and the server answer type, and convertAnswer packs the content,
 * elapsed time and correct answer. close empties the buffer, disables submit and stops the
 * animations.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AppContext2
import com.baidu.media.LiveStatEvents
import com.baidu.media.StatLogger
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.getAnswerType
import com.dradenor.yike.mvp.commoninteract.getServerAnswerType
import com.dradenor.yike.mvp.commoninteract.model.InsertCardAnswer
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.type.ServerRightTypeEnum
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil.Color
import com.dradenor.yike.mvp.util.ChangeSkinUtil.getInClassByJsonObject
import com.dradenor.yike.mvp.util.ChangeSkinUtil.getSkinsDownloadType
import com.dradenor.yike.mvp.util.ChangeSkinUtil.setBgColor
import org.json.JSONException
import org.json.JSONObject

class InsertView : AbsCommonInteractView() {
    private val mSubTag = "InsertView"
    /**
     * Keypad buffer; onKeyDown caps it at MAX_INPUT_LEN characters, deleteString trims it, and
     * close clears it.
     */
    private var mInput = StringBuilder()
    /**
     * Reset to null on each parseUsedInitData and stays null only when there is no interaction
     * data; it is sent in every answer payload.
     */
    var correctAnswer: String? = null
    /**
     * Stays -1 until buildInput evaluates non-empty input; at -1 buildInput shows the close popup
     * and closeFormLcs skips its failure popup.
     */
    var right = -1 //是否回答正确
    /**
     * Kotlin lazy caches its first result, so a lookup made before mRootInteractView exists keeps
     * returning null for the life of this object.
     */
    private val clInput : ConstraintLayout? by lazy { mRootInteractView?.findViewById(R.id.cl_input) }
    private val llInput: LinearLayout? by lazy { mRootInteractView?.findViewById(R.id.ll_input) }
    private val tvContent: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_input_content) }

    // 输入框背景 渐变 动画
    private val inputSplash: View? by lazy { mRootInteractView?.findViewById(R.id.interact_input_splash) }
    private val clKeyboard : View? by lazy { mRootInteractView?.findViewById(R.id.cl_keyboard) }

    private val tvKey1: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_1) }
    private val tvKey2: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_2) }
    private val tvKey3: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_3) }
    private val tvKey4: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_4) }
    private val tvKey5: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_5) }
    private val tvKeyDel: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_del) }
    private val tvKey6: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_6) }
    private val tvKey7: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_7) }
    private val tvKey8: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_8) }
    private val tvKey9: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_9) }
    private val tvKey0: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_0) }
    private val tvKeyDot: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_dot) }
    private val tvKeySubmit: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_submit) }
    private val ivSubmitLoading: ImageView? by lazy { mRootInteractView?.findViewById(R.id.iv_submit_loading) }

    /**
     * Created once by startInputSplashAnim and reused; clearAnim cancels it without releasing it.
     */
    private var splashAnim : ObjectAnimator? = null

    companion object {
        /**
         * Counts every typed character, dots included, so "12.5" uses 4 of the 15.
         */
        const val MAX_INPUT_LEN = 15
    }

    init {
        bizType = 23
    }

    override fun configLayoutId(): Int {
        return R.layout.interact_view_insert
    }

    /**
     * Starts the splash animation first, then recolors the views, which only changes colors and
     * not the animated alpha.
     */
    override fun initChildView() {
        startInputSplashAnim()
        changeSkin()
    }

    private fun changeSkin() {
        // The delete and submit keys are left out; the submit key is styled separately below.
        val listViews = listOf(tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9, tvKeyDot) // 需要修改的view
        // Skin colors apply only when the download type is 1 and a skin path is set; otherwise the
        // layout's default colors stay.
        if (getSkinsDownloadType() == 1 && !TextUtils.isEmpty(ChangeSkinUtil.getInclassSkinPath())){
            val svipIntroductionFrontBgColors = getInClassByJsonObject().fillBlank.fillBlankBgColor // 主背景
            val svipIntroductionFrontTextColors = getInClassByJsonObject().fillBlank.fillBlankKeyBoardBgColor // 键盘
            val stemIconToReport = getInClassByJsonObject().fillBlank.fillBlankSubmitNormalBgColor //提交按钮背景
            val stemTextToReport = getInClassByJsonObject().fillBlank.fillBlankSubmitLightBgColor // 提交按钮背景高亮点击等
            val svipIntroductionSummonColors = getInClassByJsonObject().fillBlank.fillBlankSubmitDisableBgColor //提交按钮背景置灰色
            val svipIntroductionSummonTextColors = getInClassByJsonObject().fillBlank.fillBlankSubmitFontColor // 提交按钮字体颜色
            val dataOptlayer = getInClassByJsonObject().fillBlank.fillBlankNumBgColor // 数字键盘背景色
            val dataOptlayerNoResult = getInClassByJsonObject().fillBlank.fillBlankNumBgLightColor // 高亮数字键盘背景色
            // All eight colors must be non-empty. If any one is missing, nothing is recolored, so
            // a partial skin never mixes with the defaults.
            if (!TextUtils.isEmpty(svipIntroductionFrontBgColors) && !TextUtils.isEmpty(svipIntroductionFrontTextColors)
                && !TextUtils.isEmpty(stemIconToReport) && !TextUtils.isEmpty(stemTextToReport) && !TextUtils.isEmpty(svipIntroductionSummonColors)
                && !TextUtils.isEmpty(svipIntroductionSummonTextColors) && !TextUtils.isEmpty(dataOptlayer) && !TextUtils.isEmpty(dataOptlayerNoResult)){
                // The cast requires each of these views to exist and have a GradientDrawable
                // background. A null view or a different drawable throws here.
                val clInputbg = clInput?.background as GradientDrawable
                // The color is set only when mActivity is non-null; resources themselves are not
                // used inside the block.
                mActivity?.resources?.apply {
                    clInputbg.setColor(Color.parseColor(svipIntroductionFrontBgColors))
                }
                val dataOptlayerbg = llInput?.background as GradientDrawable
                mActivity?.resources?.apply {
                    dataOptlayerbg.setColor(Color.parseColor(svipIntroductionFrontTextColors))
                }

                // The keyboard container reuses the keyboard color already given to llInput.
                val clKeyboardbg = clKeyboard?.background as GradientDrawable
                mActivity?.resources?.apply {
                    clKeyboardbg.setColor(Color.parseColor(svipIntroductionFrontTextColors))
                }

                val mFlOpenInteractbg = mFlOpenInteract?.background as GradientDrawable //  展开第一个，整个互动区域背景
                mActivity?.resources?.apply {
                    mFlOpenInteractbg.setColor(Color.parseColor(svipIntroductionFrontBgColors))
                }

                for (view in listViews) {
                    // Every number and dot key gets the number-key color plus its highlighted
                    // variant, with 8dp converted to pixels.
                    setBgColor(view, dataOptlayer, "", dataOptlayerNoResult,"", "", ScreenDensityUtil.dpToPxPrecise(8f))
                }
                // The submit key takes the disabled, highlighted and normal submit colors, and its
                // text color is set separately.
                setBgColor(tvKeySubmit, svipIntroductionSummonColors, "", stemTextToReport, stemIconToReport,"", ScreenDensityUtil.dpToPxPrecise(8f))
                tvKeySubmit?.setTextColor(Color.parseColor(svipIntroductionSummonTextColors))

            }
        }
    }

    /**
     * Stretches the root to full width, wraps its height and anchors it to the bottom of a
     * FrameLayout parent.
     */
    override fun initInteractLp() {
        (mRootInteractView?.layoutParams as FrameLayout.LayoutParams?)?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT         //占长
            height = ViewGroup.LayoutParams.WRAP_CONTENT       //占高
            gravity = Gravity.BOTTOM
            mRootInteractView?.layoutParams = this
        }
    }

    /**
     * All digit keys and the dot key share onKeyDown, which appends the tapped key's own label, so
     * the label text is the typed value.
     */
    override fun initListener() {
        tvKey1?.setOnClickListener(::onKeyDown)
        tvKey2?.setOnClickListener(::onKeyDown)
        tvKey3?.setOnClickListener(::onKeyDown)
        tvKey4?.setOnClickListener(::onKeyDown)
        tvKey5?.setOnClickListener(::onKeyDown)
        tvKey6?.setOnClickListener(::onKeyDown)
        tvKey7?.setOnClickListener(::onKeyDown)
        tvKey8?.setOnClickListener(::onKeyDown)
        tvKey9?.setOnClickListener(::onKeyDown)
        tvKey0?.setOnClickListener(::onKeyDown)
        tvKey0?.setOnClickListener(::onKeyDown)
        tvKeyDot?.setOnClickListener(::onKeyDown)

        tvKeyDel?.setOnClickListener(::deleteString)
        tvKeySubmit?.setOnClickListener(::submitResult)
    }

    /**
     * Refreshes the display on show so the submit button's enabled state matches whatever is still
     * in the buffer.
     */
    override fun show() {
        super.show()
        updateInputContent()
    }

    /**
     * Ignored while a submit is in flight. The spinner starts before submit, and both callbacks
     * reset it. The stat event is reported right after the submit call, before any result arrives,
     * with the elapsed time since mStartTime.
     */
    fun submitResult(v: View?) {
        // 判断是否正在提交中
        if (mSubmiting) return

        startLoading()

        AiBxLog.L.i("InsertView", "主动点击提交")
        submit(mInput.toString(), false, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError) {
                resetLoading()
            }
        })

        // 埋点：通用互动提交
        StatLogger.report(LiveStatEvents.generalInteractionSubmitClick,
            "interact_id", interactId.toString(),
            "interact_type", pid.toString(),
            "answer_type", "1",
            "content", mInput.toString(),
            "duration", (System.currentTimeMillis() - mStartTime).toString(),
            "action_type", "0")
        L.e(mSubTag,"输入的数为：" + tvContent?.text)
    }

    /**
     * Undoes startLoading: stops the rotation, hides the spinner and restores the "提交" label that
     * startLoading blanked.
     */
    private fun resetLoading() {
        L.e(mSubTag,"resetLoading")
        ivSubmitLoading?.clearAnimation()
        ivSubmitLoading?.visibility = View.GONE
        tvKeySubmit?.text = "提交"
    }

    /**
     * 底部输入框 渐变动画
     */
    private fun startInputSplashAnim() {
        // The first call builds the animator. Later calls cancel the running one through
        // clearAnim, which also resets the submit loading state, before restarting.
        if (splashAnim == null) {
            // The six alpha values are spread evenly over 1000 ms, so each step takes 200 ms.
            // Alpha fades in over 0–200, holds at 1 until 600, fades out by 800, then stays at 0
            // until 1000, and the cycle repeats indefinitely.
            splashAnim = ObjectAnimator.ofFloat(inputSplash,
                "alpha",
                0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        } else {
            clearAnim()
        }
        splashAnim?.start()
    }

    /**
     * 清除所有动画，并重置提交按钮的加载状态
     */
    private fun clearAnim() {
        // Listeners are removed before cancel so no end or cancel callback fires from this stop.
        splashAnim?.removeAllListeners()
        splashAnim?.cancel()

        resetLoading()
    }

    private fun startLoading() {
        L.e(mSubTag,"startLoading")
        tvKeySubmit?.text = ""
        ivSubmitLoading?.visibility = View.VISIBLE
        // Loads the rotate animation anew on each call; clearAnimation in resetLoading stops it.
        val rotateAnimation = AnimationUtils.loadAnimation(AppContext2.getApplication(), R.anim.interact_submit_loading)
        ivSubmitLoading?.startAnimation(rotateAnimation)
    }

    /**
     * Ignores presses while submitting or once 15 characters are held. There is no format check,
     * so "1..2" or a leading dot is kept exactly as typed.
     */
    fun onKeyDown(v: View?) {
        if (mSubmiting) return
        if (mInput.length >= MAX_INPUT_LEN){

            return
        }

        // The cast requires the listener to be attached only to TextViews.
        mInput.append((v as TextView).text)
        updateInputContent()
        L.e(mSubTag,"输入点击了：" + v.text + "， 当前输入内容：" + mInput)
    }

    /**
     * Removes the last character; on an empty buffer it changes nothing but still refreshes the
     * display.
     */
    fun deleteString(v: View?){
        if (mSubmiting) return
        if (mInput.isNotEmpty()){
            mInput.delete(mInput.length - 1, mInput.length)
        }
        updateInputContent()
        L.e(mSubTag,"点击了删除按钮， 当前输入内容：" + mInput)
    }

    // 更新输入框的内容显示
    private fun updateInputContent(){
        // An empty buffer disables submit, so a blank answer can only be sent through
        // closeFormLcs.
        tvContent?.text = mInput
        if (mInput.isNullOrEmpty()){
            // 输入框内容为空时，不可点击提交
            tvKeySubmit?.isEnabled = false
        }else{
            tvKeySubmit?.isEnabled = true
        }
    }

    /**
     * The JSONObject constructor throws JSONException on malformed data, and that exception
     * propagates to the caller.
     */
    @Throws(JSONException::class)
    override fun parseUsedInitData() {
        super.parseUsedInitData()
        correctAnswer = null
        mCommonInteractData?.let {commonInteractData ->
            if (!TextUtils.isEmpty(commonInteractData.data)) {
                val jsonObject = JSONObject(commonInteractData.data)
                // For data {"data":{"answer":"3.5"}} this gives "3.5". A missing inner "data"
                // object or "answer" key gives "".
                correctAnswer = jsonObject.optJSONObject("data")?.optString("answer") ?: ""
            }
        }
    }

    override fun buildInput(answer: String?): CommonInteractSubmit.Input? {
        var rightEnum = -1
        // right is reset and recomputed only for non-empty input; with empty input it stays -1
        // and the server type is NoSubmit.
        right = -1
        if (mInput.isNotEmpty()) {
            // Re-reads the answer from the raw data instead of using correctAnswer. serverRight is
            // null when there is no data.
            val serverRight = if (mCommonInteractData != null && mCommonInteractData?.data != null) {
                JSONObject(mCommonInteractData?.data).optJSONObject("data")?.optString("answer") ?: ""
            } else {
                null
            }
            val input = mInput.toString()
            // Both values come from comparing the typed text with serverRight under this
            // interaction's pid.
            right = getAnswerType(pid, input, serverRight)
            rightEnum = getServerAnswerType(pid, input, serverRight)
        } else {
            rightEnum = ServerRightTypeEnum.NoSubmit.type
        }
        val data = commonData
        return if (data != null) {
            //获取当前相关房间信息
            val mCurrentRoomInfo = RoomData.getCurrentRoominfo(
                data.courseId, data.lessonId, data.liveRoomId
            )
            AiBxLog.L.i("InsertView", "互动提交 right = $right")
            // Reached when the input was empty or evaluated to -1; the user is marked as not
            // involved.
            if (right == -1) {
                showInteractClosePop()
                isInvolved = false
            }

            // Every room field is looked up by courseId and lessonId from commonData, and the
            // answer payload comes from convertAnswer.
            if (commonData != null) {
                CommonInteractSubmit.Input.buildInputByRight(
                    commonData!!.classId.toString(), commonData!!.courseId.toString(), commonData!!.groupId.toString(),
                    commonData!!.lessonId.toString(), interactId.toString(), commonData!!.liveRoomId.toString(),
                    CommonInteractBizTypeManager.getBizType(commonData!!.courseId, commonData!!.lessonId, pid).toString(),
                    RoomData.getPolicyString(commonData!!.courseId, commonData!!.lessonId),
                    mCurrentRoomInfo?.roomType.toString(), RoomData.getPathInfo(commonData!!.courseId, commonData!!.lessonId),
                    RoomData.getPathMode(commonData!!.courseId, commonData!!.lessonId),
                    convertAnswer(answer),
                    RoomData.getClassCommonData(commonData!!.courseId, commonData!!.lessonId), rightEnum
                )
            } else null
        } else {
            // Without commonData no input is built, so right keeps the value set above but no
            // popup is shown.
            null
        }
    }

    /**
     * Duration is milliseconds since mStartTime; starting at 10000 and converting at 13500 gives
     * 3500. The result is a JSON list holding one answer object.
     */
    override fun convertAnswer(answerStr: String?): String {
        val newAnswer = InsertCardAnswer()
            newAnswer.duration = (System.currentTimeMillis() - mStartTime)
            newAnswer.content = answerStr
            newAnswer.correctAnswer = correctAnswer
        return GsonUtils.toJson(listOf(newAnswer))
    }

    /**
     * Clearing before updateInputContent leaves submit disabled for the next show. clearAnim then
     * stops the splash and the spinner.
     */
    override fun close(from: CloseFrom?) {
        super.close(from)
        mInput.clear()
        updateInputContent()
        clearAnim()
    }

    /**
     * Submits whatever was typed, even an empty buffer, without starting the spinner. On failure
     * the close popup appears only when right is not -1, because buildInput already shows it in
     * the -1 case.
     */
    override fun closeFormLcs() {
        if (mSubmiting) return

        AiBxLog.L.i("InsertView", "被动提交")
        submit(mInput.toString(), false, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError) {
                resetLoading()
                if (right != -1) showInteractClosePop()
            }
        })
    }

    // 获取答案
    fun getRightAnswer(): String? {
        // Any failure, such as null data or a missing inner "data" object, is caught and the
        // method returns null. A missing "answer" key instead returns "".
        try {
            return JSONObject(mCommonInteractData?.data).optJSONObject("data").optString("answer")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
