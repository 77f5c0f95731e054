/*
 * Runs the pre-class download screen for an AI lesson and then opens the classroom. The lazily
 * built presenter drives the resource download and the setup tasks, and it calls doEnterRoom once
 * both have finished. The UI manager, step recorder and permission list are handed to the base
 * activity through overrides. Lifecycle callbacks keep isAppFront current, so a room entry
 * requested while the app is in the background waits until onRestart. With the AI process flag on,
 * entry restarts the live process before it opens the process-based classroom; otherwise it opens
 * the plain classroom directly.
 */
package com.dradenor.course_ai.download

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.download.LiveDownloadBaseActivity
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter
import com.baidu.media.ActivityUtils2
import com.baidu.media.AiFlags
import com.baidu.media.AiStepCache
import com.baidu.media.CourseLogEvent
import com.baidu.media.DownloadUiManager
import com.baidu.media.EnterRoomCallback
import com.baidu.media.LaunchStep
import com.baidu.media.LiveAiStepTracker
import com.baidu.media.LiveAiUiManager
import com.baidu.media.LiveDownloadInfo
import com.baidu.media.LiveLogDownloadTask
import com.baidu.media.ServiceLocator2
import com.baidu.media.SpeechFeatures
import com.baidu.media.StepListener
import com.syronix.airclass.services.`in`.mvp.IMvpLiveProcess
import com.dradenor.communication.core.YKPocess
import com.dradenor.course_ai.LiveAiActivity
import com.dradenor.course_ai.LiveAiProcessActivity
import com.dradenor.course_ai.dialog.AiRoomDialog
import com.dradenor.course_ai.download.util.LiveAiDownloadDataUtil
import com.baidu.homework.common.net.NetError
import com.dradenor.course_ai.utils.AiPathFinder
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.util.AiSkinHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveAiDownloadActivity : LiveDownloadBaseActivity() {

    /**
     * Prepares the lesson data and fetches its download info, then copies the expected download
     * size into the cached log event, if one exists, as its serverSize.
     */
    public override fun getDownloadData(): LiveDownloadInfo {
        LiveAiDownloadDataUtil.pretreatment(courseId, lessonId)
        // The !! throws if no download info is returned for this course and lesson.
        val downloadInfo = LiveAiDownloadDataUtil.getLiveDownloadInfo(courseId, lessonId, false)!!
        val logEvent = AiStepCache.getValueForce(courseId, lessonId)
        logEvent?.serverSize = downloadInfo.downloadSize
        return downloadInfo
    }

    override val exitDialog: LiveRoomDialog
        get() = AiRoomDialog()

    public override fun onIntentDataReceived() {
        val prePath = AiPathFinder.getPrePath(courseId, lessonId)
        val initPrePathAi = ChangeSkinUtil.initPrePathAi(prePath, AiPathFinder.getPreCurrencyPath(courseId, lessonId))
        AiSkinHelper.L.d("aidownload", "设置皮肤：${initPrePathAi}")
        // hasPreSkin is set only when skin initialisation succeeds and the pre path is non-empty;
        // any other combination clears it.
        if (initPrePathAi && !TextUtils.isEmpty(prePath)) {
            AiSkinHelper.hasPreSkin = true
        } else {
            AiSkinHelper.hasPreSkin = false
        }

    }

    public override fun getDownloadStepRecordImpl(): StepListener {
        return LiveAiDownloadStepRecordImpl(courseId, lessonId)
    }

    override val downloadPresenter: LiveDownloadBasePresenter by lazy {
        // Built on first access, and the presenter starts its setup tasks in its constructor. Any
        // result value leads to doEnterRoom.
        LiveAiDownloadPresenter(this, courseId, lessonId, object : EnterRoomCallback<Boolean> {
            override fun onResult(result: Boolean) {
                doEnterRoom()
            }

            override fun onError(tag: String?, error: NetError?) {
            }
        })
    }

    override val downloadUiManger: DownloadUiManager by lazy {
        LiveAiUiManager(this, courseId, lessonId)
    }

    /**
     * With speech permission on, only the microphone is requested; otherwise the camera is
     * requested as well.
     */
    public override fun getNeedCheckPermission(): Array<String> {
        if (SpeechFeatures.isSpeechPermissionOn(courseId, lessonId)) {
            return arrayOf(
                Manifest.permission.RECORD_AUDIO
            )
        }
        return arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending room-entry coroutine, so it cannot open the classroom after this
        // activity is gone.
        lifecycleScope.cancel()
    }

    public override fun setPageOrientation(): Boolean {
        return false
    }

    /**
     * Time of the last accepted room entry, used to drop repeat calls within 2000 ms; because it
     * starts at 0, the first call always passes.
     */
    private var lastEnterRoomTime = 0L
    /**
     * Set when room entry is requested while the app is in the background, so that onRestart can
     * retry it.
     */
    private var isAppBackToFrontNeedEnterRoom = false

    /**
     * 教室部分代码
     *
     */
    private var isAppFront = true
    public override fun onRestart() {
        super.onRestart()
        LiveAiStepTracker.onAppForeground(courseId, lessonId)
        isAppFront = true
        // Replays a room entry that doEnterRoom put off while the activity was stopped.
        if (isAppBackToFrontNeedEnterRoom) {
            doEnterRoom()
        }
    }

    public override fun onStop() {
        super.onStop()
        isAppFront = false
        // When the activity is finishing, background step tracking is skipped; isAppFront has
        // already been cleared above.
        if (ActivityUtils2.isActivityFinished(this@LiveAiDownloadActivity)) {
            return
        }
        LiveAiStepTracker.onAppBackground(courseId, lessonId)
    }

    private fun doEnterRoom() {
        // While the activity is stopped, entry is postponed instead of starting an activity, and
        // onRestart calls this again.
        if (!isAppFront) {
            isAppBackToFrontNeedEnterRoom = true
            return
        }
        // 防止过快点击
        if (System.currentTimeMillis() - lastEnterRoomTime > 2000) {
            lastEnterRoomTime = System.currentTimeMillis()
            LiveLogDownloadTask.log("doEnterRoom 开始跳转进教室")
            // 记录
            LiveAiStepTracker.completeStepById(
                LaunchStep.STEP_ID_ENTER_ROOM,
                courseId,
                lessonId
            );

            if (AiFlags.isAiProcessEnabled()) {
                lifecycleScope.launch {
                    // 停止进程
                    if (YKPocess.isLiveProcess()) {
                        ServiceLocator2.getInstance().getService(IMvpLiveProcess::class.java).stopLiveProcess(true)
                        delay(500)
                    }

                    // 设置直播AI双进程
                    ServiceLocator2.getInstance().getService(IMvpLiveProcess::class.java).setIsOpenMulProcess(false)
                    // 重新启动进程
                    ServiceLocator2.getInstance().getService(IMvpLiveProcess::class.java).startLiveProcess()

                    // Gives the restarted process 500 ms before the classroom activity opens.
                    delay(500)
                    // Cancels the scope, including this coroutine. The calls below do not suspend,
                    // so they still run and the classroom opens.
                    lifecycleScope.cancel()
                    // 再进教室
                    startActivity(
                        LiveAiProcessActivity.createIntent(
                            this@LiveAiDownloadActivity,
                            courseId,
                            lessonId
                        )
                    );
                    finish();
                }
            } else {
                // Without the AI process flag, the classroom opens at once in this process.
                startActivity(LiveAiActivity.createIntent(this, courseId, lessonId));
                finish();
            }
        }

    }

    companion object {

        /**
         * Builds the launch intent, carrying both ids as Long extras named courseId and lessonId.
         */
        fun buildIntent(activity: Activity, courseId: Long, lessonId: Long): Intent {
            val intent = Intent(activity, LiveAiDownloadActivity::class.java)
            intent.putExtra("courseId", courseId)
            intent.putExtra("lessonId", lessonId)
            return intent
        }
    }
}
