/*
 * Holds the settings for playing one animation: resource, priority, duration, repeat count,
 * preemption blocking, type and expiry time. Callers either call the constructor with named
 * arguments or use the Builder, which collects values through chained setters and copies them into
 * a new immutable instance when build is called. The Builder starts from the same defaults as the
 * constructor.
 */
package com.syronix.iot.pad.red.client.model.entity

import androidx.annotation.Keep
import com.syronix.iot.pad.red.client.model.enums.AnimationType
import com.syronix.iot.pad.red.client.model.enums.PriorityLevel

@Keep
data class AnimationPlayConfig(
    // 动画资源ID
    val animationId: ResourceId,
    // 优先级
    val priority: PriorityLevel = PriorityLevel.NORMAL,
    // 播放时长
    val playTime: Int = 0,
    // 播放次数
    val playCount: Int = 1,
    // 是否阻止同优先级动画抢占
    val blockSamePriorityPreempt: Boolean = false,
    // 动画类型
    val animationType: AnimationType = AnimationType.ONESHOT,
    val expireTimeMs: Long = 1500L
) {

    /**
     * Builder类用于构建AnimationPlayConfig实例
     */
    class Builder(private val animationId: ResourceId) {
        /**
         * These defaults match the constructor defaults, so builder(id).build() gives the same
         * result as AnimationPlayConfig(id).
         */
        private var priority: PriorityLevel = PriorityLevel.NORMAL
        private var playTime: Int = 0
        private var playCount: Int = 1
        private var blockSamePriorityPreempt: Boolean = false
        private var animationType: AnimationType = AnimationType.ONESHOT

        private var expireTimeMs: Long = 1500L

        /**
         * Each setter returns the builder through apply, so calls chain, as in
         * builder(id).setPriority(p).setPlayCount(3).build(). Calling a setter again overwrites
         * the earlier value.
         */
        fun setPriority(priority: PriorityLevel) = apply { this.priority = priority }

        fun setPlayTime(playTime: Int) = apply { this.playTime = playTime }

        fun setPlayCount(playCount: Int) = apply { this.playCount = playCount }

        fun setBlockSamePriorityPreempt(block: Boolean) = apply { this.blockSamePriorityPreempt = block }

        fun setAnimationType(type: AnimationType) = apply { this.animationType = type }

        fun build(): AnimationPlayConfig {
            // Copies the current values into a new data class instance, so changing the builder
            // afterwards leaves configs already built unchanged.
            return AnimationPlayConfig(
                animationId = animationId,
                priority = priority,
                playTime = playTime,
                playCount = playCount,
                blockSamePriorityPreempt = blockSamePriorityPreempt,
                animationType = animationType,
                expireTimeMs = expireTimeMs
            )
        }
    }

    // 伴生对象
    companion object {
        // 创建Builder
        fun builder(animationId: ResourceId): Builder {
            // This is the companion entry point, so callers can write
            // AnimationPlayConfig.builder(id) without naming the nested Builder class.
            return Builder(animationId)
        }
    }

}
