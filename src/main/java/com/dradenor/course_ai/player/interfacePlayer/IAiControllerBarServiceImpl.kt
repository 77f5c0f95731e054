/*
 * Contract on top of Marker21 for the player's controller bar. It covers a three-step setup,
 * visibility toggles, seek-bar and time updates, scroll-gesture handling and score display.
 */
package com.dradenor.course_ai.player.interfacePlayer

import com.baidu.media.Marker21

interface IAiControllerBarServiceImpl : Marker21 {
    /**
     * 初始化 view
     */
    fun initView()


    /**
     * 初始化 view  model
     */
    fun initViewModelAndOther()

    /**
     * 控制条 点击事件
     */
    fun initListener()



    fun exitRoom()


    fun showView()


    fun hideView()


    fun hideSpeechCredit()


    fun showSpeechCredit()


    fun showOrHide()


    /**
     * Unlike hideView, this returns a Boolean result to the caller.
     */
    fun hideByShowStatus(): Boolean


    fun leftRightScroll(distanceX: Float)


    fun afterLeftRightScrollUp()


    fun onControllerAiInteractFind()


    fun onFirstVideoOrAudio()


    fun updateSeekBarProgress(currentProgress: Int)


    fun showScore(score: Int)


    fun updateCurrentTime(currentTime: Long)


    fun updateAllTime(allTime: Long)

    fun updateSeekBarCacheProgress(currentProgress: Int)

}
