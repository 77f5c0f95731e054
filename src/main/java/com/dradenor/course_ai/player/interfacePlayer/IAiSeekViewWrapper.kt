package com.dradenor.course_ai.player.interfacePlayer

/**
 * Seek bar behaviour: taps, dragging, swipe gestures and the preview picture.
 */
interface IAiSeekViewWrapper {
    /**
     * 初始化 view  model
     */
    fun initViewModel()



    /**
     * 初始化click 监听
     */
    fun initListener()


    /**
     * 初始化 seekBar 的 题目
     */
    fun initInteractQuestionOnSeekBar()

    /**
     * Times are Long, while seek bar progress is passed as an Int.
     */
    fun getAIVideoAllTime(): Long


    fun getAiCurrentVideoTime(): Long


    fun updateSeekBarProgress(currentProgress: Int)


    fun updateSeekBarCacheProgress(currentProgress: Int)


    /**
     * seekBar 开始拖动监听
     */
    fun dealOnStartTrackingTouch()


    /**
     * seekBar 拖动松手监听
     */
    fun dealOnStopTrackingTouch(clockTime: Long)


    /**
     * 左右滑动手势
     * 按滑动距离 distanceX 改变 seekBar 位置
     */
    fun changeSeekBarPositionFromLeftRightTouch(distanceX: Float)


    /**
     * 隐藏弹窗
     */
    fun hidePopWindow()


    /**
     * Paired with removeSeekBarPicture, which hides the picture again.
     */
    fun showSeekBarPicture()


    /**
     * 移除滑动手势图片
     */
    fun removeSeekBarPicture()


    /**
     * 改变滑动手势图片的位置
     */
    fun changeSeekBarTopPicture(progress: Int)


    /**
     * 左右滑动松手
     */
    fun dragTouchUp()
}
