/*
 * Makes sure the source-type 1102 settlement and reward videos are on disk before use, and starts
 * a download through the split resource service when they are not. ensure1102Ready checks
 * readiness first. It then needs a message model that is a ChatMessageTask and an available
 * service, and each missing piece ends in onFailed. When the download callback arrives, readiness
 * is checked again, so onDownloadSuccess fires only if all five files now exist. The readiness
 * check and the service lookup are parameters, defaulting to is1102Ready and querySplitService.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

import com.baidu.media.ChatMessageTask
import com.baidu.media.SignalModel
import com.baidu.media.ControllerProvider
import com.baidu.media.StringUtils
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService
import java.io.File

object GroupPkAnimDownloadCoordinator {
    /**
     * Early exits call onReady or onFailed directly. Once a download has started, the outcome
     * comes only from the service callback, which calls either onDownloadSuccess or onFailed.
     */
    fun ensure1102Ready(
        request: GroupPkAnimRequest,
        messageModel: Any?,
        tid: Long,
        signalType: Int,
        onReady: () -> Unit,
        onFailed: () -> Unit,
        onDownloadSuccess: ILoadSuccessCallback,
        isReadyChecker: (GroupPkAnimRequest) -> Boolean = ::is1102Ready,
        splitServiceProvider: () -> IMixSplitResLoadComponentService? = ::querySplitService
    ) {
        if (isReadyChecker(request)) {
            GroupPkLog.i("[STATE] 1102 resource already ready")
            onReady()
            return
        }
        // Readiness is checked before the model, so files already on disk succeed even when
        // messageModel is null.
        if (messageModel == null) {
            GroupPkLog.e("[ERROR] 1102 resource missing messageModel")
            onFailed()
            return
        }
        val splitService = splitServiceProvider()
        if (splitService == null) {
            GroupPkLog.e("[ERROR] 1102 resource split service unavailable")
            onFailed()
            return
        }
        // started is false when the model has the wrong type or startDownByTid throws. Both cases
        // lead to the single onFailed below.
        val started = runCatching {
            GroupPkLog.i("[STATE] trigger startDownByTid for 1102 resource, tid=$tid, signalType=$signalType")
            val lcsModel = messageModel as? ChatMessageTask
            if (lcsModel == null) {
                GroupPkLog.e("[ERROR] 1102 resource messageModel is not LcsModel")
                false
            } else {
                splitService.startDownByTid(tid, lcsModel, signalType, object : ILoadSuccessCallback {
                    override fun onLoadSuccess(lastModel: SignalModel?) {
                        // A reported success is checked again against the disk. If any of the five
                        // files is still absent, it is reported through onFailed instead.
                        if (isReadyChecker(request)) {
                            onDownloadSuccess.onLoadSuccess(lastModel)
                        } else {
                            GroupPkLog.e("[ERROR] 1102 resource callback arrived but files still not ready")
                            onFailed()
                        }
                    }
                })
                true
            }
        }.getOrElse { throwable ->
            GroupPkLog.e("[ERROR] 1102 resource startDownByTid failed", throwable)
            false
        }
        // true only means the download request was issued, not that it finished.
        if (!started) {
            onFailed()
        }
    }

    /**
     * A lookup that throws is logged and becomes null, which ensure1102Ready handles as an
     * unavailable service.
     */
    private fun querySplitService(): IMixSplitResLoadComponentService? {
        return runCatching {
            ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService::class.java)
        }.onFailure { throwable ->
            GroupPkLog.e("[ERROR] query split service failed", throwable)
        }.getOrNull()
    }

    /**
     * Covers win, win-MVP, lose, draw and reward, and every one must resolve to an existing mp4.
     * The MVP png image is not checked. all stops at the first missing file.
     */
    fun is1102Ready(request: GroupPkAnimRequest): Boolean {
        return listOf(
            GroupPkAnimAssetResolver.resolveSettlementAsset("win", false, request),
            GroupPkAnimAssetResolver.resolveSettlementAsset("win", true, request),
            GroupPkAnimAssetResolver.resolveSettlementAsset("lose", false, request),
            GroupPkAnimAssetResolver.resolveSettlementAsset("draw", false, request),
            GroupPkAnimAssetResolver.resolveRewardAsset(request)
        ).all(::isAssetReady)
    }

    private fun isAssetReady(asset: GroupPkVapAsset): Boolean {
        // With the current mapping all five checked assets are type 1102, so this guard rejects
        // only a changed mapping.
        if (asset.sourceType != 1102) {
            return false
        }
        val path = asset.mp4Path
        // An empty path, which comes from an unresolved directory, counts as not ready before the
        // file system is touched.
        return !StringUtils.isEmpty(path) && File(path).exists()
    }
}
