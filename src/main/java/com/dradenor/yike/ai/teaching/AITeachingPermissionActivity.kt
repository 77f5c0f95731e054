/*
 * Lets the user into the AI teaching room only once microphone permission is granted. It checks
 * the lesson and course ids from the launching intent, shows a permission view, and passes that
 * view's taps on to a PermissionCheckManger. On every resume it asks the manager to check
 * permissions. As the registered IPermissionChange listener, this activity pushes each reported
 * microphone and camera status back into the view. Continuing opens the room page and finishes
 * this screen, while closing or pressing back only finishes it.
 */
package com.dradenor.yike.ai.teaching

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager
import com.baidu.media.DpSizeSpec
import com.baidu.media.ImmersiveUtils
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.ai.teaching.data.EnterParam
import com.dradenor.yike.mvp.plugin.permission.check.AITeachingPermissionCheckView
import com.dradenor.yike.mvp.plugin.permission.check.IPermissionChange
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckManger
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil

class AITeachingPermissionActivity : LiveBaseActivity(), DpSizeSpec, IPermissionChange,
    AITeachingPermissionCheckView.IPermissionListener {

    val L = TaggedLogger("AITeaching", true)
    val TAG: String = AITeachingPermissionActivity::class.java.simpleName

    // 对于麦克风和摄像头权限管理的 View
    private val permissionCheckView: AITeachingPermissionCheckView by lazy {
        // The lookup is lazy, so the first read must come after setContentView in onCreate;
        // setting the listener there is that first read.
        findViewById(R.id.tgj_view_ai_teaching_permission_check)
    }

    // 对于麦克风和摄像头权限检测以及申请
    private var checkManger = PermissionCheckManger()

    /**
     * When fromIntent returns null, a default EnterParam is used instead, and the id check in
     * onCreate then decides whether the page goes on.
     */
    private val enterParams: EnterParam by lazy {
        EnterParam.fromIntent(intent) ?: EnterParam()
    }

    /**
     * 跳转下一个页面
     */
    private fun jumpNextStep() {
        AITeachingUtil.jumpToRoomPage(this, enterParams)
        finish()
    }


    override fun onBackPressed() {
        showExitDialog()
    }

    override fun getSizeInDp(): Int {
        return 960
    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragment entries are removed from the restored bundle before super.onCreate, because
        // that call is where saved fragments would be restored. The nested bundle under the
        // saved-state registry key is cleaned as well.
        savedInstanceState?.let {
            // remove androidx.Fragment state
            it.remove("android:support:fragments")
            it.remove("android:fragments")
            it.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.also { bundle ->
                bundle.remove("android:support:fragments")
            }
        }

        super.onCreate(savedInstanceState)

        // If either id is 0, the page ends here, before any layout is set or any listener is
        // registered.
        if (enterParams.lessonId == 0L || enterParams.courseId == 0L) { // 课程id为空直接退出
            this.finish()
            ToastUtils.showShortToast("参数错误")
            return
        }

        setPageParams()

        setContentView(R.layout.tgj_activity_ai_teaching_permission, true)

        //注册监听
        checkManger.registerListener(this)

        permissionCheckView.setPermissionListener(this)
    }

    private fun setPageParams() {
        // 屏幕常亮并全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 布局铺满整个屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.setFormat(PixelFormat.RGB_565)
        ImmersiveUtils.setImmersiveListener(window.decorView)

    }

    override fun onResume() {
        super.onResume()
        // Checking on each resume picks up permission changes made while the page was in the
        // background, such as in system settings.
        checkManger.check(this)
    }

    override fun onStart() {
        super.onStart()
        L.i(TAG, "onStart")
        isStop = false
    }

    override fun onStop() {
        super.onStop()
        L.i(TAG, "onStop")
        isStop = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registerListener call made in onCreate.
        checkManger.unRegisterListener(this)
    }

    fun showExitDialog() {
        finish()
    }

    override fun onClickOpenMic() {
        checkManger.openMicPermission(this)
    }

    override fun onClickOpenCamera() {
        checkManger.openCameraPermission(this)
    }

    override fun onClickClose() {
        // The combined result is only logged; closing exits whatever the permissions are.
        val hasAllPermission =
            PermissionCheckUtil.hasAudioPermissions(this) && PermissionCheckUtil.hasCameraPermissions(
                this
            )
        L.i(TAG, "关闭权限弹窗，是否有全部权限：${hasAllPermission}")
        showExitDialog()
    }

    override fun onClickJump() {
        // Only the microphone is required to continue; a missing camera permission does not block
        // the jump.
        if (!PermissionCheckUtil.hasAudioPermissions(this)) {
            ToastUtils.showShortToast("请开启麦克风权限")
            return
        }
        jumpNextStep()
    }

    override fun audioStatusChange(status: Int) {
        L.e(TAG, "audioStatusChange status [ $status ]")
        // 1 表示已授权
        if (status == 1) {
            permissionCheckView.updateMic(true)
        } else {
            permissionCheckView.updateMic(false)
        }
    }

    override fun cameraStatusChange(status: Int) {
        L.e(TAG, "cameraStatusChange status [ $status ]")
        // 1 表示已授权
        if (status == 1) {
            permissionCheckView.updateCamera(true)
        } else {
            permissionCheckView.updateCamera(false)
        }
    }

    /**
     * Both statuses are already applied through the two callbacks above, so this one only logs.
     */
    override fun allPermissionOpen(isOpenChange: Boolean) {
        L.e(TAG, "allPermissionOpen do nothing")
    }
}
