/*
 * Runs one class-note interaction in a live or recorded lesson: start() checks earlier answers and
 * device limits, shows an entry view, fetches note info and opens the camera screen for upload,
 * and onActivityResult() turns the camera result into feedback and saved answered state. doStart,
 * jumpToCamera and onActivityResult share the flags and ids in this object, and clearInteract
 * resets them. The network callback and every delayed handler post check that state when they run,
 * so a late reply after end() or a forced close is dropped. The host context must be a
 * LiveBaseActivity, because both the camera launch and the feedback cast it that way.
 */
package com.dradenor.yike.mvp.plugin.classnote

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.media.DeviceInfo6
import com.baidu.media.NetRequestSender
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.action.HybridActionManager
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.app.ApplicationService
import com.dradenor.communication.core.YKPocess
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractSubmitResultData
import com.dradenor.yike.mvp.commoninteract.type.AnswerTypeEnum
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview.ILeftTestEnterView
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagUtils
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.video.StreamPlayerController
import com.dradenor.yk.camera.wrapper.InRoomCorrectCameraActivity
import com.dradenor.yk.camera.wrapper.ProcessCallback
import com.dradenor.yk.camera.wrapper.inroom.NoteDataManager
import com.dradenor.yk.camera.wrapper.net.ClassNoteInfoRequest
import com.dradenor.yk.camera.wrapper.net.ClassNoteSubmitRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the camera activity's uploader for its whole life, and unregisters in
 * onDestroy, so the camera screen can reach this object.
 */
class ClassNoteComponentServiceImpl(
    controllerProvider: ComponentHost?,
    private val videoPlayerPresenter: MvpVideoPlayerPresenter?,
    private val parent: ViewGroup,
    private val courseId: Long,
    private val lessonId: Long,
    private var classNoteCallback: ClassNoteCallback?
) : AbsComponentService(controllerProvider), IClassNoteComponentService, ProcessCallback {
    companion object {
        @JvmField
        val L = TaggedLogger("classNote", true)
        private const val TAG = "ClassNoteService"

        /**
         * Feedback texts: the first follows a submit, the second a camera screen closed while not
         * answering, the others are toasts that stop start().
         */
        private const val MSG_FEEDBACK_GOOD = "好样的，继续加油！"
        private const val MSG_FEEDBACK_NOT_APPEAR = "积极参与才能获得奖励哦～"
        private const val MSG_DEVICE_NOT_SUPPORTED = "本设备不支持提交笔记，建议课下提交"
        private const val MSG_INTERACT_COMPLETED = "互动已作答"
    }

    /**
     * Set only after start() passes its checks. end() reads it to decide whether to close the
     * camera or show the not-participated result.
     */
    private var isAnswering = false // 是否作答中
    private var isRequestingNoteInfo = false // 是否正在请求信息中
    private var isJumpingToCamera = false // 是否正在跳转相机页面

    private var leftEnterView: ILeftTestEnterView? = null
    /**
     * Cached reply of the info request; while set, doStart skips the network and goes straight to
     * the camera.
     */
    private var classNoteInfo: ClassNoteInfoRequest? = null
    /**
     * Zero means no interaction is running; onActivityResult then skips saving the answered state.
     */
    private var interactId = 0L
    private var packageId = 0L

    private val classNoteConsumer = ClassNoteConsumer()

    // 推荐设备的最低系统版本与内存，可被网络配置覆盖
    var versionLocalConfig: Int = 29
    /**
     * Defaults that getConfigVersionFromNet may overwrite. They are compared with
     * Build.VERSION.SDK_INT and the total memory in MB.
     */
    var memoryLocalConfig: Int = 5300

    private val isLiveProcess: Boolean  // 是否是直播进程

    init {
        classNoteConsumer.register()
        isLiveProcess = YKPocess.isLiveProcess()
        // Prepares the handler that jumpToCamera and onActivityResult post their 1000 ms delays
        // to.
        prepareHandler<AbsComponentService>()
        InRoomCorrectCameraActivity.setUploaderValue(this)
        L.e(TAG, "互动注册，isLiveProcess = $isLiveProcess")
    }

    /**
     * 清除
     * @param from 清除入口
     */
    private fun clearInteract(from: String) {
        L.e(TAG, "互动clearInteract, from = $from")
        leftEnterView?.apply {
            close()
            release()
            leftEnterView = null
        }
        classNoteInfo = null
        isAnswering = false
        isRequestingNoteInfo = false
        isJumpingToCamera = false
        interactId = 0L
        packageId = 0L
    }

    private fun doStart() {
        // A second tap after a successful fetch reuses the cached info instead of sending again.
        if (classNoteInfo != null) {
            L.e(TAG, "已有信息，直接跳转")
            jumpToCamera()
            return
        }

        if (isRequestingNoteInfo) {
            L.e(TAG, "正在请求笔记信息，忽略重复请求")
            return
        }
        // Set before sending, so taps during the request are ignored and clearInteract can mark
        // the reply as stale.
        isRequestingNoteInfo = true

        NetRequestSender.send(
            controllerProvider.context,
            ClassNoteInfoRequest.Input.buildInput(courseId, lessonId),
            object : Net.SuccessListener<ClassNoteInfoRequest>() {
                override fun onResponse(response: ClassNoteInfoRequest) {
                    // clearInteract resets this flag, so a reply that comes back after end() or a
                    // forced close is dropped and does not open the camera.
                    if (!isRequestingNoteInfo) {
                        L.e(TAG, "互动已关闭，忽略笔记信息返回")
                        return
                    }
                    isRequestingNoteInfo = false
                    classNoteInfo = response
                    jumpToCamera()
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    // A failed request keeps nothing cached, so the next tap sends the request
                    // again.
                    isRequestingNoteInfo = false
                    classNoteInfo = null
                    ToastUtils.showShortToast("笔记信息请求失败，请重试")
                }
            }
        )
    }

    /**
     * Reads a "version:memory" string from the player config. For example, "30:6000" splits into
     * ["30", "6000"] and sets 30 and 6000. "30:" updates only the version. A string without a
     * colon, or with more than one, leaves both defaults. In "30:x" the version is set before the
     * memory parse throws, and the catch keeps the rest unchanged.
     */
    private fun getConfigVersionFromNet() {
        try {
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue()
            }
            val recommendConfig = PlayerConfigUtil.getNetDeviceRecommendConfig(BaseAppManager.getAppId())
            if (!TextUtil.isEmpty(recommendConfig)) {
                if (recommendConfig.contains(":")) {
                    val split = recommendConfig.split(":")
                    if (split.size == 2) {
                        val version = split[0]
                        val memory = split[1]
                        if (!TextUtil.isEmpty(version)) {
                            versionLocalConfig = version.toInt()
                        }
                        if (!TextUtil.isEmpty(memory)) {
                            memoryLocalConfig = memory.toInt()
                        }
                        L.i(TAG, "net version= $version memory= $memory")
                    }
                }
            }
            L.i(TAG, "versionLocalConfig= $versionLocalConfig memoryLocalConfig= $memoryLocalConfig")
        } catch (e: Exception) {
            //兜底
        }
    }

    /**
     * Reloads the config on every call, then requires both limits. With the defaults, SDK 28
     * fails, and so do 4000 MB of memory.
     */
    private fun getIsRecommendDeviceConfig(): Boolean {
        getConfigVersionFromNet()
        val deviceVersion = Build.VERSION.SDK_INT
        val ram = DeviceInfo6.getTotalMemoryMb(controllerProvider.context)
        L.e(TAG, "device version = $deviceVersion, ram = $ram")
        if (deviceVersion < versionLocalConfig) {
            return false
        }
        if (ram < memoryLocalConfig) {
            return false
        }
        return true
    }

    /**
     * Returns the top activity only when it is the in-room camera screen, otherwise null. end()
     * relies on that null to pick feedback instead of finish().
     */
    private fun getTopActivity(): Activity? {
        var inRoomCorrectActivity: Activity? = null
        ServiceProvider.get(ApplicationService::class.java)?.let {
            it.getTopActivity()?.let {
                if (it is InRoomCorrectCameraActivity) {
                    inRoomCorrectActivity = it
                }
            }
        }
        return inRoomCorrectActivity
    }

    private fun jumpToCamera() {
        L.e(TAG, "jumpToCamera do")
        // Guards against the double call from start(), where doStart and a later tap or reply can
        // each reach this method before the delayed post runs.
        if (isJumpingToCamera) {
            L.e(TAG, "正在跳转到相机页面，忽略重复跳转请求")
            return
        }
        isJumpingToCamera = true
        handler.postDelayed({
            L.e(TAG, "jumpToCamera start run")
            // Cleared when the post runs, not when the camera returns, so a later tap can schedule
            // another jump.
            isJumpingToCamera = false
            val activity = controllerProvider.context as LiveBaseActivity

            // Read at run time, not at post time: if the interaction was cleared during the 1000
            // ms delay, the camera is not opened.
            val classNoteInfoRequest = classNoteInfo
            if (classNoteInfoRequest == null) {
                L.e(TAG, "笔记信息为空，可能互动已关闭，无法跳转到相机页面")
                return@postDelayed
            }

            val intent = NoteDataManager.build(
                activity,
                courseId,
                lessonId,
                interactId,
                classNoteInfoRequest,
                isLiveProcess,
                ScreenDensityUtil.getScreenHeight()
            )
            if (isLiveProcess) {
                classNoteCallback?.noticeTesting(true)
            }
            // Set just before leaving for the camera screen; onResume turns it off again when the
            // room comes back to the front.
            ClassPracticePresenter.canConsumeLcsMsg = true
            (videoPlayerPresenter as StreamPlayerController?)?.onStop()
            // Request code 1013 is the one onActivityResult accepts; any other code is ignored
            // there.
            activity.startActivityForResult(intent, 1013)
        }, 1000)
    }

    /**
     *
     * @param res 提交结果，为空表示未参与
     */
    private fun showFeedback(res: ClassNoteSubmitRequest?) {
        L.e(TAG, "showFeedback: res is " + if (res == null) "null" else "not null")
        val activity = controllerProvider.context as LiveBaseActivity
        val action =
            HybridActionManager.getInstance().getWebAction(null, "corebusInteractResult")
        val interactResultData = CommonInteractSubmitResultData()
        // A non-null submit reply counts as a right answer and carries its credit value. Null is
        // reported as not participating.
        if (res != null) {
            interactResultData.tipsContent = MSG_FEEDBACK_GOOD
            interactResultData.type = AnswerTypeEnum.AnswerRight.type
            interactResultData.creditClerk = "" + res.creditClerk
        } else {
            interactResultData.tipsContent = MSG_FEEDBACK_NOT_APPEAR
            interactResultData.type = AnswerTypeEnum.NotPartake.type
        }
        interactResultData.interactId = interactId
        interactResultData.bigReadBookStyle = 0

        try {
            // The result data goes from Gson to a JSONObject and is passed to the
            // corebusInteractResult web action; a JSON error is only logged.
            action.onAction(activity, JSONObject(GsonUtils.toJson(interactResultData)), null)
        } catch (e: JSONException) {
            L.e(TAG, e)
        }
    }

    override fun end() {
        L.e(TAG, "互动end, isAnswering = $isAnswering")
        // Only a running interaction is closed: an open camera screen is finished, otherwise the
        // not-participated result is shown at once.
        if (isAnswering) {
            getTopActivity()?.apply {
                finish()
            } ?: showFeedback(null)
        }
        // Resets isAnswering to false. If the finished camera screen later returns a non-OK
        // result, onActivityResult shows the not-participated result.
        clearInteract("end")
    }

    /**
     * Closes any open camera screen without feedback, then resets the same state as end().
     */
    override fun forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback()
        getTopActivity()?.let {
            it.finish()
        }
        clearInteract("force close")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 1013) {
            L.e(TAG, "非讲义上传跳转，不处理，requestCode = $requestCode")
            return
        }
        L.e(TAG, "onActivityResult，resultCode = $resultCode，isAnswering = $isAnswering")
        // Reset here too, so that a new jump can start after the camera screen returns.
        isJumpingToCamera = false

        // Waits 1000 ms after the return before any feedback or state change. The reply is read
        // from the "RESPONSE_KEY" extra; a missing extra gives null and the not-participated
        // feedback.
        handler.postDelayed({
            if (resultCode == Activity.RESULT_OK) {
                // 提交成功
                val response = data?.getSerializableExtra("RESPONSE_KEY") as ClassNoteSubmitRequest?
                showFeedback(response)

                // 记录已作答状态
                if (interactId != 0L) {
                    L.e(TAG, "lbp保存已作答信息")
                    RedBagUtils.changeStatusRedBag(courseId, lessonId, interactId)
                } else {
                    L.e(TAG, "异常，关闭后提交, interactId = $interactId, packageId = $packageId")
                }
                if (packageId != 0L) {
                    L.e(TAG, "信令保存已作答信息")
                    InteractStatusSaver.saveAnswerStatus(packageId)
                } else {
                    L.e(TAG, "packageId为0，可能是录播课")
                }

                // Clears the interaction after a submit, so the info is fetched again if start()
                // is called anew.
                clearInteract("submit")
            } else {
                if (!isAnswering) {
                    // 互动已结束时提示未参与
                    showFeedback(null)
                }
            }
        }, 1000)
    }

    /**
     * Tears down the view, info and uploader link. The request flag is cleared; the other state
     * flags are left as they are.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        classNoteCallback = null
        leftEnterView?.apply {
            close()
            release()
            leftEnterView = null
        }
        classNoteInfo = null
        isRequestingNoteInfo = false
        // Undoes the uploader link made in init.
        InRoomCorrectCameraActivity.setUploaderValue(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resets the flag set in jumpToCamera once this screen is back in the foreground.
        if (ClassPracticePresenter.canConsumeLcsMsg) {
            ClassPracticePresenter.canConsumeLcsMsg = false
        }
    }

    override fun onTestHomeKey() {
        classNoteCallback?.onTestAppBackGround()
    }

    override fun setInTesting(inTesting: Boolean) {
        classNoteCallback?.noticeTesting(inTesting)
    }

    /**
     * Order matters: the saved answered state and the device check come first, and both can return
     * with a toast before any id is stored or view is shown.
     */
    override fun start(interactId: Long, packageId: Long) {
        // 互动已作答
        if (RedBagUtils.receivedRedBag(courseId, lessonId, interactId)) {
            L.e(TAG, "录播课场景，互动已作答")
            ToastUtils.showShortToast(MSG_INTERACT_COMPLETED)
            return
        }

        if (!getIsRecommendDeviceConfig()) {
            L.e(TAG, "设备不支持，直接结束")
            ToastUtils.showShortToast(MSG_DEVICE_NOT_SUPPORTED)
            return
        }

        L.e(TAG, "互动start，interactId = $interactId, packageId = $packageId")
        this.interactId = interactId
        this.packageId = packageId

        // The entry view is built once and reused. Tapping it calls doStart, which uses the cached
        // info or the request in progress.
        if (leftEnterView == null) {
            leftEnterView = ClassNoteEnterView(parent)
            { view ->
                doStart()
            }
        }
        leftEnterView!!.show()
        // Starts the fetch at once, without waiting for a tap. The call returns before the reply,
        // so isAnswering is set before any camera launch.
        doStart()
        isAnswering = true
    }
}
