/*
 * Builds an AiBxTargetData from a TeachingPreloading reward entry by mapping its condition text,
 * count, type id and image.
 */
@file:JvmName("AiBxTargetDataKt")

package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading

fun AiBxTargetData.convertFrom(rewardData: TeachingPreloading.AIAccompany.ConfigData.PreConf.RewardTarget.Reward): AiBxTargetData {
    // Every field is overwritten, so the receiver's values never carry over; a count of 2 sets
    // isShowAdd to true, and a count of 0 sets it to false.
    return copy(
        desc = rewardData.condDesc,
        count = rewardData.count,
        rewardTypeId = rewardData.rewardTypeId,
        contentImg = rewardData.image,
        isShowAdd = rewardData.count > 0
    )
}
