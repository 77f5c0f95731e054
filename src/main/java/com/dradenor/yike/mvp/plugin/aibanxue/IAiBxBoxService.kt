/*
 * Declares the box actions a service exposes: claiming the box, getting its reward and adding a
 * given score.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.media.BaseService

interface IAiBxBoxService :BaseService{
    /**
     * ai宝箱领取
     */
    fun boxClaim()

    /**
     * ai宝箱 获取奖励
     */
    fun boxGetReward()

    /**
     * ai宝箱 加分
     */
    fun boxAdditionScore(score: Int)

}
