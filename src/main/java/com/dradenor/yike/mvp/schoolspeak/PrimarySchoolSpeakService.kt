/*
 * Runs a classroom speaking session: a registered consumer turns start and end signals into
 * showPrimarySchoolSpeak and hidePrimarySchoolSpeak, which fan out to the presenter, the mic
 * container and the permission view, and lock or unlock the control bar's fast-mode button.
 * hasInPrimarySchoolSpeak is set on start and cleared on the first hide, and it gates later hides
 * and lifecycle forwarding. Whether the device is recommended is worked out once, from the SDK
 * level and total memory against thresholds that network config may replace. The result is copied
 * to all three components before they are shown.
 */
package com.dradenor.yike.mvp.schoolspeak

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.schoolspeak.bean.ForbidStuLcsBean
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class PrimarySchoolSpeakService(
    controllerProvider: ComponentHost,
    var mActivity: Activity,
    container: FrameLayout,
    var userStatusManager: UserStatusManager,
    mVideoPresenter: MvpVideoPlayerPresenter,
    val courseId: Long,
    val lessonId: Long
) :
    AbsComponentService(controllerProvider), IPrimarySchoolSpeakService {
    /**
     * Stays true until the first start evaluates the device, or until isNoRecom sets it to false
     * before that.
     */
    var mIsRecommendDevice = true
    //标志着 在视频出现后 刷新按钮是否在操作中
    var hasInRefreshClicking = false
    //标志着 关闭按钮点击 以及 时钟到点后 发言 仍在进行中
    var hasInPrimarySchoolSpeak = false

    //标志着是否有标记设备不推送
    var hasHetRecommendDeviceFlag = false

    private var mLog = TaggedLogger("PrimarySchoolSpeakService", true)

    /**
     * Minimum Build.VERSION.SDK_INT for a recommended device; getConfigVersionFromNet may
     * overwrite it.
     */
    var versionNumSpeakConfig = 29
    /**
     * Minimum total memory in megabytes, compared with getPhoneMemory, which returns the same
     * unit.
     */
    var memorySpeakConfig = 5300 //内存 5300m

    //发言控件 多个动画播放
    var primarypeakMicContainer =
        PrimarySchoolSpeakMicContainer(userStatusManager, mActivity, container, courseId, lessonId)

    //请求权限的View
    var primaryPermissionView = PrimarySpeakPermissionView(mActivity, courseId, lessonId)

    //发言presenter 通知服务
    var primarySpeakPresent =
        PrimarySchoolSpeakPresent(mActivity, mVideoPresenter, userStatusManager, courseId, lessonId).apply {
            //自己发音的声音大小
            this.setAudioListener(object : PrimaryAudioSoundListener {
                override fun selfPrimarySound(streamId: String, soundLevel: Float) {
                    primarypeakMicContainer.setSelfSound(streamId, soundLevel)
                }

            })
            this.setMicPermissionListener (object : PrimaryMicPermissionListener{
                override fun onPermission(hasMicPermission: Boolean) {
                    // A granted mic permission only marks the permission view; a denial changes
                    // nothing here.
                    if(hasMicPermission && primaryPermissionView != null){
                        primaryPermissionView?.isGoDealMicPermission = true
                    }
                }

            })
        }

    //监听发言开启 发言关闭
    var primaryConsumer = PrimarySchoolSpeakConsumer(object : PrimarySpeakConsumerListener {
        override fun startPrimarySpeak(interactId: Int) {
            this@PrimarySchoolSpeakService.showPrimarySchoolSpeak(interactId)
        }

        override fun endPrimarySpeak() {
            this@PrimarySchoolSpeakService.hidePrimarySchoolSpeak(false)
        }
    }).apply {
        // Registering during construction means start and end events can arrive as soon as the
        // service exists.
        this.register()
    }


    /**
     * 开始发言
     */
    override fun showPrimarySchoolSpeak(interactId: Int) {
        // Only the first start evaluates the device, and later starts reuse that result. If
        // isNoRecom has already set the flag, its false value is kept.
        if (!hasHetRecommendDeviceFlag) {
            hasHetRecommendDeviceFlag = true
            mIsRecommendDevice = getIsRecommendDeviceConfig()
        }
        mLog.i("tag5", "showPrimarySchoolSpeak interactId= $interactId  mIsRecommendDevice= $mIsRecommendDevice")
        hasInPrimarySchoolSpeak = true
        // The value is set on each component before the show calls below, so they display with the
        // right mode.
        primarySpeakPresent.isRecommendDevice = mIsRecommendDevice
        primarypeakMicContainer.isRecommendDevice = mIsRecommendDevice
        primaryPermissionView.isRecommendDevice = mIsRecommendDevice
        primarySpeakPresent.showStartPrimarySpeak(interactId)
        primarypeakMicContainer.showMicHandView()
        primaryPermissionView.showPermissionView()
        //开始发言的时候隐藏学生入会模式
        var controlBarService = ControllerProvider.getInstance()
            .getManager(IControlBarComponentService::class.java)
        // Fast mode stays locked while speaking; dealHidePrimary unlocks it again.
        controlBarService?.setFastModeBtnClickable(false, "")
    }

    /**
     * 关闭时钟开始发言 有可能在本地自己关闭
     * 有可能在发言时 被老师强制关闭
     */
    override fun hidePrimarySchoolSpeak(isHideLottieSpeak: Boolean) {
        mLog.i("tag5", "hide Primary SchoolSpeak ")
        // This guard makes a repeated end signal, or a force finish after the session has ended,
        // do nothing.
        if (!hasInPrimarySchoolSpeak) {
            mLog.i("tag5", "未开始互动题，不予结束")
            return
        }
        hasInPrimarySchoolSpeak = false
        //判断是否 有权限 有权限的时候 都按正常情况处理
        var hasMicPermission = PermissionCheckUtil.hasAudioPermissions(mActivity)
        // Without mic permission, the "发言已结束" toast is shown unless the caller already gave end
        // feedback. The hide then always runs with true.
        if (hasMicPermission) {
            dealHidePrimary(isHideLottieSpeak)
        } else {
            //如果有主动结束的提示过了就不在提示了
            if (!isHideLottieSpeak) {
                ToastUtils.showShortToast("发言已结束")
            }
            dealHidePrimary(true)
        }
    }

    /**
     * Tears down the presenter, the mic container and the permission view, then clears the mic
     * flag and the local student container, and finally unlocks fast mode.
     */
    fun dealHidePrimary(isHideLottieSpeak: Boolean) {
        primarySpeakPresent.hideEndPrimarySpeak()
        primarypeakMicContainer.hideMicHandView(isHideLottieSpeak)
        primaryPermissionView.hidePermissionView()
        primarySpeakPresent.endMicPngFlag()
        primarySpeakPresent.clearLocalStudentContainer()
        var controlBarService = ControllerProvider.getInstance()
            .getManager(IControlBarComponentService::class.java)
        controlBarService?.setFastModeBtnClickable(true, "")
    }

    /**
     * 只显示申请发言过程的view
     */
    override fun showPermissionViewByMeeting() {
        // The meeting path forces recommended mode and skips the SDK and memory check.
        mIsRecommendDevice = true
        primaryPermissionView.isRecommendDevice = mIsRecommendDevice
        primaryPermissionView.showPermissionViewByMeeting()
    }

    /**
     * 本地缺少音频或摄像头权限时 由权限view申请权限
     */
    override fun applyPermissionViewByMeeting() {
        // When both permissions are already held, there is nothing to request.
        if (PermissionCheckUtil.hasAudioPermissions(mActivity)
            && PermissionCheckUtil.hasCameraPermissions(mActivity)
        ) {
            return
        }
        primaryPermissionView.applyPermissionsByMeeting()
    }

    fun getIsRecommendDeviceConfig(): Boolean {
        // The config is read first so the comparisons use any network thresholds. With the
        // defaults, SDK 30 and 6000 MB gives true, while SDK 28 gives false whatever the memory.
        getConfigVersionFromNet()

        //系统版本号和手机内存都达到配置值 则推荐 否则 不推荐
        if (Build.VERSION.SDK_INT < versionNumSpeakConfig) {
            return false
        }
        var phoneMemory = getPhoneMemory()
        if (phoneMemory >= memorySpeakConfig) {
            return true
        } else {
            return false
        }
    }

    fun getConfigVersionFromNet() {
        try {
            // The player config is initialised lazily before its device-recommend entry is read.
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue();
            }
            var netDeviceRecommendConfig =
                PlayerConfigUtil.getNetDeviceRecommendConfig(BaseAppManager.getAppId())
            if (!TextUtil.isEmpty(netDeviceRecommendConfig)) {
                // The value must be exactly "sdk:memoryMb". For example, "30:6000" sets the
                // thresholds to 30 and 6000, while a value with no colon, or with three parts, is
                // ignored.
                if (netDeviceRecommendConfig.contains(":")) {
                    var strList = netDeviceRecommendConfig.split(":")
                    if (strList.size == 2) {
                        var versionStr = strList.get(0)
                        var memory = strList.get(1)
                        if (!TextUtil.isEmpty(versionStr))
                            // A non-numeric part throws, and the catch below swallows it. If the
                            // version parses but the memory part fails, the new version is kept
                            // alongside the old memory threshold.
                            versionNumSpeakConfig = Integer.parseInt(versionStr)
                        if (!TextUtil.isEmpty(memory))
                            memorySpeakConfig = Integer.parseInt(memory)
                        mLog.i(
                            "tag5",
                            "version= $versionStr memory= $memory versionNumSpeakConfig= $versionNumSpeakConfig memorySpeakConfig= $memorySpeakConfig"
                        )
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    fun getPhoneMemory(): Long {
        // 10000 is returned when the service is missing or the query throws, which passes the
        // default 5300 MB threshold.
        var memSize: Long = 10000
        try {
            var activityService = mActivity.getSystemService(Context.ACTIVITY_SERVICE)
            activityService?.let {
                var memoryInfo = ActivityManager.MemoryInfo()
                (it as ActivityManager).getMemoryInfo(memoryInfo)
                memSize = memoryInfo.totalMem
                // Bytes to megabytes: 6442450944 bytes gives 6144.
                memSize = memSize / 1024 / 1024
                mLog.i("tag5", "memSizeM= $memSize  memSize= ${memoryInfo.totalMem}")
            }
        } catch (e: Exception) {
        }
        return memSize
    }

    override fun forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback()
        mLog.i(
            "tag5",
            "强制关闭视频开口"
        )
        // Passing false ends through the normal path, so a user without mic permission still gets
        // the end toast.
        hidePrimarySchoolSpeak(false)
    }


    override fun isNoRecom() {
        // Marking works only before the first evaluation; once the flag is set, the existing
        // result is left unchanged.
        if (hasHetRecommendDeviceFlag) {
            ToastUtils.showShortToast("时机错误,不予标记")
            return
        }
        hasHetRecommendDeviceFlag = true
        mIsRecommendDevice = false
        ToastUtils.showShortToast("标记成功")
    }

    override fun testForbid(uid: Long, forbid: Int) {
        // Pushes a forbid update for the given uid straight into the user status manager.
        userStatusManager.forbidUpdateUserStatus(ForbidStuLcsBean(uid, forbid))
    }

    //获取是否推荐使用语音发言功能
    override fun isRecommendDevice(): Boolean {
        return mIsRecommendDevice
    }

    override fun isInPrimarySchoolSpeak(): Boolean {
        return hasInPrimarySchoolSpeak
    }

    //标志着 在视频出现后 刷新按钮是否在操作中
    override fun hasInPrimaryRefreshButton(isInReFresh: Boolean) {
        // Set by the refresh button flow and read back through isInPrimaryRefreshState.
        hasInRefreshClicking = isInReFresh
    }

    override fun isInPrimaryRefreshState(): Boolean {
        return hasInRefreshClicking
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resume is forwarded to the presenter only while speaking, but any open permission dialog
        // is dismissed on every resume.
        if (hasInPrimarySchoolSpeak)
            primarySpeakPresent.onSpeakLifeResume()
        primaryPermissionView.dismissDialogOnResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stop is forwarded only while a session is active, mirroring onResume.
        if (hasInPrimarySchoolSpeak)
            primarySpeakPresent.onSpeakLifeStop()
    }
}
