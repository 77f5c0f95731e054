/*
 * Bridges a Kuikly page and native code: it receives Kuikly broadcast events, hands them to
 * subclass handlers, and sends disk-space data back as Kuikly events. The host calls onKmpCreate,
 * then onKmpResume and onKmpPause, then onKmpDestroy. Each of these first registers or removes the
 * broadcast receiver or the download listener, then calls the matching onLife hook. Events that
 * arrive while the page is paused are dropped. Background work runs in an IO coroutine scope,
 * which destroy cancels.
 */
package com.dradenor.yike.mvp.kmp.present

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.baidu.homework.livecommon.util.playback.DownloadListener
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.media.DownloadCallbacks
import com.baidu.media.TaggedLogger
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.module.getKuiklyEventName
import com.tencent.kuikly.core.render.android.expand.module.getKuiklyEventParams
import com.tencent.kuikly.core.render.android.expand.module.registerKuiklyBroadcastReceiver
import com.tencent.kuikly.core.render.android.expand.module.sendKuiklyEvent
import com.tencent.kuikly.core.render.android.expand.module.unregisterKuiklyBroadcastReceiver
import com.dradenor.yike.mvp.kmp.util.KmpUtil
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.util.SpaceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class BaseKmpPresent(
    var mPageName: String,
    var mContext: Activity,
    val mKuiklyRenderViewDelegator: KuiklyRenderViewBaseDelegator,
    var hrContainerView: ViewGroup
) : DownloadListener {
    val log = TaggedLogger("tag5", true)
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. After onKmpDestroy cancels
     * the scope, new launches no longer run.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only onKmpResume and onKmpPause change this flag. It starts false, so events are ignored
     * until the first resume.
     */
    private var mIsOnResume = false
    // kmp invoke native , eventName为方法名, data为参数
    open fun dealBaseEvent(eventName: String, data: JSONObject) {
    }

    /**
     * Single entry point for incoming events. It forwards to the overridable dealBaseEvent.
     */
    fun dealEvent(eventName: String, data: JSONObject) {
        dealBaseEvent(eventName, data)
    }

    open fun onLifeResume() {
    }
    open fun onLifePause() {
    }
    @Throws(JSONException::class)
    open fun onLifeCreate() {
    }
    open fun onLifeDestroy() {
    }

    private val kuiklyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts received while paused are discarded, not queued.
            if (mIsOnResume) {
                var eventName = getKuiklyEventName(intent)
                var data = getKuiklyEventParams(intent)
                log.i("tag5", "eventName= $eventName data $data")
                // kmp invoke native , eventName为方法名, data为参数
                dealEvent(eventName, data)
            }
        }
    }

    @Throws(JSONException::class)
    fun onKmpCreate() {
        // Paired with the unregister call in onKmpDestroy.
        registerKuiklyBroadcastReceiver(mContext, kuiklyReceiver)
        // 生命周期触发
        onLifeCreate()
    }

    fun onKmpDestroy() {
        // Cancels any pending dealCheckSpace work before the receiver and the subclass are torn
        // down.
        coroutineScope.cancel()
        unregisterKuiklyBroadcastReceiver(mContext, kuiklyReceiver)
        onLifeDestroy()
    }

    fun onKmpResume() {
        mIsOnResume = true
        // Because the listener is set here and cleared on pause, onError and onSpeed reach this
        // presenter only while it is resumed.
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(this) // 恢复 downloadlistener接受 监听native下载
        onLifeResume()
    }

    fun onKmpPause() {
        mIsOnResume = false
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(null) // 清空 downloadlistener
        onLifePause()
    }

    fun dealCheckSpace() {
        // Runs on the IO dispatcher because getCurrentSpace suspends to read the offline cache.
        coroutineScope.launch {
            var fTotalSpace = getCurrentSpace()
            var totSpac = KmpUtil.getAvailableSpace()
            val data = JSONObject().apply {
                put("alreadyUseSpace", FormatFileSizeHelper.format(fTotalSpace))
                put("availableSpace", totSpac)
            }
            log.i("tag5", "发送磁盘检查通知 $totSpac")
            sendKuiklyEvent(mContext, "offlineUpdateSpace", data)
        }
    }

    suspend fun getCurrentSpace(): Long {
        var list = OfflineRepository.instance.loadFromCache()
        // Used space is summed by SpaceUtil over the cached offline list.
        return SpaceUtil.getTotSpace(list)
    }

    override fun onError(message: String?) {
        // Forwards the error message to DownloadCallbacks, with this presenter as the source.
        DownloadCallbacks.onDownloadStarted(this, message)
    }

    override fun onSpeed(speed: Long) {
        DownloadCallbacks.onProgressChanged(this, speed)
    }

}
