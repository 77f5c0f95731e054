/*
 * Lets the host supply the parent view for the score animation, plus optional overrides for
 * layout, digit images, animator and sound. Every member except getParentView has a default.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup

interface IMCReceiveScoreRequest {
    /**
     * 添加到所在父布局
     */
    fun getParentView(): ViewGroup

    /**
     * 自定义加学分/奖章布局
     */
    fun getResoureLayoutId(): Int = 0

    /**
     * 获取学分图片资源
     */
    fun getScoreImageResource(score: Int): Int = 0

    /**
     * 单数字加学分 播放动画实现，不传默认有效果
     */
    fun getScoreAnimatorSet(view: View): AnimatorSet? = null

    /**
     * 学分动画是否播放点击音效，默认true
     */
    fun needPlayAudioEffect(): Boolean = true


}
