/*
 * Starts a study-task reward claim. It creates a RewardInfo already holding failure values and
 * posts a request built from the task id and a stored preference string. The success and error
 * listeners share that one RewardInfo and callback, so the caller gets the same object either way.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.net.model.StudyTaskReward

/**
 * 学习任务领取奖励接口调用
 */
object StudyTaskRewardManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun claimReward(activity: Activity, taskId: Long, callback: ((RewardInfo) -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, java.lang.Long.valueOf(taskId), callback), this, changeQuickRedirect, false, 22041, arrayOf<Class<*>>(Activity::class.java, java.lang.Long.TYPE, Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        BasicEventLogger.getDefaultLogger().i("StudyTaskRewardManager", "学习任务领取奖励接口调用")
        // These are the values the error path returns; only a non-null success response changes
        // them.
        val rewardInfo = RewardInfo(success = 0, rewardContent = "领取失败，请重试")
        // The application context is used for the request, while the Activity goes only to the
        // success listener for the image load and the dialog.
        Net.post(BaseAppManager.getApplication(), StudyTaskReward.Input.buildInput(taskId, LivePreferenceUtils.getString(LiveCommonPreference.KEY_INSPECTION)), RewardSuccessListener(activity, rewardInfo, callback), RewardErrorListener(callback, rewardInfo))
    }
}
