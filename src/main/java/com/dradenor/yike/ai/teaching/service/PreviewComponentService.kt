/*
 * Shows the local camera preview in a rounded box inside a host container and lets the user switch
 * it off and on. The init block picks one of two player engines from app config, registers
 * previewListener, inflates the layout and sets the first icon state from the camera permission.
 * After that, onResume starts the preview, onStop stops it and onDestroy releases the player. The
 * previewRunning flag is set by icon taps and permission results, and it decides whether onResume
 * restarts the preview. Listener callbacks hide the loading cover on the first captured frame and
 * report player init to ProcessControlComponentService.
 */
package com.dradenor.yike.ai.teaching.service

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.baidu.media.AppContext2
import com.baidu.media.ComponentDescription
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.LivePublisher
import com.baidu.media.MediaCallback2
import com.baidu.media.PermissionHelper2
import com.baidu.media.RtcStreamManager
import com.baidu.media.SdkConfig
import com.baidu.media.StreamSource
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.media.ZmsPlayerEngine
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.lottie.LottieAnimationView
import com.dradenor.yike.mvp.plugin.permission.util.LogCat
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import com.dradenor.yike.mvp.video.VideoListenerDefaultImpl

/**
 * Component that owns the preview player and its views. container receives the inflated layout at
 * full size. callback may be null or replaced at any time, and it gets onPreviewSuccess when the
 * first frame arrives.
 */
@ComponentDescription(name = "个人流")
class PreviewComponentService(
    provider: ComponentHost,
    val container: ViewGroup,
    var callback: PreviewCallback?
) : AbsComponentService(provider) {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class, including those inside its
         * anonymous listeners and lambdas, which resolve the name to this companion field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * L logs which player implementation init picks, using TAG, the runtime simple class name, as
     * the tag.
     */
    val L = TaggedLogger("PreviewService", true)
    val TAG = this::class.java.simpleName
    /**
     * True when the preview should run; onResume calls startPreview only while it is true. Init
     * overwrites this default from the camera permission. The close icon and a missing permission
     * on resume clear it, and the open icon path sets it again.
     */
    private var previewRunning = true

    /**
     * Receives player engine events. Only onFirstFrameCaptured and onInitSuccess add behaviour
     * beyond calling the VideoListenerDefaultImpl version; the other overrides pass straight to
     * super.
     */
    val previewListener = object : VideoListenerDefaultImpl() {
        override fun onCameraDisconnect() {
            // Every method in this class starts with the same PatchProxy.proxy check. When the
            // returned result isSupported, the method returns at once and its own body is skipped;
            // otherwise the body runs. Each call passes its own integer, its arguments and their
            // classes.
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58460,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onCameraDisconnect()
                return
            }
        }

        override fun onCameraOpenError() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58459,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onCameraOpenError()
                return
            }
        }

        override fun onFirstFrameCaptured() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58458,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                // On the first camera frame the caller learns the preview works, and the cover and
                // animation started by showLoading are removed.
                super.onFirstFrameCaptured()
                this@PreviewComponentService.callback?.onPreviewSuccess()
                hideLoading()
                return
            }
        }

        override fun onInitError(errorCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(errorCode, errMsg),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58456,
                    arrayOf<Class<*>>(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onInitError(errorCode, errMsg)
                return
            }
        }

        override fun onInitSuccess() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58455,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onInitSuccess()
                // Marks PLAYER_INIT_TASK done on the process control service looked up through
                // ControllerProvider. If getService returns null, the step is skipped and the task
                // is not reported from here.
                ControllerProvider.getInstance().getService(ProcessControlComponentService::class.java)
                    ?.taskComplete(ProcessControlComponentService.TaskType.PLAYER_INIT_TASK)
                return
            }
        }

        override fun onReleaseSuccess() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58461,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onReleaseSuccess()
                return
            }
        }

        override fun onSdkError(errorCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(errorCode, errMsg),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    58457,
                    arrayOf<Class<*>>(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                super.onSdkError(errorCode, errMsg)
                return
            }
        }
    }
    /**
     * Holds either a LivePublisher or an RtcStreamManager, chosen in init. It is set to null in
     * onDestroy, after which every player?. call in this class does nothing.
     */
    var player: ZmsPlayerEngine? = null

    /**
     * These view references are filled from the inflated layout during init and stay null until
     * then. Every use goes through ?. so a missing view only skips that step.
     */
    private var avatarContainer: FrameLayout? = null
    private var closeIcon: View? = null
    private var openIcon: View? = null
    private var avatarCover: View? = null
    /**
     * Declared as ImageView, so showLoading and hideLoading first check that it really is a
     * LottieAnimationView before touching the animation.
     */
    private var lottieLoadingView: ImageView? = null

    /**
     * Reverses showLoading by hiding the cover and cancelling the loading animation. It runs on
     * the first captured frame and again in onDestroy; a repeated call just sets GONE and cancels
     * again.
     */
    fun hideLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                58441,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            avatarCover?.visibility = View.GONE
            if (lottieLoadingView is LottieAnimationView) {
                (lottieLoadingView as LottieAnimationView).cancelAnimation()
            }
            return
        }
    }

    /**
     * Tears the player down after the base class: the listener is detached first, then release and
     * stop run, and the field is cleared so any later call finds no player.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf<Any>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                58446,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            super.onDestroy(owner)
            hideLoading()
            player?.setPlayerListener(null)
            player?.release()
            player?.stop()
            player = null
            return
        }
    }

    /**
     * Restarts the preview on returning to the foreground, but only if the camera permission is
     * still granted and previewRunning is true. Example: if the user closed the preview,
     * previewRunning is false and nothing starts. If the permission was revoked while away, the
     * flag is cleared, so the open icon must be used again.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf<Any>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                58443,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            super.onResume(owner)
            // Throws ClassCastException if the host context is not a ZybBaseActivity; init relies
            // on the same cast.
            val activity = controllerProvider.getContext() as ZybBaseActivity
            if (!PermissionCheckUtil.hasCameraPermissions(activity)) {
                previewRunning = false
                return
            }
            if (previewRunning) {
                startPreview()
            }
            return
        }
    }

    /**
     * Stops the preview whenever the owner stops but leaves previewRunning unchanged, so the next
     * onResume can start it again.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf<Any>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                58444,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            super.onStop(owner)
            stopPreview()
            return
        }
    }

    /**
     * Shows the cover over the preview area and plays the loading animation, until hideLoading
     * runs on the first captured frame.
     */
    fun showLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                58440,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            avatarCover?.visibility = View.VISIBLE
            if (lottieLoadingView is LottieAnimationView) {
                (lottieLoadingView as LottieAnimationView).playAnimation()
            }
            return
        }
    }

    /**
     * Shows loading, switches the icons to the running state and makes the holder visible. The
     * player's surface view is attached one second later. This method calls no start method on the
     * player itself.
     */
    fun startPreview() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                58442,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            showLoading()
            openIcon?.visibility = View.GONE
            closeIcon?.visibility = View.VISIBLE
            avatarContainer?.visibility = View.VISIBLE
            // Attach the player's view after a short delay and clip it to rounded corners
            handler.postDelayed({
                if (PatchProxy.proxy(
                        arrayOf<Any?>(this as Any),
                        null,
                        changeQuickRedirect,
                        true,
                        58449,
                        arrayOf<Class<*>>(PreviewComponentService::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@postDelayed
                } else {
                    val view = player?.getSurfaceView()
                    // The view must have no parent when addView runs. Clearing the holder first
                    // lets a repeated startPreview add the same surface view again instead of
                    // stacking a second child.
                    avatarContainer?.removeAllViews()
                    avatarContainer?.addView(view)
                    // Clipping to the outline set below rounds the video's corners within the
                    // holder.
                    view?.clipToOutline = true
                    view?.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(view, outline),
                                    this as Any,
                                    changeQuickRedirect,
                                    false,
                                    58462,
                                    arrayOf<Class<*>>(
                                        View::class.java,
                                        Outline::class.java
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            } else {
                                // The outline covers the whole view with a 10 dp corner radius
                                // converted to pixels. For example, at a density of 3, dpToPx(10)
                                // gives 30 and the corners use a 30 px radius.
                                outline.setRoundRect(
                                    0,
                                    0,
                                    view.width,
                                    view.height,
                                    ScreenDensityUtil.dpToPx(10.0f).toFloat()
                                )
                                return
                            }
                        }
                    }
                    return@postDelayed
                }
            }, 1000)
            return
        }
    }

    /**
     * Stops the player's preview, detaches and hides the surface holder, and shows the open icon.
     * It leaves previewRunning alone, so a caller that means a user stop clears the flag itself,
     * as the close icon does.
     */
    fun stopPreview() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                58445,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            player?.stopPreview()
            avatarContainer?.removeAllViews()
            avatarContainer?.visibility = View.GONE
            openIcon?.visibility = View.VISIBLE
            closeIcon?.visibility = View.GONE
            return
        }
    }

    /**
     * Runs at construction, so the component context must already be a ZybBaseActivity. It creates
     * and configures the player, inflates and wires the layout, adds it to container and sets the
     * first icon state from the camera permission. It does not start the preview; that is left to
     * onResume.
     */
    init {
        // Called before anything else in init; startPreview later posts its delayed attach to
        // handler.
        prepareHandler<AbsComponentService>()
        // Player config is loaded only while isUpdatePlayerConfig is still null, so a value
        // already set is kept.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }
        val isUseRtcAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())
        L.e(TAG, "创建流媒体接口类isUseRtcAsync= ${isUseRtcAsync}")
        val activity = controllerProvider.getContext() as ZybBaseActivity
        // The per-app async flag picks the engine: true gives a LivePublisher and false an
        // RtcStreamManager, both created with false as the second argument.
        if (isUseRtcAsync) {
            player = LivePublisher(activity, false)
        } else {
            player = RtcStreamManager(activity, false)
        }
        // These are the stream settings passed to reportStats. Of these fields only userId comes
        // from runtime data, the current uid as a string.
        val py = SdkConfig()
        py.appId = "YOUR_APP_ID"
        py.token = "YOUR_TOKEN"
        py.userId = AppContext2.getInstance().getUid().toString()
        py.roomId = "222"
        py.userName = "test"
        py.roomName = "test_room"

        // Hands the settings to the engine; the MediaCallback2 answers every stream id with
        // StreamSource.RTC_LIVE.
        player?.reportStats(py, "https://c2.example", "https://c2.example", object : MediaCallback2 {
            override fun transferMode(streamId: String): StreamSource {
                return StreamSource.RTC_LIVE
            }
        })
        player?.setPlayerListener(previewListener)
        // Inflated with a null parent, so its layout params come from the addView call near the
        // end of init.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.ai_teaching_preview, null)
        avatarContainer = contentView.findViewById(R.id.avatar_holder_container)
        avatarCover = contentView.findViewById(R.id.avatar_cover)
        lottieLoadingView = contentView.findViewById(R.id.lottie_loading_view)
        closeIcon = contentView.findViewById(R.id.close_icon)
        openIcon = contentView.findViewById(R.id.open_icon)
        // Closing is a user choice, so previewRunning is cleared before stopPreview. That keeps
        // onResume from restarting the preview.
        closeIcon?.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any>(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    58447,
                    arrayOf<Class<*>>(PreviewComponentService::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            previewRunning = false
            stopPreview()
        }
        // Opening starts the preview at once when the camera permission is granted. Otherwise it
        // requests the permission and starts only in onPermissionSuccess.
        openIcon?.setOnClickListener {
            fun handleOpenIconClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, this, view),
                        null,
                        changeQuickRedirect,
                        true,
                        58448,
                        arrayOf<Class<*>>(
                            ZybBaseActivity::class.java,
                            PreviewComponentService::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                } else {
                    if (PermissionCheckUtil.hasCameraPermissions(activity)) {
                        previewRunning = true
                        startPreview()
                    } else {
                        PermissionCheckUtil.applyCameraPermission(
                            activity,
                            object : IApplyPermissionCallback {
                                // When the permission was denied for good, the user is sent to the
                                // settings page, and both results of that page are only logged. If
                                // the user comes back with the permission granted, previewRunning
                                // is still false, so onResume starts nothing and the open icon
                                // must be tapped again.
                                override fun onHasAlwaysDeniedPermissionFail() {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any>(),
                                            this as Any,
                                            changeQuickRedirect,
                                            false,
                                            58452,
                                            arrayOf<Class<*>>(),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        return
                                    } else {
                                        LogCat.e("openCameraPermission onFail")
                                        PermissionCheckUtil.gotoSettingPage(
                                            activity,
                                            object :
                                                PermissionCheckUtil.PermissionSetCallback {
                                                override fun onSetFail() {
                                                    if (PatchProxy.proxy(
                                                            arrayOf<Any>(),
                                                            this as Any,
                                                            changeQuickRedirect,
                                                            false,
                                                            58454,
                                                            arrayOf<Class<*>>(),
                                                            Void.TYPE
                                                        ).isSupported
                                                    ) {
                                                        return
                                                    } else {
                                                        LogCat.e("gotoSettingPage onFail")
                                                        return
                                                    }
                                                }

                                                override fun onSetSuccess() {
                                                    if (PatchProxy.proxy(
                                                            arrayOf<Any>(),
                                                            this as Any,
                                                            changeQuickRedirect,
                                                            false,
                                                            58453,
                                                            arrayOf<Class<*>>(),
                                                            Void.TYPE
                                                        ).isSupported
                                                    ) {
                                                        return
                                                    } else {
                                                        LogCat.e("gotoSettingPage onSuccess")
                                                        return
                                                    }
                                                }
                                            })
                                        return
                                    }
                                }

                                // A cancelled request passes this same callback to
                                // PermissionHelper2.applyPermission.
                                override fun onPermissionCancel() {
                                    PermissionHelper2.applyPermission(this)
                                }

                                // A plain failure logs and shows a short toast; the icons stay in
                                // the closed state.
                                override fun onPermissionFail() {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any>(),
                                            this as Any,
                                            changeQuickRedirect,
                                            false,
                                            58451,
                                            arrayOf<Class<*>>(),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        return
                                    } else {
                                        LogCat.e("openCameraPermission onFail")
                                        ToastUtils.showShortToast("权限开启失败")
                                        return
                                    }
                                }

                                // Sets previewRunning before startPreview so a later onResume
                                // keeps the preview running. The two icon lines repeat what
                                // startPreview already set.
                                override fun onPermissionSuccess() {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any>(),
                                            this as Any,
                                            changeQuickRedirect,
                                            false,
                                            58450,
                                            arrayOf<Class<*>>(),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        return
                                    } else {
                                        LogCat.e("openCameraPermission onSuccess")
                                        previewRunning = true
                                        startPreview()
                                        openIcon?.visibility = View.GONE
                                        closeIcon?.visibility = View.VISIBLE
                                        return
                                    }
                                }
                            })
                    }
                    return
                }
            }

            handleOpenIconClick(
                it
            )
        }
        // The layout fills container; its views are on screen from here.
        container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The loading cover starts hidden and appears only when showLoading runs.
        avatarCover?.visibility = View.GONE
        // The initial state depends on the permission alone. If granted, the close icon and holder
        // show and previewRunning is set, so the first onResume starts the preview. If denied, the
        // open icon shows and previewRunning is cleared, so nothing starts until the user taps it.
        if (PermissionCheckUtil.hasCameraPermissions(activity)) {
            openIcon?.visibility = View.GONE
            closeIcon?.visibility = View.VISIBLE
            avatarContainer?.visibility = View.VISIBLE
            previewRunning = true
        } else {
            openIcon?.visibility = View.VISIBLE
            closeIcon?.visibility = View.GONE
            previewRunning = false
        }
    }
}
