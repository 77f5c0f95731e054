/*
 * Handles a failed reward-claim request by returning the caller's RewardInfo unchanged, then
 * logging the error.
 */
package com.baidu.media

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RewardErrorListener(private val callback: (RewardInfo) -> Unit, private val rewardInfo: RewardInfo) : Net.ErrorListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 22044, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // This is the same RewardInfo instance given to RewardSuccessListener, so the callback
        // gets the failure defaults set in StudyTaskRewardManager.
        callback(rewardInfo)
        BasicEventLogger.getDefaultLogger().e("StudyTaskRewardManager", "学习任务领取奖励接口失败 error = " + error)
    }
}
