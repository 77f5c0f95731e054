/*
 * Presents the chat button bar. On construction it builds a MixChatBtnView with this plugin as its
 * click listener, and it reads the cached room signal for the course and lesson to decide whether
 * to show the only-see-teacher control. Clicks go to ChatFuncRequest: the only-teacher toggle is
 * handled first, then the hot-word panel or the input box, but only if request.checkBtnEnable()
 * allows it. Other code pushes mute and only-teacher state through the update methods, and
 * onDestroy releases the views so later updates do nothing.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.StatLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.Signalrestore
import com.dradenor.yike.mvp.plugin.chat2.MixChatLog
import com.dradenor.yike.mvp.plugin.chat2.func.view.MixChatBtnView
import com.dradenor.yike.mvp.plugin.chat2.func.view.ToastView
import com.dradenor.yike.mvp.plugin.common.util.MvpStat

class MixChat2BtnPlugin(private val container: ViewGroup, private val chatArea: ViewGroup?,
                        private val inputData: MixChatInputData,
                        private val request: ChatFuncRequest,
                        private val diffConfigure: DiffConfigure
) : PluginPresenterV2<Activity>(inputData.mActivity), View.OnClickListener {

    companion object {
        const val TAG = "MixChat2BtnPlugin"
    }

    private var chatBtnView: MixChatBtnView? = null
    private var toastView: ToastView? = null

    init {
        initView()
    }

    private fun initToastView() {
        if (toastView == null) {
            toastView = chatArea?.run { ToastView(this) }
        }
    }

    private fun initView() {
        // Passing this as the listener makes button clicks in the view arrive at onClick.
        chatBtnView = MixChatBtnView(container, diffConfigure, this)
        try {
            val signal = SignalCache.getInstance().getValue(inputData.courseId,
                inputData.lessonId)
            // If the cache holds no entry or a signal of another type, the cast throws and the
            // catch below swallows it, so the control stays hidden.
            val chatOnlySeeTeacher = (signal as Signalrestore).featureStatus.chatOnlySeeTeacher
            MixChatLog.L.e(TAG, "主讲配置只看老师开关：$chatOnlySeeTeacher")
            if (chatOnlySeeTeacher != null && chatOnlySeeTeacher.switchVal == 1 && chatOnlySeeTeacher.status == 1) {
                //展示只看老师按钮
                updateOnlySeeTeacherCtlStatus(true)
            }
        } catch (e: Exception) { }
    }

    override fun onClick(v: View) {
       // This runs before the countdown check, so the only-teacher toggle still works while other
       // buttons are blocked. The toast, the stat value (1 or 0) and the request all follow the
       // view's onlyTeacherTag.
       if (v.id == R.id.attack_chat_input_only_teacher) {
            val isChecked = chatBtnView?.onlyTeacherTag ?: false
            val stateLog = if(isChecked){"开启"}else{"关闭"}
            ToastUtils.showTextToastLayout("已${stateLog}只看老师评论")
            StatLogger.logEvent(MvpStat.HVR_004, "onlyTeacher", if(isChecked){"1"}else{"0"})
            request.onlyTeacher(isChecked)
            return
        }
        if (!request.checkBtnEnable()) {
            MixChatLog.L.e(TAG, "在倒计时，不进行后续热词/弹输入框操作")
            return
        }
        if (v.id == diffConfigure.hotWordClickView()) {
            request.showHotChatView(true, v)
        } else if (v.id == diffConfigure.inputClickView()) {
            // Closes the hot-word panel before opening the send view.
            request.showHotChatView(false, v)
            request.showSendView(container)
        }
    }

    fun updateShutUpStatus(isEnable: Boolean) {
        chatBtnView?.updateShutUpStatus(isEnable)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        chatBtnView?.release()
        toastView?.release()
        // With the views nulled, later updateShutUpStatus and updateOnlySeeTeacherCtlStatus calls
        // do nothing.
        toastView = null
        chatBtnView = null
    }

    fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean) {
        chatBtnView?.updateOnlySeeTeacherCtlStatus(onlySeeTeacher)
    }
}
