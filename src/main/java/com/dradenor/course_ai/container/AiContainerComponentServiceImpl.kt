/*
 * Embeds the AI lesson's courseware in the live-room component framework. Construction reports an
 * enter event, registers a readiness callback on the ContainerManager instance and adds that
 * manager's content view to the given container. Resume and pause are forwarded to the Cocos
 * lecture container and the AudioPlayer instance. Visibility changes go to the play and
 * controller-bar services from ControllerProvider and are stored in AIDataManager.isShowCocos.
 * onDestroy releases the manager, detaches its view and releases CommonParamUtil. Stream-render,
 * capture and video-area queries return fixed values, and the other interface queries are
 * delegated to CourseWareUtils.
 */
package com.dradenor.course_ai.container

import android.content.Intent
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.CourseWareUtils
import com.baidu.media.LiveStatEvents2
import com.baidu.media.StatLogger
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.audio.AudioPlayer
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.service.menu.AIDataManager
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer
import com.dradenor.yike.mvp.container.util.CommonParamUtil
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService

class AiContainerComponentServiceImpl(
    private val componentProvider: ComponentHost,
    private var container: ViewGroup?,
    private val courseId: Long,
    private var lessonId: Long
) : AbsComponentService(componentProvider), ICourseWareComponentService {

    val log = TaggedLogger("AiContainerComponentServiceImpl", true)
    /**
     * Taken from ContainerManager.getInstance(), so the ready callback, content view and later
     * release all act on that instance, not on one created here.
     */
    private var containerManager: ContainerManager = ContainerManager.getInstance()

    init {
        LiveStatEvents2.reportEvent(LiveStatEvents2.enterEvent, courseId, lessonId)
        // The callback reports the load time from PPT_INIT_TIME, which callers are expected to
        // set.
        containerManager.setReadyCall {
            handleCourseWareReady(it)
        }
        // With a null container the view is never attached, and onDestroy's removeView is then
        // skipped by the same safe call.
        container?.addView(containerManager.content)
    }

    private var isReadyStat = false
    /**
     * Both reported durations are computed as the current time minus this value. For example, a
     * value of 1000 with readiness at 3500 gives 2500.
     */
    var PPT_INIT_TIME = 0L

    // Reports the courseware load time once, the first time the container becomes ready
    private fun handleCourseWareReady(isReady: Boolean) {
        // Only the first true readiness is reported. A false value is ignored, and later true
        // values are ignored because the flag stays set.
        if (isReady && !isReadyStat) {
            isReadyStat = true
            StatLogger.logEvent(
                MvpStat.YK_N325_COURSE_WARE_READY,
                "loadTime", "" + (System.currentTimeMillis() - PPT_INIT_TIME)
            )
            LiveStatEvents2.reportEvent(
                LiveStatEvents2.courseWareReady, courseId, lessonId,
                "duration", "" + (System.currentTimeMillis() - PPT_INIT_TIME),
                "isNew", "1"
            )
        }
    }

    override fun configStreamIdWhenStreamRenderMode(streamId: String?) {

    }

    override fun getStreamIdWhenStreamRenderMode(): String {
        return ""
    }

    override fun isCanCapture(): Boolean {
        return false
    }

    override fun getVideoArea(type: Int): ViewGroup? {
        return null
    }

    override fun injectData2CourseWare(jsMethod: String?, data: String?) {
        // Passes the JS method name and payload unchanged to the manager's presenter, which puts
        // them into the running container.
        containerManager.appContainerPresenter.injectDataToContainer(jsMethod, data)
    }

    override fun isStreamRenderMode(): Boolean {
        return false
    }

    override fun onGetActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager handles the result first. The activity call runs only when the context is a
        // LiveBaseActivity, and its exceptions are logged rather than thrown.
        containerManager.onGetActivityResult(requestCode, resultCode, data)
        try {
            var activity = componentProvider.context as? LiveBaseActivity
            activity?.onWebActionActivityResult(null, requestCode, resultCode, data)
        } catch (e: Exception) {
            log.e("onGetActivityResult", "exception = " + e.message)
        }
    }

    /**
     * A service that ControllerProvider does not return is skipped by the safe calls.
     */
    override fun visibilityCourseWareComponent(visible: Boolean) {
        val playOrPauseService = ControllerProvider.getInstance().getManager(
            IAIPlayService::class.java
        )
        playOrPauseService?.isVideoVisible(visible)

        val controllerBarService = ControllerProvider.getInstance().getManager(
            IAiControllerBarServiceImpl::class.java
        )
        // Showing the courseware hides the controller bar and the speech credit. Hiding it shows
        // the speech credit again but does not re-show the bar.
        if (visible) {
            controllerBarService?.hideView()
            controllerBarService?.hideSpeechCredit()
        } else {
            controllerBarService?.showSpeechCredit()
        }

        AIDataManager.isShowCocos = visible
    }

    /**
     * 直播生命周期 - onResume
     */
    override fun onResume(owner: LifecycleOwner?) {
        super.onResume(owner)
        val appContainer = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1")
        // Only a CocosNaMixAppContainer registered under this id is resumed, and a missing or
        // other container is skipped. Audio playback resumes in either case.
        if (appContainer is CocosNaMixAppContainer) {
            appContainer?.onResume()
        }
        AudioPlayer.getInstance().playAudio()
    }

    /**
     * 直播生命周期 - onPause
     */
    override fun onPause(owner: LifecycleOwner?) {
        super.onPause(owner)
        // Mirrors onResume: the Cocos container pauses only if present, and audio pauses
        // regardless.
        val appContainer = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1")
        if (appContainer is CocosNaMixAppContainer) {
            appContainer?.onPause()
        }
        AudioPlayer.getInstance().pauseAudio()
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        super.onDestroy(owner)
        // The manager is released before its content view is removed. The container is then
        // cleared so that this service keeps no reference to the view hierarchy.
        containerManager.release()
        container?.removeView(containerManager.content)
        container = null
        //对参数管理类进行释放资源
        CommonParamUtil.getInstance().release()
    }

    // The AI class's course ware has no cover, no status view and no half-height mode: the interface's defaults.
    override fun isHalfContainer(): Boolean = CourseWareUtils.isHalfContainer(this)

    override fun getCurrentPptStatus(): Int = CourseWareUtils.getCurrentPptStatus(this)

    override fun getCoverView(): ViewGroup? = CourseWareUtils.getCoverView(this)

    override fun getPPTStatusView(): ViewGroup? = CourseWareUtils.getPPTStatusView(this)

    override fun setCoursewareControlShowing(visible: Boolean) = CourseWareUtils.setCoursewareControlShowing(this, visible)
}
