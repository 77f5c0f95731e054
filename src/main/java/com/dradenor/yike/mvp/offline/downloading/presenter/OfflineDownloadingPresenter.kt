/*
 * Backs the offline downloading page by reading every video task from GuardVideoInfoDispatcher off
 * the main thread and keeping a filtered subset in showList. That list goes to the view on the
 * main thread, followed by a formatted free-space figure. Each download callback triggers a full
 * reload, and so does a finished delete. Deleting goes through a confirmation dialog whose confirm
 * button calls deleteItem. After release, the dialog is gone and view is null, so later view
 * updates are skipped.
 */
package com.dradenor.yike.mvp.offline.downloading.presenter

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.base.BaseOfflinePresenter
import com.dradenor.yike.mvp.offline.downloading.view.IDownloadingView
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineDownloadingPresenter(
    act: FragmentActivity, var view: IDownloadingView?
) : BaseOfflinePresenter(act), IPresenter {

    /**
     * At most one delete dialog is kept, and each showDeleteDialog call replaces it.
     */
    private var mDelDialog: OfflineRoomDialog? = null
    /**
     * The same list instance is cleared, refilled and handed to the view on every load.
     */
    @JvmField
    var showList: ArrayList<VideoInfo>? = ArrayList()

    override fun release() {
        mDelDialog?.dismiss()
        mDelDialog = null
        view = null
    }

    /**
     * If deleting throws, the coroutine returns before reloading, so the list and manage state
     * stay unchanged. If the view is already gone, nothing is deleted but the list still reloads.
     */
    override fun deleteItem(selectedList: ArrayList<VideoInfo>) {
        coroutineScope.launch {
            try {
                val currContext = view?.getCurrContext()
                if (currContext != null) {
                    // A context that is not an Activity throws here and is caught below.
                    val activity: Activity = currContext as Activity
                    OfflineRepository.instance.delete(activity, selectedList)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return@launch
            }
            try {
                // loadList starts its own coroutine, so performManageClick runs before the reload
                // completes.
                loadList(true)
                view?.performManageClick()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun isDataEmpty(): Boolean {
        val showList = this.showList
        return showList == null || showList.size == 0
    }

    /**
     * forceRefresh is not passed on, and every load rereads the whole task list anyway.
     */
    override fun initData(forceRefresh: Boolean) {
        loadList()
    }

    suspend fun checkSpace() {
        // This returns silently once release has cleared the view.
        val view = this.view ?: return
        try {
            view.showSpace(FormatFileSizeHelper.format(getSpace()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadList(forceRefresh: Boolean) {
        coroutineScope.launch {
            try {
                // The dispatcher's list is read and filtered on Dispatchers.Default so the main
                // thread is not blocked.
                val filter: List<VideoInfo> = withContext(Dispatchers.Default) {
                    val videoInfoList = GuardVideoInfoDispatcher.getInstance().videoInfoList
                    // keep only the tasks in the states listed on the downloading page
                    videoInfoList.filter { it.state == 1 || it.state == 3 || it.state == 2 || it.state == 6 }
                }
                // Clearing and refilling the list and calling the view happen on Main.
                withContext(Dispatchers.Main) {
                    showList?.clear()
                    filter.forEach {
                        showList?.add(it)
                    }
                    // The view receives the live list, so later reloads change what it holds.
                    view?.showList(showList)
                    checkSpace()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                // On any failure the view is shown null instead of a list.
                view?.showList(null)
            }
        }
    }

    fun showDeleteDialog(selectedList: ArrayList<VideoInfo>) {
        // An empty selection opens no dialog.
        if (selectedList.size == 0) {
            return
        }
        // The previous dialog is dismissed first so two dialogs never stack.
        mDelDialog?.dismiss()
        mDelDialog = OfflineRoomDialog()
        // The cast yields null when the view is released, and then the dialog is not shown.
        val act = view?.getCurrContext() as Activity?
        if (act != null) {
            mDelDialog?.init(act)
            mDelDialog?.updateAttrs(
                "确定删除所选视频吗？",
                null,
                "取消",
                "删除"
            )
            mDelDialog?.setListener(object : OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    deleteItem(selectedList)
                }

                override fun onCancelClick() {

                }
            })
            mDelDialog?.show()
        }
    }

    override fun onStart(taskId: String?) {
        super.onStart(taskId)
        loadList(true)
    }

    override fun onFinish(taskId: String?) {
        super.onFinish(taskId)
        loadList(true)
    }

    override fun onStop(taskId: String?) {
        super.onStop(taskId)
        loadList(true)
    }

    override fun onError(lessonId: String?) {
        super.onError(lessonId)
        loadList(true)
    }

    override fun onPrepare(taskId: String?) {
        super.onPrepare(taskId)
        loadList(true)
    }

    /**
     * Unlike the other callbacks, this one skips super, and every progress tick rebuilds the whole
     * list.
     */
    override fun onProgress(taskId: String?) {
        loadList(true)
    }

    override fun onDelete(taskId: String?) {
        super.onDelete(taskId)
        loadList(true)
    }
}
