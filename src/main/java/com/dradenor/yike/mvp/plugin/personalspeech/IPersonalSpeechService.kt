/*
 * Interface for the personal speech component service, exposing kill, showing-state query and
 * refresh.
 */
package com.dradenor.yike.mvp.plugin.personalspeech

import com.baidu.media.ComponentService

/**
 * 个人视频课开麦服务
 */

interface IPersonalSpeechService : ComponentService {
    fun killPersonalSpeech()
    fun isPersonalSpeechShowing() : Boolean
    fun refreshClick()
}
