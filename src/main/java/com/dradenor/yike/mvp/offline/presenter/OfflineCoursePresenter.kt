/*
 * Loads the offline course list from the repository cache and pushes download state, total space
 * and the items with positive space to the view. Every download callback (start, prepare, finish,
 * stop, error, delete) reruns that whole load. The state field holds the first value from
 * getDownloadingCount and gates speed display, which arrives through onSpeed or, when
 * ProviderSelector's feature is disabled, from a polling coroutine that initData starts. Deletion
 * runs from showDeleteDialog through confirm to deleteItem, which reloads the list afterwards, and
 * release detaches the view so later calls reach nothing.
 */
package com.dradenor.yike.mvp.offline.presenter

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.baidu.media.FileUtils5
import com.dradenor.yike.senior.secondpage.playbackcache.helper.NetSpeedHelper
import com.baidu.media.ProviderSelector
import com.baidu.media.ToastUtils
import com.baidu.media.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dradenor.yike.mvp.offline.base.BaseOfflinePresenter
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.util.SpaceUtil
import com.dradenor.yike.mvp.offline.view.IView
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

/**
 * The lifecycle callbacks below do not patch single tasks; each one calls loadList so the view is
 * rebuilt from the cache.
 */
class OfflineCoursePresenter : BaseOfflinePresenter, IPresenter {

    /**
     * Nullable so release can detach it; every use goes through ?. and becomes a no-op afterwards.
     */
    var view: IView?

    private var list: ArrayList<OfflineListItem>? = null

    // Items of the cached list that actually occupy space
    private var showList: ArrayList<OfflineListItem>? = null

    private var delDialog: OfflineRoomDialog? = null

    private var netSpeedHelper = NetSpeedHelper()

    /**
     * Starts at 100 and is overwritten by each loadList with integers[0]; speed text is shown only
     * while it equals 99.
     */
    private var state = 100

    /**
     * Each call replaces list and showList with new instances rather than updating them in place.
     */
    override fun loadList() {
        coroutineScope.launch {
            try {
                list = OfflineRepository.instance.loadFromCache()
                OfflineCache.instance.initData(list)
                // Reads integers[0] and integers[1]; a shorter array throws, the catch below
                // prints it and the view keeps its old list.
                val integers = OfflineRepository.instance.getDownloadingCount(false)
                state = integers[0]
                view?.updateDownloadState(integers[0], integers[1])
                val totSpace = SpaceUtil.getTotSpace(list)
                view?.showSpace(FormatFileSizeHelper.format(totSpace))
                // For items with spaceLong 0, 120 and -1, only the 120 item is kept; a null list
                // still leaves showList empty, not null.
                val filterList = list?.filter {
                    it.spaceLong > 0
                }
                showList = ArrayList()
                if (filterList != null) {
                    for (offlineListItem in filterList) {
                        showList?.add(offlineListItem)
                    }
                }
                // Only the view update runs in Dispatchers.Main; loading and filtering stay in the
                // launched coroutine.
                withContext(Dispatchers.Main) {
                    view?.showList(this@OfflineCoursePresenter.showList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun isDataEmpty(): Boolean {
        // Also true before the first loadList has assigned showList.
        return showList == null || showList!!.size == 0
    }

    constructor(act: FragmentActivity, view: IView?) : super(act) {
        this.view = view
    }

    override fun initData(forceRefresh: Boolean) {
        loadList()
        // Polling starts only when the feature is disabled; otherwise speed comes only through
        // onSpeed.
        if (!ProviderSelector.isFeatureEnabled()) {
            delayInvoke()
        }
    }

    // Refreshes the shown network speed every 1.5 seconds
    private fun delayInvoke() {
        coroutineScope.launch {
            try {
                delay(1500)
                withContext(Dispatchers.Main) {
                    // With no view or context this round shows nothing, but the next round is
                    // still scheduled below.
                    view?.getCurrContext()?.let {
                        val currentNetSpeed = netSpeedHelper.getCurrentNetSpeed(it)
                        if (state == 99) {
                            view?.updateSpeedColor("#61000000")
                            view?.updateSpeed(currentNetSpeed)
                        }
                    }
                }
                // Each round launches a fresh coroutine instead of looping; an exception caught
                // below ends the chain.
                delayInvoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun release() {
        // Dismisses first so a showing dialog is not left on screen after the reference is
        // dropped.
        delDialog?.dismiss()
        view = null
        delDialog = null
    }

    override fun onDelete(taskId: String?) {
        loadList()
    }

    override fun onSpeed(speed: Long) {
        // Same gate as the polling path, so both sources show speed only in state 99.
        if (state == 99) {
            val format = FileUtils5.formatFileSize(speed) + "/s"
            view?.updateSpeedColor("#61000000")
            view?.updateSpeed(format)
        }
    }

    override fun onStart(taskId: String?) {
        loadList()
    }

    override fun onPrepare(taskId: String?) {
        loadList()
    }

    override fun onFinish(taskId: String?) {
        loadList()
    }

    override fun onError(lessonId: String?) {
        loadList()
    }

    override fun onStop(taskId: String?) {
        loadList()
    }

    fun saveClickItem(item: OfflineListItem) {
        OfflineCache.instance.saveClickItem(item)
    }

    fun showDeleteDialog(selectedList: ArrayList<OfflineListItem>) {
        // An empty selection shows no dialog; otherwise each call creates a new dialog and
        // replaces delDialog.
        if (selectedList.size == 0) return
        delDialog = OfflineRoomDialog()
        val activity = view?.getCurrContext() as Activity?
        if (activity != null) {
            delDialog!!.init(activity)
            delDialog?.updateAttrs("确定删除所选课程吗？", null, "取消", "删除")
            delDialog?.setListener(object : OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    // Confirm passes the same list captured by this call.
                    deleteItem(selectedList)
                }

                override fun onCancelClick() {}
            })
            delDialog?.show()
        }
    }

    override fun deleteItem(selectedList: ArrayList<OfflineListItem>) {
        coroutineScope.launch {
            try {
                val context = view?.getCurrContext()
                if (context != null) {
                    val deleteList = ArrayList<VideoInfo>()
                    for (offlineListItem in selectedList) {
                        deleteList.addAll(offlineListItem.videoInfos)
                    }
                    // Flattens every video of the selected items, then deletes only those whose
                    // state is 4.
                    val finishedList = deleteList.filter {
                        it.state == 4
                    }
                    OfflineRepository.instance
                        .delete(context as Activity, finishedList)
                }

                // The reload and performManageClick also run when the context was null and nothing
                // was deleted.
                loadList()
                view?.performManageClick()
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are printed and also reported with a toast.
                ToastUtils.showTextToastLayout("删除异常")
            }

        }
    }
}
