/*
 * Base class for a native interactive question panel shown during a live lesson: a subclass
 * supplies the layout, child views and listeners, and this class attaches the panel at the bottom
 * of the interaction container with a small pull tab that hides and restores it. Callers must call
 * setContainer before show(model, commonData), because the views are inflated there. show records
 * the start time, parses interactid, lets the subclass initialise, attaches the views and logs a
 * stat. submit posts the answer and, on success, fires two hybrid actions and closes. close
 * detaches the views, clears the data and resets the flags.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.TeachingInit
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.LiveCommonHelper
import com.baidu.media.LiveStatEvents
import com.baidu.media.NamedValue
import com.baidu.media.NetRequestSender
import com.baidu.media.StatLogger
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.action.HybridActionManager
import com.syronix.plugin.model.H5PluginData
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.convertData
import com.dradenor.yike.mvp.commoninteract.model.Answer
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractExtraData
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractSubmitResultData
import com.dradenor.yike.mvp.commoninteract.type.AnswerTypeEnum
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.type.InteractResultPopFrom
import com.dradenor.yike.mvp.commoninteract.type.MvpAnswerTypeEnum
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer
import com.dradenor.yike.mvp.util.InClassSizeUtils
import com.dradenor.yike.mvp.util.InteractShowStat
import org.json.JSONException
import org.json.JSONObject

/**
 * 通用互动组件的基类
 */
abstract class AbsCommonInteractView : View.OnClickListener {
    /**
     * Used both as the logger tag and as the tag in the L.d calls.
     */
    val TAG = "AbsCommonInteractView"
    val L = TaggedLogger(TAG, true)

    /**
     * When true at close(CloseFrom.LCS), the close pop is skipped; close() sets it back to false.
     */
    var isForceClose = false
    var mActivity: Activity? = null
    var mInteractContainer: ViewGroup? = null
    var mPptContainer: ViewGroup? = null //ppt层
    var mRootInteractView: View? = null //互动层
    private var mFullScreen = false
    var mRootPullUpView: View? = null ////上下拉动画层
    var mIvPullUp: ImageView? = null
    var mIvPullDown: ImageView? = null
    var mFlOpenInteract: FrameLayout? = null

    var mCommonInteractData: H5PluginData? = null //初始化的数据源
    var commonData: CommonInteractBaseData? = null //基础初始化数据
    var mUpdateData: H5PluginData? = null  //更新进来的
    /**
     * Replaced only when setExtraData receives a non-null value.
     */
    var mExtraData = CommonInteractExtraData()

    /**
     * Set in initData; convertAnswer and callMvpExerciseFinishAction measure elapsed whole seconds
     * from it.
     */
    var mStartTime = 0L //开启的时间
    var mSubmiting = false     //提交中
    /**
     * Set by closeFormLcs and cleared by show(); while it is true, both submit callbacks return at
     * once and leave mSubmiting to be reset by close().
     */
    private var isRecieveClose = false //是否收到lcs的关闭指令
    /**
     * Parsed from the "interactid" key of the model's JSON data; courseId and lessonId are copied
     * from commonData in initData.
     */
    var interactId: Long = 0
    var courseId: Long = 0
    var lessonId: Long = 0
    var bizType: Int = 0
    /**
     * Sent with the stat events and the biz type lookup; values 100, 101 and 103 skip the
     * exercise-finish action.
     */
    var pid: Int = 0

    open fun initContainerView(pptContainer: ViewGroup?, interactContainer: ViewGroup?) {
        mPptContainer = pptContainer
        mInteractContainer = interactContainer
    }

    /**
     * The views are inflated here from the ppt container's context, and only while they are null,
     * so repeated calls reuse the same view objects.
     */
    open fun setContainer(activity: Activity?, pptContainer: ViewGroup?, interactContainer: ViewGroup?, fullScreen: Boolean) {
        mActivity = activity
        mFullScreen = fullScreen
        initContainerView(pptContainer, interactContainer)
        initInteractView()
    }

    /**
     * The fields are set before parseUsedInitData so that overrides can read them, and the
     * subclass builds its views and listeners only after interactId is known.
     */
    private fun initData(model: H5PluginData?, commonData: CommonInteractBaseData?) {
        mStartTime = System.currentTimeMillis()
        mCommonInteractData = model
        this.commonData = commonData
        commonData?.let {
            courseId = it.courseId
            lessonId = it.lessonId
        }
        parseUsedInitData()
        initChildView()
        initListener()
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * 配置布局id
     */
    abstract fun configLayoutId(): Int

    /**
     * Only the source data is cleared; interactId, courseId, lessonId and pid keep their last
     * values.
     */
    open fun resetData() {
        mCommonInteractData = null
        commonData = null
    }

    /**
     * 初始化子view
     */
    abstract fun initChildView()

    abstract fun initListener()

    /**
     * 需要使用的数据 可能需要自己转为自己的Extra
     */
    @CallSuper
    open fun parseUsedInitData() {
        mCommonInteractData?.let {
            // JSONObject throws JSONException on malformed non-empty data, and optLong gives 0
            // when the key is absent.
            if (!TextUtils.isEmpty(it.data)) {
                interactId = JSONObject(it.data).optLong("interactid")
            }
        }
    }

    open fun convertAnswer(answerStr: String?): String {
        val answer = Answer()
        // Integer division gives whole seconds, e.g. shown at 10,000 ms and converted at 12,500 ms
        // gives a duration of 2, wrapped as a one-element JSON array.
        answer.duration = (System.currentTimeMillis() - mStartTime) / 1000
        answer.content = answerStr
        return GsonUtils.toJson(arrayListOf(answer))
    }

    /**
     * 转为submit的input
     */
    open fun buildInput(answer: String?): CommonInteractSubmit.Input? {
        // Returns null when commonData is null, which makes submit skip the request. When there is
        // no room info, the room type string becomes "null".
        commonData?.let {
            val currentRoominfo = RoomData.getCurrentRoominfo(it.courseId, it.lessonId, it.liveRoomId)
            return CommonInteractSubmit.Input.buildInput(it.classId.toString(),
                    it.courseId.toString(),
                    it.groupId.toString(), it.lessonId.toString(),
                    interactId.toString(),
                    it.liveRoomId.toString(), //roomId
                    CommonInteractBizTypeManager.getBizType(it.courseId, it.lessonId, pid).toString(), //业务线类型
                    RoomData.getPolicyString(it.courseId, it.lessonId),
                    (currentRoominfo?.roomType).toString(),
                    RoomData.getPathInfo(it.courseId, it.lessonId),
                    RoomData.getPathMode(it.courseId, it.lessonId),
                    convertAnswer(answer),
                    RoomData.getClassCommonData(it.courseId, it.lessonId))
        }
        return null
    }

    /**
     * A request is sent only when both the input and a cached init for courseId/lessonId exist;
     * otherwise nothing is posted and the flag is cleared.
     */
    open fun submit(answer: String?, splitAnswer: Boolean, callBack: SubmitCallback?) {
        // Blocks a second submit while one is in flight. The flag is cleared on a response, on an
        // error, when no request is posted, or by close().
        if (mSubmiting) return
        L.e("submit", "提交内容：$answer")
        mSubmiting = true
        var input = buildInput(answer)
        if (input != null && InitCache.getInstance().getValue_2(courseId, lessonId) != null) {
            // The cast assumes the cached value is a TeachingInit; in non-Nm rooms, only the first
            // stream types are logged.
            var init = InitCache.getInstance().getValue_2(courseId, lessonId) as TeachingInit
            if (!RoomData.isNm(courseId, lessonId)) {
                if (init.policy.liveRoomConfig.size > 0) {
                    L.e("submit", "init.policy toString liveRoomConfig " + init.policy.liveRoomConfig[0].streamType)
                }
                if (init.policy.streamPolicies.size > 0) {
                    L.e("submit", "init.policy toString streamPolicies " + init.policy.streamPolicies[0].streamType)
                }
            }
            L.e("submit", "result input.policy  " + input.policy)

            // The performance events form a sequence: E8A_045 before posting, E8A_046 on success,
            // E8A_047 on error.
            dealPerformance(MvpStat.E8A_045)
            NetRequestSender.post(LiveCommonHelper.getApplication(), input, object : Net.SuccessListener<CommonInteractSubmit>() {
                override fun onResponse(response: CommonInteractSubmit) {
                    if (isRecieveClose) {
                        L.e("onResponse", "已经被长连接关闭了")
                        return
                    }
                    // The stat records the raw answer, before any comma stripping.
                    statSubmitSucc(answer)
                    commonData?.let { commonData ->
                        response.courseId = commonData.courseId
                        response.lessonId = commonData.lessonId
                    }
                    response.pid = pid
                    L.d(TAG, "submit success = $response")
                    dealPerformance(MvpStat.E8A_046)
                    callBack?.onSuccess(response)
                    // With splitAnswer, commas are removed for the result pop, e.g. "A,B" becomes
                    // "AB".
                    callAction(response, if (splitAnswer) answer?.replace(",", "") else answer, InteractResultPopFrom.NetResponsed)
                    // close() already clears mSubmiting; the assignment after it repeats that.
                    close(CloseFrom.SUBMIT_SUCCESS)
                    mSubmiting = false
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError) {
                    if (isRecieveClose) {
                        L.e("onResponse", "已经被长连接关闭了")
                        return
                    }
                    // The panel is not closed on error, so the user can submit again once the flag
                    // is cleared below.
                    ToastUtils.showShortToast("提交失败，请重试！")
                    callBack?.onFailed(netError)
                    dealErrorPerformance(MvpStat.E8A_047, netError)
                    L.d(TAG, "submit failed = $netError")
                    mSubmiting = false
                }
            })
        } else {
            L.e("submit", "input为空")
            mSubmiting = false
        }
    }

    interface SubmitCallback {
        fun onSuccess(response: CommonInteractSubmit)
        fun onFailed(netError: NetError)
    }

    /**
     * Logs nothing when commonData is null, for example after close() has called resetData.
     */
    private fun dealPerformance(event: NamedValue) {
        commonData?.run {
            StatLogger.logEvent(
                    event,
                    "lessonID", lessonId.toString(),
                    "courseID", courseId.toString(),
                    "pid", pid.toString(),
                    "isMix", "1"
            )
        }
    }

    private fun dealErrorPerformance(
            event: NamedValue, netError: NetError?) {
        // An absent error is logged as an empty errStr.
        var errorStr = netError?.toString() ?: ""
        commonData?.run {
            StatLogger.logEvent(
                    event,
                    "lessonID", lessonId.toString(),
                    "courseID", courseId.toString(),
                    "pid", pid.toString(),
                    "isMix", "1",
                    "errStr", errorStr
            )
        }
    }

    /**
     * initData must run before show() so the subclass views exist when the panel is attached; the
     * show stat is logged last, with the parsed interactId.
     */
    fun show(model: H5PluginData?, commonData: CommonInteractBaseData?) {
        initData(model, commonData)
        show()
        statShow()
    }

    private fun statShow() {
        InteractShowStat.statShowSuccess(interactId.toString(), pid.toString())
        dealPerformance(MvpStat.E8A_044)
    }

    private fun statSubmitSucc(content: String?) {
        StatLogger.logEvent(
                LiveStatEvents.generalInteractionSubmitSuccess,
                "interact_id", interactId.toString(),
                "interact_type", pid.toString(),
                "content", content
        )
    }

    /**
     * 子类配置互动view的高度
     */
    open fun configInteractViewHeight(): Int {
        // Takes the larger of 96dp and the other-student area height plus 8dp. At density 2 with a
        // 120px area, this is max(192, 120 + 16) = 192px.
        var h = Math.max(ScreenDensityUtil.dpToPx(96f),
                InClassSizeUtils.getOtherStudentArea().height + ScreenDensityUtil.dpToPx(8f)) //互动的高度
        return h
    }

    fun removeAllView() {
        L.d("removeAllView", "移除所有布局")
        removeInteractView(mRootPullUpView)
        removeInteractView(mRootInteractView)
    }

    /**
     * Does nothing when the view is null or has no parent.
     */
    private fun removeInteractView(view: View?) {
        val parent: ViewGroup? = view?.parent as ViewGroup?
        parent?.run {
            parent.removeView(view)
        }
    }

    /**
     * 展示
     */
    open fun show() {
        L.d("show", "通用互动NA展示")
        //移除这两层
        removeInteractView(mRootInteractView)
        removeInteractView(mRootPullUpView)

        mInteractContainer?.addView(mRootInteractView)

        // Runs after addView because the layout params are created by the container; the cast
        // assumes the container hands out FrameLayout.LayoutParams.
        initInteractLp()

        mRootInteractView?.post {
            L.d("show", "通用互动NA展示，布局信息：${mRootInteractView}, (w:${mRootInteractView?.width}, h:${mRootInteractView?.height})")
        }
        // The tab sits on top of the panel using the panel's height. Right after addView, the
        // height is usually 0, so placement waits for one layout pass through a listener that
        // removes itself.
        if (configPullUp()) {
            //取本地的高度
            var h = mRootInteractView?.height
            if (h!! > 0) {
                initPullIconLp(false)
            } else {
                mRootInteractView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v?.removeOnLayoutChangeListener(this)
                        initPullIconLp(false)
                    }
                })
            }
        }

        isShowing = true
        // Cleared so that responses to a new submit are handled again.
        isRecieveClose = false
    }

    /**
     * 更新数据
     */
    open fun update(model: H5PluginData?): Boolean {
        // Only stores the model and reports false; subclasses override this to apply updates.
        mUpdateData = model
        return false
    }


    open fun configPullUp(): Boolean {
        return true
    }


    private fun initInteractView() {
        var context: Context?
        context = mPptContainer?.context
        if (mRootInteractView == null) {
            mRootInteractView = LayoutInflater.from(context).inflate(configLayoutId(), null)
        }

        if (mRootPullUpView == null) {
            //上下拉布局
            mRootPullUpView = LayoutInflater.from(context)
                    .inflate(R.layout.mvp_fl_intellegent_interact_pull_up, null)
            mFlOpenInteract = mRootPullUpView?.findViewById(R.id.fl_open_intellegent_interact)
            mIvPullUp = mRootPullUpView?.findViewById(R.id.iv_pull_up)
            mIvPullDown = mRootPullUpView?.findViewById(R.id.iv_pull_down)
            // A visible up arrow means the panel is hidden, so a click shows it; otherwise a click
            // hides it.
            mRootPullUpView?.setOnClickListener {
                //切换显示隐藏
                if (mIvPullUp != null && mIvPullUp?.visibility == View.VISIBLE) {
                    show()
                } else {
                    hide()
                }
            }
        }
    }

    /**
     * 隐藏交互
     */
    open fun hide() {
        L.d("hide", "通用互动NA隐藏")
        // The panel is detached, not destroyed, and the tab moves to the ppt layer with the up
        // arrow.
        removeInteractView(mRootInteractView)
        showPullUp()
    }

    fun showPullUp() {
        if (configPullUp()) {
            removeInteractView(mRootPullUpView) //防止出现两个
            initPullIconLp(true)
        }
    }

    fun updateFullScreenStatus(full: Boolean) {
        mFullScreen = full
        changePullIconBottom()

    }

    private fun changePullIconBottom() {}

    /**
     * With up=true, a 70x23dp tab is placed at the bottom centre of the ppt container. With false,
     * it goes into the interaction container with a bottom margin equal to the panel height, so it
     * rests on the panel's top edge.
     */
    private fun initPullIconLp(up: Boolean) {
        mIvPullUp?.visibility = if (up) View.VISIBLE else View.GONE
        mIvPullDown?.visibility = if (up) View.GONE else View.VISIBLE
        // The view is detached before re-adding so it is never added twice.
        if (mRootPullUpView != null && mRootPullUpView?.parent != null) {
            (mRootPullUpView?.parent as ViewGroup).removeView(mRootPullUpView)
        }
        if (up) {
            mPptContainer?.addView(mRootPullUpView)
            val layoutParams = mRootPullUpView?.layoutParams as FrameLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.width = ScreenDensityUtil.dpToPx(70f)
                layoutParams.height = ScreenDensityUtil.dpToPx(23f)

                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                layoutParams.bottomMargin = 0
                mRootPullUpView?.layoutParams = layoutParams
            }
        } else {
            mInteractContainer?.addView(mRootPullUpView)
            val layoutParams = mRootPullUpView?.layoutParams as FrameLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.width = ScreenDensityUtil.dpToPx(70f)
                layoutParams.height = ScreenDensityUtil.dpToPx(23f)
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                layoutParams.bottomMargin = 0
                if (mRootInteractView != null) {
                    val h = mRootInteractView?.height
                    layoutParams.bottomMargin = h!!
                }
                mRootPullUpView?.layoutParams = layoutParams
            }
        }
    }

    open fun initInteractLp() {
        val layoutParams = mRootInteractView?.layoutParams as FrameLayout.LayoutParams?
        if (layoutParams != null) {
            // Full width, anchored to the bottom, with the height from configInteractViewHeight so
            // subclasses can resize the panel.
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            val h: Int = configInteractViewHeight()
            layoutParams.height = h
            layoutParams.gravity = Gravity.BOTTOM
            mRootInteractView?.layoutParams = layoutParams
        }
    }

    override fun onClick(v: View?) {}

    /***
     * 相应退出的类型
     */
    @CallSuper
    open fun close(from: CloseFrom?) {
        // The steps run in order: the optional LCS pop, view removal, the subclass onDestory, the
        // data reset, then the flags.
        L.e("close", "from: + $from")
        // The close pop is shown only for an LCS close while visible and not forced.
        if (from == CloseFrom.LCS && isShowing && !isForceClose) {
            closeFormLcs()
        }
        removeAllView()
        onDestory()
        resetData()
        mSubmiting = false
        isShowing = false
        isForceClose = false
    }

    /**
     * Marks the LCS close first so that in-flight submit callbacks are dropped, then shows the
     * result pop.
     */
    open fun closeFormLcs() {
        isRecieveClose = true
        showInteractClosePop()
    }

    fun showInteractClosePop() {
        L.e("recieveLcsClose", "是否正在提交：$mSubmiting")
        // callAction gets a null response and answer, so the result comes only from the init data.
        if (needShowInteractResultPop()) {
            callAction(null, null, InteractResultPopFrom.Other)
        }
    }

    open fun onDestory() {

    }

    open fun needShowInteractResultPop(): Boolean {
        return true
    }

    fun getExtraData(): CommonInteractExtraData {
        return mExtraData
    }

    fun setExtraData(data: CommonInteractExtraData?) {
        data?.let {
            mExtraData = it
        }
    }

    /**
     * isInvolved is copied into the result data; isShowing is set false by close() and true by
     * show().
     */
    var isInvolved: Boolean = true
    var isShowing: Boolean = true

    fun callAction(response: CommonInteractSubmit?, myAnswer: String?, from: InteractResultPopFrom?) {
        L.e("callAction", "from : $from")

        // When the conversion returns null, neither hybrid action is called.
        val convertData = CommonInteractSubmitResultData().convertData(mCommonInteractData, response, myAnswer, from)
        if (convertData != null) {
            commonData?.run {
                val currentRoominfo = RoomData.getCurrentRoominfo(courseId, lessonId, liveRoomId)
                // When the current room's roomType is 9, energyClerk is blanked before sending.
                if (currentRoominfo != null && 9 == currentRoominfo.roomType) {
                    convertData.energyClerk = ""
                }
            }
            var answerTypeEnum = AnswerTypeEnum.getAnswerTypeEnum(convertData.type)
            // The exercise-finish action is sent before the result action.
            callMvpExerciseFinishAction(MvpAnswerTypeEnum.getByAnswerTypeEnum(answerTypeEnum))

            convertData.isInvolved = isInvolved

            callCorebusInteractResultAction(convertData)
        }
    }

    fun callMvpExerciseFinishAction(mvpAnswerTypeEnum: MvpAnswerTypeEnum) {
        if (pid == 100 || pid == 101 || pid == 103) return

        L.d("callMvpExerciseFinishAction", "走mvpExerciseFinish的action")
        val webAction = HybridActionManager.getInstance().getWebAction(null, "mvpExerciseFinish")
        val questionAnswer = QuestionAnswer()
        // interactId is narrowed to Int, and time is in whole seconds since initData.
        questionAnswer.exerciseId = interactId.toInt()
        questionAnswer.status = mvpAnswerTypeEnum.type
        questionAnswer.time = ((System.currentTimeMillis() - mStartTime) / 1000).toInt()
        val s = GsonUtils.toJson(questionAnswer)
        try {
            // The question answer is wrapped under a "data" key. A JSONException is printed, not
            // thrown.
            webAction.onAction(mActivity, JSONObject().put("data", JSONObject(s)), null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun callCorebusInteractResultAction(resultData: CommonInteractSubmitResultData) {
        L.d("callCorebusInteractResultAction", "走corebusInteractResult的action")
        val webAction = HybridActionManager.getInstance().getWebAction(null, "corebusInteractResult")
        try {
            // The result data is sent as the top-level JSON object. A JSONException is printed,
            // not thrown.
            webAction.onAction(mActivity, JSONObject(GsonUtils.toJson(resultData)), null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
