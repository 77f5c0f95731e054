/*
 * Coordinates the home-page guide dialogs for a course fragment held weakly. Each onStateChanged
 * starts a round: it picks presenters by page state and has each request with one shared
 * RequestCallback. Replies are counted under the manager's lock. When all have replied, presenters
 * may show in list order, and the outcome goes to the fragment and to the static gradeId.
 * onFinished cancels the current list.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.common.CommonService
import java.lang.ref.WeakReference

class LiveDialogManager2(fragment: LiveCourseFragment?) : PlaybackCallback3 {
    companion object {
        private val logger = TaggedLogger("LiveNewDialog", true)

        @JvmStatic
        var gradeId: Int = -1
            private set

        /** Clears the dialog decision to [state] (the web page's imp_getDialogState passes -1). */
        @JvmStatic
        fun resetState(state: Int) {
            gradeId = state
        }

        @JvmStatic
        private fun postGradeId(gradeId: Int) {
            // Posted to the main looper, so the value changes on the main thread whatever thread
            // the last reply came on.
            Handler(Looper.getMainLooper()).post {
                this.gradeId = gradeId
            }
        }
    }

    private val fragmentRef: WeakReference<LiveCourseFragment> = WeakReference(fragment)

    private val dialogs = ArrayList<BaseFragmentPresenter>()

    @Volatile
    private var callbackCount = 0

    @Volatile
    private var activeCallback: RequestCallback? = null

    private inner class RequestCallback : Callback4<Any?> {
        override fun callback(data: Any?) {
            synchronized(this@LiveDialogManager2) {
                // Only the callback of the latest round counts; a reply from a round that
                // onStateChanged has since replaced is dropped.
                if (this !== activeCallback) return
                callbackCount++
                logger.e("LiveNewDialog", "count:$callbackCount")
                // With three presenters, the third reply triggers handleDialogs; with an empty
                // list no request is made, so the round never reaches it.
                if (callbackCount == dialogs.size) {
                    handleDialogs()
                }
            }
        }
    }

    private fun handleDialogs() {
        // 如果有正在升级的弹窗显示,则不显示首页其他引导弹窗相关内容
        if(ServiceProvider.get(CommonService::class.java).isApkUpdating()) {
            logger.e("LiveNewDialog", "handleDialog:正在升级中, 不处理首页弹窗")
            return
        }
        var existVisibleDialog = false
        for (dialog in dialogs) {
            logger.e("LiveNewDialog", "handleDialog:$dialog")
            // List order is priority: the first presenter whose tryShow returns true wins and the
            // rest are not tried.
            if (dialog.tryShow()) {
                existVisibleDialog = true
                break
            }
        }
        fragmentRef.get()?.sendBlockedByHigher(if (existVisibleDialog) 1 else 0)

        postGradeId(if (existVisibleDialog) 1 else 0)
    }

    override fun onStateChanged(
        position: Int,
        firstLoad: Boolean,
        gradeId: Int,
        newLiveHome: Boolean,
        clickFromHome: Boolean,
    ) {
        fragmentRef.get()?.let {
            dialogs.clear()
            callbackCount = 0
            val callback = RequestCallback()
            // Set before any request, so replies to this round pass the identity check in
            // RequestCallback.
            activeCallback = callback
            if (newLiveHome) {
                dialogs.add(SelectGradePresenter(fragmentRef.get()))
            } else if (firstLoad) {
                logger.e("LiveNewDialog", "首次加载:")
                if (IdCollector.getInstance().isVisible && LiveCommonHelper.isYkEnabled()) {
                    dialogs.add(ReminderDialogController(fragmentRef.get()))
                }
                dialogs.add(LiveCoursePageAction(fragmentRef.get()))
                dialogs.add(LiveCartTipsPresenter(fragmentRef.get()))
                dialogs.add(SelectGradePresenter(fragmentRef.get()))
            } else {
                logger.e("LiveNewDialog", "resume回显:")
                if (!IdCollector.getInstance().isTracking) {
                    dialogs.add(LiveCartTipsPresenter(fragmentRef.get()))
                }
            }

            for (dialog in dialogs) {
                logger.e("LiveNewDialog", "request:$dialog")
                dialog.request(callback)
            }
        }
    }

    override fun onFinished() {
        fragmentRef.get()?.let {
            for (dialog in dialogs) {
                logger.e("LiveNewDialog", "cancelDialog:$dialog")
                dialog.cancel()
            }
        }
    }
}
