package com.syronix.iot.pad.red.client.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 动画配置
 *
 * data class 优势：
 * 1. 自动生成equals()、hashCode()、toString()、copy()等方法
 * 2. 支持解构声明
 * 3. 代码更简洁
 */
@Keep
data class AnimationConfig(
    @SerializedName("id") val id: String,                        // 动画ID
    @SerializedName("group") val group: String,                  // 资源组名
    @SerializedName("item") val item: String,                    // 动画项名
    @SerializedName("priority") val priority: String,           // 优先级
    @SerializedName("blockSamePriorityPreempt") val blockSamePriorityPreempt: Boolean,           // 是否拦截同级抢占
    @SerializedName("isStateful") val isStateful: Boolean,                 // 是否需要修改表情状态
    @SerializedName("durationMs") val durationMs: Int,            // 播放时长（毫秒）
    @SerializedName("playCount") val playCount: Int             // 需要播放次数

)
