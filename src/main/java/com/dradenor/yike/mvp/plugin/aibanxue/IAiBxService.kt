/*
 * Declares the companion service calls: greeting, leave, distance and off-screen reminders, and a
 * reward bubble. It also covers wrong-question notes with a remind type, interaction tips, and
 * querying a course summary by type and entering it. Readiness flags for the chat, box and course
 * areas each come as a getter and setter pair. Audio plays from a URL with an optional listener.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.media.BaseService

interface IAiBxService :BaseService{
    /**
     * ai打招呼提示
     */
    fun gimmeFive()
    /**
     * ai离开提醒
     */
    fun aiLeaveTip()

    /**
     * ai距离提醒
     */
    fun aiDistanceTip()

    /**
     * 离屏提醒
     */
    fun aiSwitchTip()

    /**
     * ai奖励气泡
     */
    fun aiReward()

    /**
     * ai错题备注
     */
    fun aiErrorNote(desc: String, remindType: Int )

    /**
     * ai提示
     */
    fun aiInteractTip(desc: String)

    /**
     * 查询课程总结
     */
    fun courseSummary(type: Int)

    /**
     * 进入课程总结
     */
    fun intoCourseSummary()

    /**
     * 获取私聊提醒发送区域是否就绪
     */
    fun getDialogAreaReady(): Boolean

    /** 设置私聊发送区域是否就绪
     */
    fun setDialogAreaReady(isReady: Boolean)

    /**
     * 获取宝箱区域是否就绪
     */
    fun getBoxAreaReady(): Boolean

    /**
     * 设置宝箱区域是否就绪
     */
    fun setBoxAreaReady(isReady: Boolean)

    /**
     * 获取课堂区域是否就绪
     */
    fun getCourseAreaReady(): Boolean

    /**
     * 设置课堂区域是否就绪
     */
    fun setCourseAreaReady(isReady: Boolean)

    /**
     * 通过Url播放音频
     */
    fun playAudioByUrl(url: String, listener: AiBxAudioPlayListener?)

}
