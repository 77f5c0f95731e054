/*
 * Decides whether leave-seat and distance reminders may show in a lesson. It combines each
 * feature's valid flag with a per-lesson count from AiBxCache, and also reports whether gimme-five
 * is on.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading

/**
 * AI 伴学子功能开关统一管理。
 * 收敛 valid 判断与本节课累计提醒次数规则。
 *
 * 是否允许展示统一定义为：
 *   配置中该子功能 valid == 1 AND 未达到提醒上限
 *   （上限为 0 且功能开启时按 1 次计算）
 */
class AiBxSubSwitch(private val aiConfigData: TeachingPreloading.AIAccompany.ConfigData) {

    /** 离座检测是否允许展示 */
    fun isLeaveSeatEnabled(
        lessonId: String,
        leaveSeat: TeachingPreloading.AIAccompany.ConfigData.InClassConf.LeaveSeat
    ): Boolean {
        val leaveCount = AiBxCache.getLeaveCount(lessonId)
        // With no remindRule the limit is 0, so a count of 0 or more reaches it and the reminder
        // is off. A limit of 3 allows counts 0 to 2.
        val maxReminds = leaveSeat.remindRule?.let { rule -> rule.maxReminds.toInt() }
            ?.let { if (it == 0 && aiConfigData.inclass.leaveSeat.valid == 1) 1 else it }
            ?: 0
        val reachLimit = leaveCount >= maxReminds
        // The valid flag comes from the constructor config, while the limit comes from the
        // leaveSeat argument.
        return aiConfigData.inclass.leaveSeat.valid == 1 && !reachLimit
    }

    /** 距离检测是否允许展示 */
    fun isDistanceMonitorEnabled(
        lessonId: String,
        distanceMonitor: TeachingPreloading.AIAccompany.ConfigData.InClassConf.DistanceMonitor
    ): Boolean {
        val distanceCount = AiBxCache.getDistanceCount(lessonId)
        val maxReminds = distanceMonitor.remindRule?.let { rule -> rule.maxReminds.toInt() }
            ?.let { if (it == 0 && aiConfigData.inclass.distanceMonitor.valid == 1) 1 else it }
            ?: 0
        val reachLimit = distanceCount >= maxReminds
        return aiConfigData.inclass.distanceMonitor.valid == 1 && !reachLimit
    }

    /** 击掌入口是否开启 */
    fun isGimmeFiveEnabled(): Boolean = aiConfigData.pre.gimmeFive.valid == 1
}
