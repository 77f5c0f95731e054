/*
 * Lets the player's views share touch, definition, pause, question, unlock and speed events
 * through MutableLiveData fields on one ViewModel scoped to a FragmentActivity. Callers get the
 * instance through get. It first asks the Robust PatchProxy whether a hot-fix replaces the method,
 * and otherwise returns the instance held by the activity's ViewModelProvider, so all callers with
 * the same activity share one object and see each other's posted values.
 */
package com.dradenor.course_ai.player.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiPlayerViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 获取 ViewModel 实例
         * @param activity FragmentActivity 实例
         * @return AiPlayerViewModel 实例
         */
        @JvmStatic
        fun get(activity: FragmentActivity): AiPlayerViewModel {
            // 检查是否有热修复补丁替换此方法
            val patch = PatchProxy.proxy(
                arrayOf<Any>(activity),
                null,
                changeQuickRedirect,
                true,
                46998,
                arrayOf(FragmentActivity::class.java),
                AiPlayerViewModel::class.java
            )  // 尝试通过补丁获取实现
            // 如果补丁被支持，返回补丁的实现结果
            return if (patch.isSupported) patch.result as AiPlayerViewModel else  // 获取补丁的结果
            ViewModelProviders.of(activity).get(AiPlayerViewModel::class.java) // 返回原方法的实现结果
        }
    }

    /**
     * seekBar手指抬起时LiveData
     */
    var seekBarUp = MutableLiveData<Boolean>() // 用于监听 SeekBar 手指抬起事件

    /**
     * seekBar手指按下时LiveData
     */
    var seekTouchDown = MutableLiveData<Boolean>()    // 用于监听 SeekBar 手指按下事件
    /**
     * 清晰度是否有变化
     */
    var isDefinitionChange = MutableLiveData<Boolean>() // 用于监听清晰度变化事件
    /**
     * 是否暂停状态发生变化
     */
    var isPauseChange = MutableLiveData<Boolean>() // 用于监听播放暂停状态变化事件
    /**
     * 是否收到问题
     */
    var isReceiveQuestion = MutableLiveData<Boolean>()  // 用于监听是否收到问题事件
    /**
     * 互动问题解锁
     */
    var interactQuestionUnLock = MutableLiveData<Boolean>()    // 用于监听互动问题解锁事件
    /**
     * 当前倍速
     */
    var currentSpeed = MutableLiveData<Float>()   // 用于监听当前播放速度变化事件
}
