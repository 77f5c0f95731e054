/*
 * Presenter that plays a Lottie interaction animation inside the given container when a signal
 * arrives. showLottie refuses low-end devices, creates a LottieShowView on first use, ignores
 * requests while an animation is already showing, and then ends the signal's trace. The view asks
 * about full-screen state, release state and stream-video visibility through a LottieRequest
 * backed by registered managers and the inherited activity.
 */
package com.dradenor.yike.mvp.plugin.lottie

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.baidu.media.ToastUtils
import com.baidu.media.ControllerProvider
import com.baidu.media.SignalModel
import com.baidu.media.DeviceSupportUtil
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData
import com.dradenor.yike.mvp.plugin.lottie.view.ILottieShowView
import com.dradenor.yike.mvp.plugin.lottie.view.LottieShowView

open class MixLottiePlugin(private val container: ViewGroup, private val act: Activity) :
    PluginPresenterV2<Activity>(act) {

    companion object {

        const val TAG: String = "MixLottiePlugin"

        /**
         * Callbacks that the show view uses to query page state at the moment it needs it.
         */
        interface LottieRequest {

            // 当前是否处于全屏状态
            fun isFull(): Boolean

            // 当前是否卸载或页面退出
            fun isRelease(): Boolean

            // 视频是否可见
            fun isVideoVisible(): Boolean
        }
    }


    private var view: ILottieShowView? = null


    init {
        container.visibility = View.GONE
    }


    private fun initView() {

        // The view is created only once; later calls keep the existing view.
        if (view != null) return

        view =
            LottieShowView(container, object : LottieRequest {
                override fun isFull(): Boolean {
                    // A missing manager is treated as not full screen, and below, as video not
                    // visible.
                    return ControllerProvider.getInstance()
                        .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)?.isInFullScreenStatus() ?: false
                }

                override fun isRelease(): Boolean {
                    return activity == null || activity?.isFinishing ?: false
                }

                override fun isVideoVisible(): Boolean {
                    return ControllerProvider.getInstance()
                        .getManager(ICourseAreaStreamService::class.java)?.isStreamVideoShowing()
                        ?: false
                }

            })

    }

    fun onFullScreenChange(full: Boolean) {
        MixLottieLog.L.e(TAG, "全屏切换：" + full)
        // Until the first showLottie creates the view, position changes are dropped.
        view?.onPositionChange(full)
    }


    fun showLottie(lcsModel: SignalModel, info: ShowLottieData) {

        try {
            // If the device check throws, the exception is ignored and the animation is still
            // attempted.
            if (DeviceSupportUtil.isLowEquipmentDevice(act)) {
                ToastUtils.showWideTextToast("当前设备性能较低，暂不支持此互动哦")

                return
            }
        } catch (e: Exception) {
        }

        initView()

        // A duplicate request still ends its trace, even though nothing new is shown.
        if (view?.isShowing() == true) {
            endTrace(lcsModel)
            MixLottieLog.L.e(TAG, "当前正在显示，暂不重复展示！")

            return
        }

        view?.show(info.type)

        endTrace(lcsModel)

    }


    private fun endTrace(lcsModel: SignalModel) {
        try {
            // Trace failures are swallowed so they cannot interrupt the display path.
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
        } catch (e: Exception) {
        }

    }


}
