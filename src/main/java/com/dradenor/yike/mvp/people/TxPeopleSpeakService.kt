/*
 * Wraps a Tencent 2D virtual-human controller as a room component service that renders a talking
 * avatar inside a caller-supplied FrameLayout and feeds it audio. Callers first pass credentials
 * and model paths through initConfig, optionally choose the texture-or-surface view and overlay
 * mode, then call initVhMan, which builds the render view, creates and starts the controller and
 * routes SDK events to the registered play and first-frame listeners. Audio calls and the pause,
 * resume and interrupt calls go to the controller only while hasInitSdk is true. destroyPeople
 * stops the controller, clears the play listener and empties the container, and it also runs when
 * the lifecycle owner is destroyed.
 */
package com.dradenor.yike.mvp.people

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.TaggedLogger
import com.tencent.virtualhuman_2d_sdk.VirtualHumanController
import com.tencent.virtualhuman_2d_sdk.VirtualHumanParam
import com.tencent.virtualhuman_2d_sdk.VirtualHumanSurfaceView
import com.tencent.virtualhuman_2d_sdk.VirtualHumanTextureView
import com.tencent.virtualhuman_2d_sdk.VirtualHumanViewType
import com.tencent.virtualhuman_2d_sdk.interfaces.IDataCallback
import com.tencent.virtualhuman_2d_sdk.interfaces.IVirtualHumanRenderView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

class TxPeopleSpeakService(
    controllerProvider: ComponentHost,
) : AbsComponentService(controllerProvider), ITxPeopleSpeakService {
    /**
     * The host's context is cast to ZybBaseActivity, so this service can only be built by a host
     * that runs inside that activity type.
     */
    private val mContext: Activity = controllerProvider.context as ZybBaseActivity

    private lateinit var vhMan_container: FrameLayout

    private lateinit var virtualHumanView: IVirtualHumanRenderView

    private var controller: VirtualHumanController? = null

    var L: TaggedLogger = TaggedLogger("TxPeopleSpeak", true)

    private val defaultLogLevel = 4 // 默认日志级别
    /**
     * Set by initVhMan whether or not initHuman succeeds, and cleared only by destroyPeople, so it
     * gates teardown and controller calls rather than recording SDK success.
     */
    private var hasInitSdk = false

    /**
     * Records the outcome of the most recent initHuman call (true only when it returned 0), and
     * getInitTxPeopleResult reports it.
     */
    private var mHasInitTxSdkSuccess = false

    private var mAppId: String = ""
    private var mSecretKey: String = ""
    private var mCommonModelPath: String = ""
    private var mHumanModelPath: String = ""


    private var mHumanViewType = 1
    private var txPeoplePlayListener: ITxPeoplePlayListener? = null

    //是否是使用覆盖的方式
    private var mSetOverlay = true

    private var txFirstFrameListener: ITxPeopleFirstFrameListener? = null

    /**
     * Read only inside initVhMan, so it must be set before that call; true selects a
     * TextureView-based render view and also disables the surface overlay branch.
     */
    private var mUseTexture = false
    /**
     * Ties teardown to the lifecycle so the controller is stopped and the avatar view is removed
     * when the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroyPeople()
    }

    /**
     * Reads the whole file into memory and submits it as one finished segment (isEnd is true), so
     * each file plays as a complete append.
     */
    override fun appendAudio(filePath: String) {
        if (!hasInitSdk) {
            return
        }

        try {
            // 读取音频文件
            val file = File(filePath)
            val inputFile = FileInputStream(file)

            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var length: Int
            // 跳过 WAV 文件头部（44 字节），但这有可能是mp3或是pcm文件，所以需要判断
            if (filePath.endsWith(".wav")) {
                inputFile.skip(44)
            }
            // 写入 PCM 数据到输出流
            while (inputFile.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }

            inputFile.close()
            // 获取 PCM 数据
            val pcmData = outputStream.toByteArray()
            // The metadata tag keeps the path after its first slash: "/sdcard/a.wav" gives index 0
            // and "sdcard/a.wav", while a path with no slash gives -1 and keeps the whole path.
            controller?.appendAudioData(pcmData, true, "我是metadata：" + filePath.substring(filePath.indexOf("/") + 1))
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("tag5", "init: $e")
        }
    }

    /**
     * Streams raw chunks; the caller marks the last chunk with isEnd so the controller knows the
     * segment is complete.
     */
    override fun appendAudioData(audioData: ByteArray, isEnd: Boolean) {
        if (!hasInitSdk) {
            return
        }
        controller?.appendAudioData(audioData, isEnd)
    }

    /**
     * Applies the fill mode immediately to a live controller; values that match no
     * TxPeopleConstant type are ignored, and the call does nothing while controller is null.
     */
    override fun changeTxHumanType(humanType: Int) {
        when (humanType) {
            TxPeopleConstant.humanTypeFill -> {
                controller?.setFillMode(VirtualHumanViewType.fill)
            }
            TxPeopleConstant.humanTypeFit -> {
                controller?.setFillMode(VirtualHumanViewType.fit)
            }
            TxPeopleConstant.humanTypeStretch -> {
                controller?.setFillMode(VirtualHumanViewType.stretch)
            }
        }
    }

    /**
     * Returns at once if nothing was initialized, so repeated calls are harmless; otherwise it
     * resets state before stopping, so the controller guards reject calls during teardown.
     */
    override fun destroyPeople() {
        if (!hasInitSdk) {
            return
        }
        hasInitSdk = false
        // A play listener registered before a re-initialization is cleared here, so callers should
        // register it again after initVhMan.
        txPeoplePlayListener = null
        controller?.apply {
            stop()
            controller = null
        }
        try {
            vhMan_container.removeAllViews()
        } catch (e: Exception) {
            L.d("tag5", "移除view失败")
        }

    }

    /**
     * Reports the last initHuman outcome; because destroyPeople does not reset it, it can still
     * read true after teardown.
     */
    override fun getInitTxPeopleResult(): Boolean {
        return mHasInitTxSdkSuccess
    }

    /**
     * Only stores the values; nothing is validated until initVhMan, which refuses to run if any of
     * the four is empty.
     */
    override fun initConfig(
        appId: String,
        secretKey: String,
        commonModelPath: String,
        humanModelPath: String,
    ) {
        this.mAppId = appId
        this.mSecretKey = secretKey
        this.mCommonModelPath = commonModelPath
        this.mHumanModelPath = humanModelPath
        L.e("tag5", "initConfig: $appId, ***, $commonModelPath, $humanModelPath")
    }

    /**
     * Must follow initConfig. Any earlier instance is torn down first, so calling it again
     * replaces the avatar in the new container.
     */
    override fun initVhMan(vhManContainer: FrameLayout) {
        if (mAppId == "" || mSecretKey == "" || mCommonModelPath == "" || mHumanModelPath == "") {
            L.e("tag5", "initConfig: 参数错误")
            return
        }

        vhMan_container = vhManContainer

        destroyPeople()

        if (hasInitSdk) {
            return
        }
        VirtualHumanController.setLogLevel(defaultLogLevel)
        // The SDK log levels 1 to 4 are mapped onto Android error, warn, info and debug; levels
        // above defaultLogLevel are dropped before the when.
        VirtualHumanController.setLogCallback { level, msg ->
            if (level <= defaultLogLevel) {
                when (level) {
                    1 -> {
                        Log.e("txtag6", "log java: $level, $msg")
                    }
                    2 -> {
                        Log.w("txtag6", "log java: $level, $msg")
                    }
                    3 -> {
                        Log.i("txtag6", "log java: $level, $msg")
                    }
                    4 -> {
                        Log.d("txtag6", "log java: $level, $msg")
                    }
                    5 -> {
                        Log.v("txtag6", "log java: $level, $msg")
                    }
                    // 处理其他未列出的日志级别
                    else -> {}
                }
            }
        }
        L.d("tag5", "init 数字人")
        if (mUseTexture) {
            virtualHumanView = VirtualHumanTextureView(mContext)
        } else {
            virtualHumanView = VirtualHumanSurfaceView(mContext)
        }
        // Overlay ordering applies only to the SurfaceView path, which is why the cast below
        // holds. At API 25 and lower, setZOrderOnTop places the surface above the window; newer
        // versions use setZOrderMediaOverlay to stack it over other media surfaces.
        if (mSetOverlay && !mUseTexture) {
            L.d("tag5", "init 数字人 set overlay")
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                (virtualHumanView as SurfaceView).setZOrderOnTop(true)
            } else {
                (virtualHumanView as SurfaceView).setZOrderMediaOverlay(true)
            }
        }

        // The view is attached before the controller exists, and it becomes the controller's
        // render target only when initHuman succeeds.
        vhMan_container.addView(virtualHumanView as View)

        // 创建数字人配置参数
        val param = VirtualHumanParam().apply {
            commonModelPath = mCommonModelPath
            humanModelPath = mHumanModelPath
            appId = mAppId
            secretKey = mSecretKey
            errorCallback = IDataCallback { code, message ->
                L.e("tag5", "Error Code: $code, Message: $message")
            }
            // SDK event codes are turned into listener calls; codes that match none of the four
            // constants are only logged.
            eventCallback = IDataCallback { code, message ->
                L.d("tag5", "Code: $code, Message: $message")
                if (code == TxPeopleConstant.allEndPlay) { //多次追加合并播放完成回调的信号
                    txPeoplePlayListener?.endPlayTxPeopleCall()
                } else if (code == TxPeopleConstant.onceAppendStartPlay) { //追加开始播放信号
                    txPeoplePlayListener?.startPlayAppendTxPeopleCall()
                } else if (code == TxPeopleConstant.onceAppendEndPlay) { //追加结束播放信号
                    txPeoplePlayListener?.endPlayAppendTxPeopleCall()
                } else if (code == TxPeopleConstant.peopleFirstFrame) { //数字人首帧
                    if (txFirstFrameListener != null) {
                        L.d("tag5", "数字人首帧")
                        if (txFirstFrameListener != null) {
                            txFirstFrameListener!!.peopleHaveFirstFrame()
                        }
                        //回调使用一次
                        this@TxPeopleSpeakService.txFirstFrameListener = null
                    }

                }
            }
        }
        controller = VirtualHumanController(mContext, param).apply {
            val dbRes = initHuman()
            // Only a 0 result from initHuman leads to binding the view and starting playback; any
            // other code leaves the controller created but not started.
            if (dbRes == 0) {
                setRenderView(virtualHumanView)
                startHuman()
                mHasInitTxSdkSuccess = true
                L.d("tag5", "init 数字人成功")
            } else {
                mHasInitTxSdkSuccess = false
                L.d("tag5", "init 数字人失败$dbRes")
            }
        }
        // Set even after a failed initHuman, so later audio calls still reach the unstarted
        // controller and destroyPeople can still clean it up.
        hasInitSdk = true
    }

    override fun peopleInterrupt() {
        if (!hasInitSdk) {
            return
        }
        controller?.interrupt()
    }

    override fun peoplePause() {
        if (!hasInitSdk) {
            return
        }
        controller?.pause()
    }

    override fun peopleResume() {
        if (!hasInitSdk) {
            return
        }
        controller?.resume()
    }

    /**
     * Detaches the container itself from its parent, unlike destroyPeople, which only empties it.
     * Before initVhMan the lateinit container throws UninitializedPropertyAccessException, which
     * the catch absorbs.
     */
    override fun removePeopleRootViewFromParent() {
        try {
            val parentView = vhMan_container.parent
            if (parentView is ViewGroup) {
                parentView.removeView(vhMan_container)
            }
        } catch (e: Exception) {
            L.d("tag5", "移除view失败2")
        }
    }

    /**
     * Takes effect for the next first-frame event; a null argument cancels a pending notification.
     */
    override fun setFirstPeopleGetFrame(firstFrameListener: ITxPeopleFirstFrameListener?) {
        this.txFirstFrameListener = firstFrameListener
    }

    override fun setOverlay(setOverlay: Boolean) {
        this.mSetOverlay = setOverlay
    }

    override fun setTxHumanType(humanType: Int) {
        this.mHumanViewType = humanType
    }

    override fun setTxPeopleListener(listener: ITxPeoplePlayListener) {
        this.txPeoplePlayListener = listener
    }

    override fun setUseTexture(useTexture: Boolean) {
        this.mUseTexture = useTexture
    }

    /**
     * Before initVhMan has stored a container, the lateinit access throws and the empty catch
     * turns the call into a no-op.
     */
    override fun updateRootContainerViewPosition(lp: FrameLayout.LayoutParams) {
        try {
            vhMan_container.layoutParams = lp
        } catch (e: Exception) {
        }
    }
}
