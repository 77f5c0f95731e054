/*
 * Base presenter for offline pages that owns a main-thread coroutine scope, created in init and
 * cancelled in onDestroy. While the page is resumed it registers itself with
 * GuardVideoInfoDispatcher as the download listener, and it clears that listener on pause.
 * getSpace totals the space used by cached local resources. The download callbacks are empty, so
 * subclasses override only the ones they need.
 */
package com.dradenor.yike.mvp.offline.base

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter
import com.baidu.homework.livecommon.util.playback.DownloadListener
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.util.SpaceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class BaseOfflinePresenter(act: FragmentActivity) : BaseLifecyclePresenter(act), DownloadListener {
    lateinit var coroutineScope: CoroutineScope
    abstract fun initData(forceRefresh: Boolean = false)
    @CallSuper
    override fun init() {
        // A single Job parents every coroutine launched here, so the one cancel in onDestroy stops
        // all of them; they run on the main thread.
        coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Setting null on pause stops download events from reaching this presenter once its page
        // leaves the foreground.
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(null)
    }

    /**
     * Suspends, so it must be called from a coroutine, such as one in coroutineScope; the total
     * comes from SpaceUtil.getTotSpace over the cached list.
     */
    suspend fun getSpace(): Long {
        var localResources = OfflineRepository.instance.loadFromCache()
        return SpaceUtil.getTotSpace(localResources)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        coroutineScope.cancel()
    }

    override fun onStart(taskId: String?) {
    }

    override fun onDelete(taskId: String?) {
    }

    override fun onPrepare(taskId: String?) {
    }

    override fun onProgress(taskId: String?) {
    }

    override fun onFinish(taskId: String?) {
    }

    override fun onStop(taskId: String?) {
    }

    override fun onError(taskId: String?) {
    }

    override fun onSpeed(speed: Long) {
    }
}
