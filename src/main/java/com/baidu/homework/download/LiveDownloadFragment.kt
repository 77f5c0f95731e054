/*
 * Runs the download screen. On view creation it takes the host activity's step recorder, wires the
 * exit button, applies a preset skin, and attaches the injected DownloadUiManager to the
 * container. It then runs a storage check, and a completed check starts the download. bindManagers
 * must supply the presenter and UI manager before initView, because every later step goes through
 * those nullable fields and does nothing while they are null. UI events feed back into the flow:
 * retry restarts the download, and accepting mobile data records the hint step and reruns the
 * space check. onDestroy stops the download and drops all three references.
 */
package com.baidu.homework.download

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.baidu.media.LiveLogDownloadTask
import com.baidu.media.DownloadListener2
import com.baidu.media.DownloadListener2.DownloadEvent
import com.baidu.media.LiveSpaceCleaner
import com.baidu.media.DownloadErrorCode
import com.baidu.media.SetupStep
import com.baidu.media.StepListener
import com.baidu.media.DownloadUiManager
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter
import com.baidu.homework.livecommon.base.LiveBaseFragment
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.util.AiSkinHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import java.io.File

class LiveDownloadFragment : LiveBaseFragment() {

    /**
     * Set only through bindManagers. It supplies courseId and lessonId to the space check and
     * performs the actual download.
     */
    private var presenter //下载逻辑接口
            : LiveDownloadBasePresenter? = null
    /**
     * Receives the container and the event listener in setupDownloadUi, and shows or hides block
     * states while the space check runs.
     */
    private var uiManager: DownloadUiManager? = null
    /**
     * Taken from the host in initView. It is null when the host is not a LiveDownloadBaseActivity,
     * and step records are then skipped.
     */
    private var stepRecord: StepListener? = null

    //有预置皮肤时切换皮肤
    private fun changeSkin() {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the body is
        // skipped. The same guard, each with its own numeric id, opens most methods below.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10471, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The skin is applied only if a preset skin exists, the background view is found, the skin
        // JSON has a downloadPage section and the activity is not finishing. If any of these is
        // missing, the layout defaults stay.
        if (AiSkinHelper.hasPreSkin) {
            val ivBg = findViewById<ImageView>(R.id.iv_bg)
            val ivLeftBg = findViewById<ImageView>(R.id.iv_left_bg)
            if (ivBg != null) {
                val sdPath = ChangeSkinUtil.getPreSkinPath()
                val skin = ChangeSkinUtil.getPreByJsonObject()
                if (skin != null) {
                    val downloadPage = skin.downloadPage
                    if (downloadPage != null) {
                        val activity = activity
                        if (activity != null && !activity.isFinishing) {
                            if (!TextUtils.isEmpty(downloadPage.downloadPageBgImg)) {
                                // Image names carry no extension, so the path is skin directory +
                                // separator + name + ".png". If loading returns null, the
                                // background stays as it was.
                                val bg = ChangeSkinUtil.loadPic(sdPath + File.separator + downloadPage.downloadPageBgImg + ".png")
                                if (bg != null) {
                                    ivBg.background = BitmapDrawable(activity.resources, bg)
                                }
                            }
                            // Both image names must be present before either image loads. The
                            // pressed image goes in the first drawable slot of setIvDrawable and
                            // the normal image in the last.
                            if (!TextUtils.isEmpty(downloadPage.leftBgImg) && !TextUtils.isEmpty(downloadPage.leftBgPressedImg)) {
                                val sp = File.separator
                                val leftBg = ChangeSkinUtil.loadPic(sdPath + sp + downloadPage.leftBgImg + ".png")
                                val pressedBg = ChangeSkinUtil.loadPic(sdPath + sp + downloadPage.leftBgPressedImg + ".png")
                                if (leftBg != null) {
                                    ChangeSkinUtil.setIvDrawable(ivLeftBg, BitmapDrawable(activity.resources, pressedBg), null, null, BitmapDrawable(activity.resources, leftBg))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置下载UI
     * @param downloadViewContainer
     */
    private fun setupDownloadUi(downloadViewContainer: ViewGroup) {
        if (PatchProxy.proxy(arrayOf<Any>(downloadViewContainer), this, changeQuickRedirect, false, 10472, arrayOf<Class<*>>(ViewGroup::class.java), Void.TYPE).isSupported) {
            return
        }
        // The same uiManager instance is bound to the container, given the listener, and then
        // passed to the presenter. The presenter therefore reports through the view this fragment
        // attached.
        this.uiManager?.attachView(downloadViewContainer)
        uiManager?.setEventListener(object : DownloadListener2 {
            override fun onEvent(event: DownloadEvent) {
                if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 10486, arrayOf<Class<*>>(DownloadEvent::class.java), Void.TYPE).isSupported) {
                    return
                }
                when (event) {
                    // A retry skips the space check and calls startDownload with isRetry true.
                    DownloadEvent.OnRetryDownload -> {
                        this@LiveDownloadFragment.startDownload(true)
                    }
                    // Accepting a mobile-data download closes the 4G hint step and reruns the
                    // whole space check. A completed check then starts the download with isRetry
                    // false.
                    DownloadEvent.OnUse4GDownload -> {
                        this@LiveDownloadFragment.stepRecord?.doStepNext(SetupStep.STEP_ID_4G_HINT)
                        this@LiveDownloadFragment.startSpaceCheck()
                    }
                    else -> {
                    }
                }//重试下载
            }
        })
        presenter?.setDownloadUiManager(uiManager)
    }


    /**
     * 磁盘空间清检查，不足即刻退出
     */
    private fun startSpaceCheck() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10474, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // This step is opened here and closed in onComplete with doStepNext or in onCancel with
        // doStepExit.
        stepRecord?.doStepStart(SetupStep.STEP_ID_SPACE_CHECK)
        // Runs only when a presenter is bound. With none, neither the check nor the download ever
        // starts.
        presenter?.run {
            val activity = this@LiveDownloadFragment.getLiveBaseActivity<LiveBaseActivity>()
            val courseId = this.courseId
            val lessonId = this.lessonId
            // A new cleaner is built for each check, scoped to the presenter's current course and
            // lesson ids.
            val cleaner = LiveSpaceCleaner(activity, courseId, lessonId)
            cleaner.checkStorageSpace(callback = object : LiveSpaceCleaner.CleanCallback {
                override fun onStart() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10482, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                        return
                    }
                    // BLOCK_101 is shown when checking begins and BLOCK_102 on each step. They
                    // stay up until onComplete hides them.
                    this@LiveDownloadFragment.uiManager?.showBlock(DownloadErrorCode.BLOCK_101)
                }

                override fun onStep() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10483, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                        return
                    }
                    this@LiveDownloadFragment.uiManager?.showBlock(DownloadErrorCode.BLOCK_102)
                }

                override fun onComplete() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10484, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                        return
                    }
                    this@LiveDownloadFragment.stepRecord?.doStepNext(SetupStep.STEP_ID_SPACE_CHECK)
                    this@LiveDownloadFragment.uiManager?.hideBlock()
                    // The first download after a successful check is not a retry.
                    this@LiveDownloadFragment.startDownload(false)
                }

                override fun onCancel() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10485, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                        return
                    }
                    // Records the exit with its reason text through the presenter's stepRecord,
                    // then finishes the host activity, since the download cannot go on without
                    // space.
                    this@run.stepRecord?.doStepExit("存储空间不足")
                    this@LiveDownloadFragment.activity?.finish()
                }
            })
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.servant_material_download_fragment
    }


    /**
     * Must be called before initView, which uses both references at once. If either is null, the
     * UI wiring and the space check do nothing.
     */
    fun bindManagers(presenter: LiveDownloadBasePresenter?, ui: DownloadUiManager?) {
        this.presenter = presenter
        uiManager = ui
    }


    /**
     * 开始下载
     * @param isRetry
     */
    private fun startDownload(isRetry: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (isRetry) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 10475, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        (activity as? LiveDownloadBaseActivity)?.run {
            getDownloadData()
        }?.run {
            presenter?.startDownload(this, isRetry)
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 10470, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        stepRecord = (activity as? LiveDownloadBaseActivity)?.stepRecord
        //退出
        findViewById<FrameLayout>(R.id.button_exit).setOnClickListener {
            onExitClick(it)
        }
        // 处理换皮
        changeSkin()
        // 设置下载UI
        findViewById<ViewGroup>(R.id.layout_container).apply {
            setupDownloadUi(this)
        }
        // 检查空间余量
        startSpaceCheck()
    }

    private fun onExitClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 10478, arrayOf<Class<*>>(LiveDownloadFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        (activity as? LiveDownloadBaseActivity)?.run {
            showExitDialog()
        }
    }

    override fun onActivityNetChange() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10476, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onActivityNetChange()
        // A lost connection is only logged; the download is neither paused nor stopped here.
        if (!NetUtils.isNetworkConnected()) {
            LiveLogDownloadTask.log("onActivityNetChange 断网了")
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10477, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // The download must be stopped while presenter is still set, because once the field is
        // nulled this fragment can no longer reach it.
        presenter?.stopDownload()
        presenter = null
        uiManager = null
        stepRecord = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the guard's result when it is supported. Otherwise it returns a plain fragment
         * with no arguments, which still needs bindManagers.
         */
        fun newInstance(): LiveDownloadFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10481, arrayOfNulls<Class<*>>(0), LiveDownloadFragment::class.java)
            if (result.isSupported) {
                return result.result as LiveDownloadFragment
            }
            return LiveDownloadFragment()
        }
    }

}
