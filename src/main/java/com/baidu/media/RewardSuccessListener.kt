/*
 * Handles a successful reward-claim response. onResponse runs its own PatchProxy check and then
 * hands off to handleResponse. For a non-null model, handleResponse preloads the reward image,
 * shows the reward dialog, marks the shared RewardInfo as successful and passes it to the
 * callback.
 */
package com.baidu.media

import android.app.Activity
import com.bumptech.glide.Glide
import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.net.model.StudyTaskReward
import com.syronix.airclass.reward.view.StudyTaskRewardDialog

class RewardSuccessListener constructor(private val activity: Activity, private val rewardInfo: RewardInfo, private val callback: ((RewardInfo) -> Unit)) : Net.SuccessListener<StudyTaskReward>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun handleResponse(studyTaskRewardModel: StudyTaskReward?) {
        if (PatchProxy.proxy(arrayOf<Any?>(studyTaskRewardModel), this, changeQuickRedirect, false, 22042, arrayOf<Class<*>>(StudyTaskReward::class.java), Void.TYPE).isSupported) {
            return
        }
        BasicEventLogger.getDefaultLogger().i("StudyTaskRewardManager", "学习任务领取奖励接口成功 = $studyTaskRewardModel")
        // A null model does nothing beyond the log line above: no dialog is shown and the callback
        // is not called.
        studyTaskRewardModel?.let {
            // Starts loading the image into Glide before the dialog is built, so it may already be
            // cached when the dialog shows it.
            Glide.with(activity).load(it.imageUrl).preload()
            var studyTaskRewardDialog = StudyTaskRewardDialog(activity)
            studyTaskRewardDialog.showReward(studyTaskRewardModel)
            // These writes overwrite the defaults (success = 0 and a failure message) set when the
            // request was posted, before the callback reads them.
            rewardInfo.success = 1
            rewardInfo.rewardContent = studyTaskRewardModel.rewardContent
            callback(rewardInfo)
            return
        }
    }

    override fun onResponse(studyTaskRewardModel: StudyTaskReward?) {
        if (PatchProxy.proxy(arrayOf<Any?>(studyTaskRewardModel), this, changeQuickRedirect, false, 22043, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both methods do their own PatchProxy check, so a redirect can replace either the whole
        // callback or only the handling step.
        handleResponse(studyTaskRewardModel)
    }
}
