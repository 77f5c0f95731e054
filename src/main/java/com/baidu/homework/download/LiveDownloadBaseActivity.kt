/*
 * Base activity for offline lesson download screens. In onCreate it styles the window, reads the
 * course and lesson ids from the intent and lets subclasses react. It then fills one container
 * with either a permission fragment or the download fragment. The permission fragment's callback
 * either finishes the activity or swaps in the download fragment. permissionPageShow tracks which
 * fragment is showing, so back either finishes at once or asks for confirmation. Subclasses supply
 * the dialog, presenter, UI manager, step recorder and permission list.
 */
package com.baidu.homework.download

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AiStepLog
import com.baidu.media.Callback5
import com.baidu.media.DensityUtil
import com.baidu.media.HostConfig
import com.baidu.media.ImmersiveUtils
import com.baidu.media.LiveDownloadInfo
import com.baidu.media.DownloadUiManager
import com.baidu.media.LivePermissionChecker
import com.baidu.media.SetupStep
import com.baidu.media.StepListener
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

/**
 * 直播离线缓存下载Activity基类
 */
abstract class LiveDownloadBaseActivity : LiveBaseActivity() {

    /**
     * Keeps the dialog that was last shown so onDestroy can dismiss it; it is reassigned from
     * exitDialog on every back press.
     */
    private var exitConfirmDialog: LiveRoomDialog? = null


    /* 权限页是否显示 */
    var permissionPageShow = false

    /* 课程id */
    var courseId = 0L

    /* 课节id */
    var lessonId = 0L

    /**
     * 退出弹窗
     */
    abstract val exitDialog: LiveRoomDialog?

    /* 下载UI管理器 */
    abstract val downloadUiManger: DownloadUiManager

    /* 下载控制器 */
    abstract val downloadPresenter: LiveDownloadBasePresenter

    /* 数据埋点 */
    var stepRecord: StepListener? = null

    /**
     * 需要校验的权限
     */
    abstract fun getNeedCheckPermission(): Array<String>

    /* 数据管理类 */
    abstract fun getDownloadData(): LiveDownloadInfo

    /**
     * A true result from checkPermissions leads to the permission page, false straight to the
     * download page; both branches replace the same download_fragment container.
     */
    @SuppressLint("CommitTransaction")
    private fun initView() {
        // 校验权限
        if (LivePermissionChecker.checkPermissions(courseId, lessonId, getNeedCheckPermission())) {
            // 跳权限页
            jumpToPermissionPage()
        } else {
            // 跳下载展示页
            jumpToDownloadPage()
        }
    }

    /**
     * 获取Intent数据
     */
    private fun getIntentData() {
        // Missing extras default to 0, and those zero ids are passed on unchanged to the
        // permission check and fragment.
        courseId = intent.getLongExtra("courseId", 0)
        lessonId = intent.getLongExtra("lessonId", 0)
        // Assigned here, before initView runs, so jumpToPermissionPage can already record the
        // permission step start.
        stepRecord = getDownloadStepRecordImpl()
    }


    /* 数据埋点，子类提供实现 */
    abstract fun getDownloadStepRecordImpl(): StepListener


    /**
     * 跳到下载页
     */
    @SuppressLint("CommitTransaction")
    private fun jumpToDownloadPage() {
        val fragment: LiveDownloadFragment = LiveDownloadFragment.newInstance()
        // The presenter and UI manager come from the subclass's abstract properties and are bound
        // before the fragment is committed.
        fragment.bindManagers(downloadPresenter, downloadUiManger)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.download_fragment, fragment)
                .commitAllowingStateLoss()
        // Cleared so that a later back press opens the exit dialog instead of finishing directly.
        permissionPageShow = false
    }


    /**
     * 接到Intent数据
     */
    open fun onIntentDataReceived() {}


    /**
     * 跳到权限页
     */
    @SuppressLint("CommitTransaction")
    private fun jumpToPermissionPage() {
        stepRecord?.doStepStart(SetupStep.STEP_ID_PERMISSION)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = LivePermissionFragment.newInstance(false, courseId, lessonId)
        // onStart is the refusal path, which logs an exit and finishes; onStop marks the
        // permission step as passed and switches to the download page.
        fragment.setListener(object : Callback5 {
            override fun onStart() {
                stepRecord?.doStepExit("语音麦克风权限强校验，用户拒绝权限")
                finish()
            }

            override fun onStop() {
                stepRecord?.doStepNext(SetupStep.STEP_ID_PERMISSION)
                // 跳转到下载展示页
                jumpToDownloadPage()
            }
        })
        transaction.replace(R.id.download_fragment, fragment).commitAllowingStateLoss()
        // While this is true, back finishes the activity without confirmation.
        permissionPageShow = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenUIStyle()
        // Must run before onIntentDataReceived and initView, which depend on courseId, lessonId
        // and stepRecord.
        getIntentData()
        onIntentDataReceived()
        setNetChangeListener()
        initView()
    }

    override fun onBackPressed() {
        // On the permission page back exits immediately; on the download page it asks first.
        if (permissionPageShow) finish() else showExitDialog()
    }


    /**
     * 设置界面样式
     */
    private fun setScreenUIStyle() {
        if (ScreenDensityUtil.isTablet(application)) {
            DensityUtil.adaptDensityWithDefault(application, this)
        }
        // 屏幕常亮
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // 全屏
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 布局延伸至整个屏幕区域
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // 沉浸式
        ImmersiveUtils.setImmersiveListener(window.decorView)
        //横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Flags and orientation are applied before the content view is attached.
        setContentView(R.layout.activity_download_container, true)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissed after super.onDestroy; nulling the field releases the dialog along with its
        // activity reference.
        exitConfirmDialog?.dismiss()
        exitConfirmDialog = null
    }

    /**
     * 退出弹窗
     */
    fun showExitDialog() {
        // Re-reads exitDialog on each call; if the subclass returns null, nothing is shown.
        exitConfirmDialog = exitDialog
        exitConfirmDialog?.apply {
            // Guards against a repeated back press initialising and showing the same dialog twice.
            if (!isShowing) {
                init(this@LiveDownloadBaseActivity)
                updateAttrs("正在下载课件，是否要退出", null, "取消", "退出")
                setListener(object : OnDialogBtnClickListener {
                    override fun onCancelClick() {
                        AiStepLog.log("下载退出弹窗：点击取消")
                    }

                    override fun onCloseBtnClick() {
                        AiStepLog.log("下载退出弹窗：点击关闭")
                    }

                    override fun onConfirmClick() {
                        AiStepLog.log("下载退出弹窗：确认退出")
                        stepRecord?.doStepExit("用户点击返回键退出")
                        // Runs only on the confirmed-exit path, right before the activity
                        // finishes.
                        HostConfig.warmUp()
                        finish()
                    }
                })
                AiStepLog.log("下载退出弹窗：展现")
                show()
            }
        }
    }
}
