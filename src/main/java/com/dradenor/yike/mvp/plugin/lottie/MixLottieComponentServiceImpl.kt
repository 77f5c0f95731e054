/*
 * Builds the live room's animation layer when the component service is created. It inserts an H5
 * container and a Lottie container into the parent of the live container, wraps the animation
 * container in a MixLottiePlugin, and registers a MixLottieConsumer on that plugin as its
 * receiver. It turns display-mode changes from LivingRoomViewModel into full-screen flags and
 * forwards them, along with showLottie requests, to the plugin. onDestroy removes the observer,
 * unregisters the receiver and drops the plugin, after which both forwarding methods do nothing.
 */
package com.dradenor.yike.mvp.plugin.lottie

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.baidu.media.ComponentHost
import com.baidu.media.PluginName
import com.baidu.media.SignalModel
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.dradenor.yike.mvp.plugin.lottie.consumer.MixLottieConsumer
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData
import com.dradenor.yike.mvp.plugin.lottie.view.CommonH5PluginComponent
import com.dradenor.yike.mvp.plugin.lottie.view.LottieComponent

/**
 *
 * 信令交互
 */

@PluginName(name = "直播间动效")
class MixLottieComponentServiceImpl(controllerProvider: ComponentHost?) :
    AbsComponentService(controllerProvider),
    IMixLottieService {

    var activity: Activity? = null

    private var mixLottiePlugin: MixLottiePlugin? = null

    private var fullScreenLiveDataO: Observer<LivingRoomViewModel.DisplayMode>? = null
    private var consumer: MixLottieConsumer? = null

    init {
        // Everything below needs the host context to be an Activity; otherwise activity stays
        // null, no views or plugin are built, and isRelease reports true.
        this.activity = controllerProvider?.context as? Activity


        val mixView = activity?.findViewById<ViewGroup?>(R.id.live_container)
        // The overlays are added to the live container's parent, so they become its siblings
        // rather than its children.
        val mixAreaParent = mixView?.parent


        activity?.apply {

            val animationContainer = LottieComponent(this)

            val lottieH5Container = CommonH5PluginComponent(this)

            lottieH5Container.id = R.id.mix_lottie_h5

            if (mixAreaParent != null) {
                (mixAreaParent as ViewGroup).apply {
                    // Example: a parent holding [A, B] becomes [A, H5, animation, B]. With fewer
                    // than two children nothing is attached, yet the plugin below is still built
                    // around the detached animation container.
                    if (this.childCount < 2) return@apply
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    this.addView(lottieH5Container, 1, layoutParams)
                    this.addView(animationContainer, 2, layoutParams)
                }
            }

            this@MixLottieComponentServiceImpl.mixLottiePlugin =
                MixLottiePlugin(animationContainer, this)

            if (this is FragmentActivity) {

                // A display mode equal to full maps to true, and every other mode maps to false.
                fullScreenLiveDataO = Observer {
                    onFullScreenChange(it == LivingRoomViewModel.DisplayMode.full)
                }
                // The observer is bound to this activity's lifecycle and exists only for
                // FragmentActivity hosts.
                LivingRoomViewModel.getInstance(this).displayMode.observe(this, fullScreenLiveDataO!!)
            }

            // onDestroy passes this same consumer instance back to unRegisterReceiver.
            consumer = MixLottieConsumer(this@MixLottieComponentServiceImpl)

            this@MixLottieComponentServiceImpl.mixLottiePlugin?.apply {
                this.registerReceiver(consumer)
            }

        }

    }

    override fun isRelease(): Boolean {
        // Reports released when there is no activity or when the activity is finishing.
        return activity == null || activity?.isFinishing ?: false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        fullScreenLiveDataO?.let {
            if (activity != null) {
                // Removal repeats the FragmentActivity check from init, because the observer was
                // only attached in that case.
                if (activity is FragmentActivity) {
                    var fragmentActivity = activity as FragmentActivity
                    LivingRoomViewModel.getInstance(fragmentActivity).displayMode.removeObserver(it)
                }
            }
        }
        fullScreenLiveDataO = null

        mixLottiePlugin?.apply {
            this.unRegisterReceiver(consumer)
        }
        // Clearing the plugin turns later onFullScreenChange and showLottie calls into no-ops.
        mixLottiePlugin = null

    }

    override fun onFullScreenChange(isFull: Boolean) {
        mixLottiePlugin?.onFullScreenChange(isFull)
    }

    override fun showLottie(type: SignalModel, info: ShowLottieData) {
        mixLottiePlugin?.showLottie(type, info)

    }
}
