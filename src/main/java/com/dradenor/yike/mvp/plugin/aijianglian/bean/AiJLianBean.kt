/*
 * Bundles one prompt's text tip, audio clip and duration, animation URLs, loop settings and
 * drawable id, and is Serializable so it can be stored whole.
 */
package com.dradenor.yike.mvp.plugin.aijianglian.bean

import androidx.annotation.DrawableRes
import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class AiJLianBean @JvmOverloads constructor(
    // aijl自定义类型
    var type: Int,
    // 播放时机
    var audioPlayMoment: Int,
    // 文字提示语句
    @JvmField var tipText: String,
    // 声音提示
    var audioUrl: String,
    var audioDuration: Long,
    // 动画url
    var xueqiuAnimationUrl: List<String>,
    var animationLoop: Boolean,
    @JvmField var hasAudioTip: Boolean,
    var hasTextTip: Boolean,
    @JvmField var maxLoopCount: Int = Int.MAX_VALUE,
    @JvmField var tipEndShowNext: Boolean = false, // 语音提示播放完弹出选项
    @JvmField var loopCount: Int = 1,
    @JvmField @DrawableRes var picResId: Int = 0,
) : INoProguard, Serializable {
}
