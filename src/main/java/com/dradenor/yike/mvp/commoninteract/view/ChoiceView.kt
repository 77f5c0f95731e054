/*
 * Renders a single- or multiple-choice interactive question and submits the learner's picks.
 * initChildView drives setup in a fixed order: initChoiceData parses the options and the key out
 * of mCommonInteractData, initChoiceView builds one square option per entry and sizes the row to
 * the container, and changeSkin then restyles the card and submit button for downloaded skins.
 * Taps on options update mChoiceSelectedList, which getAnswer turns into sorted answer strings.
 * Submission goes through submit, either from the button in onClick or passively in closeFormLcs,
 * and buildInput turns the selection into the request and the correctness type.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.media.AppContext2
import com.baidu.media.LiveStatEvents
import com.baidu.media.StatEventGroup
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.getAnswerType
import com.dradenor.yike.mvp.commoninteract.getServerAnswerType
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.type.ServerRightTypeEnum
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File
import org.json.JSONObject

/**
 * 通用互动题 选择题
 */
open class ChoiceView(
) : AbsCommonInteractView() {

    // 单选
    val SINGLE_TYPE=1
    // 多选
    val Multiple_TYPE=2

    /**
     * Skin source type, cached by initChoiceView and re-read by changeSkin when still null; only
     * the value 1 makes changeSkin restyle anything.
     */
    var skinDownloadType: Int? = null
    /**
     * Directory of the in-class skin; changeSkin joins it with image names, adding a separator and
     * ".png".
     */
    var path: String? = null

    var mLayout: FrameLayout?=null

    var mTvChoiceType: TextView? = null
    var mSubmitParent: FrameLayout? = null
    var mTvSubmit: TextView? = null
    var mIvSubmitLoading: ImageView? = null

    var mLlChoice: LinearLayout? = null
    /**
     * Option labels from the "optList" array, in server order; initChoiceData appends to this list
     * and does not clear it, so resetData must empty it before data is loaded again.
     */
    var mChoiceList = mutableListOf<String>()
    /**
     * Expected answer entries from the "answer" array; buildInput joins them with no separator, so
     * ["A","C"] is sent as "AC".
     */
    var mAnswers = mutableListOf<String>()
    /**
     * Option views that are currently selected, in tap order; selectItem keeps this list at a
     * single entry while mSingle is true.
     */
    var mChoiceSelectedList = mutableListOf<TextView>()

    // 是否单选
    var mSingle = true
    // 作答结果类型，未计算时为 -1
    var right: Int = -1

    override fun configLayoutId(): Int {
        return R.layout.layout_common_interact_choice
    }

    /**
     * The order matters: the option list must be filled before initChoiceView sizes the row from
     * its count, and changeSkin reuses the skinDownloadType and path that initChoiceView stored.
     */
    override fun initChildView() {
        mLayout = mRootInteractView?.findViewById(R.id.layout)
        mTvChoiceType = mRootInteractView?.findViewById(R.id.tv_choice_type)
        mSubmitParent = mRootInteractView?.findViewById(R.id.submit_parent)
        mTvSubmit = mRootInteractView?.findViewById(R.id.tv_submit)
        mLlChoice = mRootInteractView?.findViewById(R.id.ll_choice)
        mIvSubmitLoading = mRootInteractView?.findViewById(R.id.iv_submit_loading)

        initChoiceData()
        initChoiceView()
        changeSkin()
    }

    override fun initListener() {
        mTvSubmit?.setOnClickListener(this)
    }

    /**
     * 初始化点击事件相应布局
     */
    private fun initChoiceView() {
        // Colors are read only for online skins; if any of the three stays null or empty, the
        // options keep the background from their layout.
        skinDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        var selectCardNoSelectColor: String? = null
        var selectCardSelectColor: String? = null
        var selectCardCornerColor: String? = null
        if (ChangeSkinUtil.isOnlineSkinType()) {
            path = ChangeSkinUtil.getInclassSkinPath()
            val inClassByJsonObject = ChangeSkinUtil.getInClassByJsonObject().selectCard
            selectCardNoSelectColor = inClassByJsonObject.selectCardNoSelectColor
            selectCardSelectColor = inClassByJsonObject.selectCardSelectColor
            selectCardCornerColor = inClassByJsonObject.selectCardCornerColor
        }
        var choiceWidth = ScreenDensityUtil.getDimension2(R.dimen.interact_choice_options_width).toInt()
        mInteractContainer?.width!!.let {
            // Width the row needs at full size: 32dp of padding, every option plus a gap that
            // shrinks by 5dp per option, the submit button, and 25dp more. With 6 options each gap
            // is 40 - 6*5 = 10dp, so the total is 32dp + 6*choiceWidth + 60dp + submit width +
            // 25dp.
            val totalWidth = ScreenDensityUtil.dpToPx(32f) +
                    choiceWidth * mChoiceList.size +
                    (mChoiceList.size) * ScreenDensityUtil.dpToPx(40f - (mChoiceList.size) * 5) +
                    ScreenDensityUtil.getDimension2(R.dimen.interact_choice_submit_item_width) +
                    ScreenDensityUtil.dpToPx(25f)
            // Shrinking needs more than 5 options and either a container narrower than that total
            // or a container whose width is still 0. Options and the submit button then drop to
            // 90% of their normal size, and the button's height is set to the reduced option
            // width.
            val specialScene = it < totalWidth && mChoiceList.size > 5 || (it == 0 && mChoiceList.size > 5)
            if (specialScene) {
                choiceWidth = (choiceWidth * 0.9).toInt()
            }
            if (specialScene) {
                mSubmitParent?.let { submitParent ->
                    submitParent.layoutParams.height = choiceWidth
                    submitParent.layoutParams.width =
                        (ScreenDensityUtil.getDimension2(R.dimen.interact_choice_submit_item_width) * 0.9).toInt()
                }
            }
        }

        mLlChoice?.run {
            // 先清空布局
            removeAllViews()
            // The option views are rebuilt from scratch each time, so calling this again does not
            // leave duplicate items behind.
            mTvChoiceType?.text = if (mSingle) "单选" else "多选"
            // 为层级排列设置权重
            weightSum = mChoiceList.size.toFloat()
            mChoiceList.forEach {
                val choiceItem =
                    LayoutInflater.from(mLlChoice?.context).inflate(R.layout.layout_common_interact_choice_item, null)
                val tvChoiceItem = choiceItem.findViewById<TextView>(R.id.tv_choice_item)
                choiceItem.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                tvChoiceItem.layoutParams = tvChoiceItem.layoutParams.apply {
                    width = choiceWidth
                    height = choiceWidth
                }
                tvChoiceItem.text = it
                tvChoiceItem.setOnClickListener { view ->
                    L.d("selectItem", "点击选项按钮-mSubmiting:$mSubmiting")
                    selectItem(tvChoiceItem)
                }
                // 设置皮肤颜色
                if (!selectCardNoSelectColor.isNullOrEmpty() && !selectCardSelectColor.isNullOrEmpty() && !selectCardCornerColor.isNullOrEmpty()) {
                    val unSelectBackground = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(ChangeSkinUtil.Color.parseColor(selectCardNoSelectColor))
                        setStroke(ScreenDensityUtil.dpToPx(4f), ChangeSkinUtil.Color.parseColor(selectCardCornerColor))
                        cornerRadius = ScreenDensityUtil.dpToPxPrecise(10f)
                    }
                    val selectedBackground = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(ChangeSkinUtil.Color.parseColor(selectCardSelectColor))
                        setStroke(ScreenDensityUtil.dpToPx(4f), ChangeSkinUtil.Color.parseColor(selectCardCornerColor))
                        cornerRadius = ScreenDensityUtil.dpToPxPrecise(10f)
                    }
                    val stateListDrawable = StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
                        addState(intArrayOf(), unSelectBackground)
                    }
                    tvChoiceItem.background = stateListDrawable
                }
                addView(choiceItem)
            }
            // The row is exactly as wide as its options and their gaps; with 4 options this is
            // (20dp + choiceWidth) * 4.
            layoutParams?.width = (ScreenDensityUtil.dpToPx(40f - (mChoiceList.size) * 5) + choiceWidth) * (mChoiceList.size)
        }

    }

    /**
     * 初始化选项皮肤
     */
    private fun changeSkin() {
        // skinDownloadType is normally already set by initChoiceView; it is read again here only
        // when it is still null.
        if (skinDownloadType == null) {
            skinDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        }
        if (skinDownloadType != null && skinDownloadType == 1) {
            if (TextUtils.isEmpty(path)) {
                path = ChangeSkinUtil.getInclassSkinPath()
            }
            val inClassByJsonObject = ChangeSkinUtil.getInClassByJsonObject()
            if (!inClassByJsonObject.selectCard.isEmpty()) {
                val selectCard = inClassByJsonObject.selectCard
                val selectCardBgColor = selectCard.selectCardBgColor
                val selectSubmitNormalImg = selectCard.selectSubmitNormalImg
                val selectSubmitLightImg = selectCard.selectSubmitLightImg
                val selectSubmitDisableImg = selectCard.selectSubmitDisableImg
                val selectSubmitCornerColor = selectCard.selectSubmitCornerColor
                val selectCardSubmitFontColor = selectCard.selectCardSubmitFontColor
                // 背景框颜色
                val layoutCardBg = mLayout?.background as GradientDrawable
                if (mActivity?.resources != null) {
                    layoutCardBg.setColor(ChangeSkinUtil.Color.parseColor(selectCardBgColor))
                }
                val layoutBg = mFlOpenInteract?.background as GradientDrawable
                if (mActivity?.resources != null) {
                    layoutBg.setColor(ChangeSkinUtil.Color.parseColor(selectCardBgColor))
                }
                // 提交按钮颜色
                val normal = BitmapDrawable(
                    mActivity?.resources,
                    ChangeSkinUtil.loadPic(path + File.separator + selectSubmitNormalImg + ".png")
                )
                // Three button images are loaded from the skin directory, and the disabled one is
                // handed to setBgDrawable. selectItem keeps the button disabled while nothing is
                // selected.
                val press = BitmapDrawable(
                    mActivity?.resources,
                    ChangeSkinUtil.loadPic(path + File.separator + selectSubmitLightImg + ".png")
                )
                val disable = BitmapDrawable(
                    mActivity?.resources,
                    ChangeSkinUtil.loadPic(path + File.separator + selectSubmitDisableImg + ".png")
                )
                // 提交按钮边框颜色
                if (mSubmitParent?.background is GradientDrawable) {
                    (mSubmitParent?.background as GradientDrawable).setColor(
                        ChangeSkinUtil.Color.parseColor(selectSubmitCornerColor)
                    )
                } else {
                    ChangeSkinUtil.setBgColor(
                        mSubmitParent, selectSubmitCornerColor,
                        null, null, null, null, ScreenDensityUtil.getDimension2(R.dimen.dp_2)
                    )
                }
                ChangeSkinUtil.setBgDrawable(mTvSubmit, press, null, disable, normal)
                // 提交按钮字体颜色
                mTvSubmit?.setTextColor(ChangeSkinUtil.Color.parseColor(selectCardSubmitFontColor))

            }
        }
    }

    /**
     * 初始化数据
     */
    open fun initChoiceData() {
        // The interaction payload is a JSON string whose inner "data" object holds optList, answer
        // and optType. Without a "data" object both lists stay empty.
        mCommonInteractData?.data?.let {
            L.d("initChoiceData", "数据 = $it")
            val data = JSONObject(it).optJSONObject("data")
            val optList = data?.optJSONArray("optList")
            val answer = data?.optJSONArray("answer")
            val optType = data?.optInt("optType", SINGLE_TYPE)

            if (optList != null && optList.length() > 0) {
                for (i in 0 until optList.length()) {
                    val item = optList.optString(i)
                    mChoiceList.add(item)
                }
            }
            if (answer != null && answer.length() > 0) {
                for (i in 0 until answer.length()) {
                    val item = answer.optString(i)
                    mAnswers.add(item)
                }
            }
            // A missing optType falls back to SINGLE_TYPE, so single choice is the default; only
            // an explicit 2 or any other value gives multiple choice.
            mSingle = optType != null && optType == SINGLE_TYPE

        }
    }

    /**
     * Taps are ignored while a submission is running. Each accepted tap is logged with action_type
     * "1", while the submit button uses "0".
     */
    private fun selectItem(tv: TextView) {
        if (mSubmiting) return
        StatEventGroup.logEvent(
            LiveStatEvents.generalInteractionSubmitClick,
            "interact_id", interactId.toString(),
            "interact_type", pid.toString(),
            "answer_type", "3",
            "content", tv.text.toString(),
            "duration", (System.currentTimeMillis() - mStartTime).toString(),
            "action_type", "1"
        )
        // Tapping a selected option clears it. In single mode, tapping a new option first clears
        // the old one: with A selected, tapping B leaves only B in the list.
        if (mChoiceSelectedList.contains(tv)) {
            tv.isSelected = false
            mChoiceSelectedList.remove(tv)
        } else {
            if (mSingle && mChoiceSelectedList.isNotEmpty()) {
                mChoiceSelectedList[0].isSelected = false
                mChoiceSelectedList.removeAt(0)
            }
            tv.isSelected = true
            mChoiceSelectedList.add(tv)
        }
        mTvSubmit?.isEnabled = mChoiceSelectedList.isNotEmpty()
    }

    /**
     * The spinner starts before the request, and both callbacks stop it, so the button shows its
     * text again whether the submit succeeds or fails.
     */
    override fun onClick(v: View?) {
        if (mSubmiting) return
        if (v == mTvSubmit) {
            StatEventGroup.logEvent(
                LiveStatEvents.generalInteractionSubmitClick,
                "interact_id", interactId.toString(),
                "interact_type", pid.toString(),
                "answer_type", "3",
                "content", getAnswer(true),
                "duration", (System.currentTimeMillis() - mStartTime).toString(),
                "action_type", "0"
            )
            startLoading()
            AiBxLog.L.i("ChoiceView", "主动点击提交")
            submit(getAnswer(true), true, object : SubmitCallback {
                override fun onSuccess(response: CommonInteractSubmit) {
                    resetLoading()
                }

                override fun onFailed(netError: NetError) {
                    resetLoading()
                }
            })

        }
    }


    /**
     * The base close runs first, and the spinner is then cleared so it cannot keep turning after
     * the view closes.
     */
    override fun close(from: CloseFrom?) {
        super.close(from)
        resetLoading()
    }


    /**
     * This is the passive submit when the interaction is closed from outside. It shows no spinner
     * and is skipped if a submit is already running.
     */
    override fun closeFormLcs() {
        if (mSubmiting) return
        AiBxLog.L.i("ChoiceView", "被动提交")
        submit(getAnswer(true), true, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError) {
                resetLoading()
                // After a failed passive submit, the close popup is shown only when a correctness
                // result was computed; buildInput shows the popup itself when right stays -1.
                if (right != -1) {
                    showInteractClosePop()
                }
            }
        })
    }

    /**
     * All three lists are cleared because initChoiceData only appends; without this, a reload
     * would double the options and the expected answers.
     */
    override fun resetData() {
        super.resetData()
        mChoiceSelectedList.clear()
        mChoiceList.clear()
        mAnswers.clear()
    }


    /**
     * The button text is blanked so the rotating image in the same place can stand in for it.
     */
    private fun startLoading() {
        mTvSubmit?.text = ""
        mIvSubmitLoading?.visibility = View.VISIBLE
        mIvSubmitLoading?.startAnimation(
            AnimationUtils.loadAnimation(
                AppContext2.getApplication(),
                R.anim.live_common_anim_progress_rotate_infinite
            )
        )
    }

    private fun resetLoading() {
        mIvSubmitLoading?.clearAnimation()
        mIvSubmitLoading?.visibility = View.GONE
        mTvSubmit?.text = "提交"
    }

    /**
     * 构建选择题的提交参数，未作答时正确性类型为 NoSubmit
     */
    override fun buildInput(answer: String?): CommonInteractSubmit.Input? {
        // 提交给服务端的正确性类型
        right = -1
        // Correctness is computed only when something is selected. Both sides are in sorted,
        // comma-joined form, so picks C then A give "A,C", which matches a key of "C,A".
        val serverAnswerType = if (mChoiceSelectedList.size > 0) {
            val answerPostCh = getAnswer(true)
            val rightAnswer = parseRightAnswer(mCommonInteractData?.data)
            right = getAnswerType(pid, answerPostCh, rightAnswer)
            getServerAnswerType(
                pid,
                answerPostCh,
                rightAnswer
            )
        } else ServerRightTypeEnum.NoSubmit.type
        // Without commonData no request is built and the method returns null.
        commonData?.let {
            val roomInfo = RoomData.getCurrentRoominfo(it.courseId, it.lessonId, it.liveRoomId)
            AiBxLog.L.i("ChoiceView", "互动提交 right = $right")
            // With no selection, right stays -1: the close popup is shown and the user is marked
            // as not involved before the request is still built with the NoSubmit type.
            if (right == -1) {
                showInteractClosePop()
                isInvolved = false
            }
            return CommonInteractSubmit.Input.buildChoiceInput(
                it.classId.toString(),
                it.courseId.toString(),
                it.groupId.toString(),
                it.lessonId.toString(),
                interactId.toString(),
                it.liveRoomId.toString(),
                CommonInteractBizTypeManager.getBizType(it.courseId, it.lessonId, pid).toString(),
                RoomData.getPolicyString(it.courseId, it.lessonId),
                roomInfo?.roomType.toString(),
                RoomData.getPathInfo(it.courseId, it.lessonId),
                RoomData.getPathMode(it.courseId, it.lessonId),
                convertAnswer(answer),
                getAnswer(false),
                mAnswers.joinToString(""),
                AppContext2.getInstance().uid.toString(),
                "1",
                "0",
                RoomData.getClassCommonData(it.courseId, it.lessonId),
                serverAnswerType
            )
        }
        return null

    }

    /**
     * The key is normalized to a sorted, comma-separated string. A JSON array ["C","A"] gives
     * "A,C", the string "C,A" gives "A,C", and the string "ACD" without commas is split per
     * character into "A,C,D". Empty entries are dropped.
     */
    private fun parseRightAnswer(rawData: String?): String {
        if (rawData.isNullOrEmpty()) return ""
        return try {
            // A payload without a "data" object gives an empty key, and so does malformed JSON,
            // which ends up in the catch.
            val dataObj = JSONObject(rawData).optJSONObject("data") ?: return ""
            // 优先取"answer"键（可能是JSONArray或String）
            // 统一返回逗号分隔的排序后字符串
            val answers = mutableListOf<String>()

            // 尝试从"answer"键解析
            val answerArray = dataObj.optJSONArray("answer")
            if (answerArray != null) {
                // 是JSONArray，如["A", "C", "D"]
                for (i in 0 until answerArray.length()) {
                    val s = answerArray.optString(i)
                    if (!s.isNullOrEmpty()) answers.add(s)
                }
            } else {
                val answerStr = dataObj.optString("answer")
                if (!answerStr.isNullOrEmpty()) {
                    // 处理如 "A,C,D" 的情况
                    if (answerStr.contains(",")) {
                        answers.addAll(
                            answerStr.split(",").filter { it.isNotEmpty() }
                        )
                    } else {
                        // 可能是多字符拼接（如"ACD"），逐个拆分
                        for (char in answerStr) {
                            answers.add(char.toString())
                        }
                    }
                }
            }

            // 排序后返回逗号分隔字符串
            answers.sort()
            answers.joinToString(",")
        } catch (e: Exception) {
            AiBxLog.L.i("ChoiceView", "parseRightAnswer failed: ${e.message}")
            ""
        }
    }

    /**
     * The labels of the selected options are sorted so that tap order does not matter. With B and
     * A selected, the result is "A,B" with commas and "AB" without.
     */
    open fun getAnswer(useComma: Boolean): String {
        val answer = mutableListOf<String>()
        for (i in 0 until mChoiceSelectedList.size) {
            answer.add(mChoiceSelectedList[i].text.toString())
        }
        answer.sort()
        return if (useComma) {
            answer.joinToString(",")
        } else answer.joinToString("")
    }

    /**
     * This only delegates to the base submit without adding behavior.
     */
    override fun submit(answer: String?, splitAnswer: Boolean, callBack: SubmitCallback?) {
        super.submit(answer, splitAnswer, callBack)
    }

}
