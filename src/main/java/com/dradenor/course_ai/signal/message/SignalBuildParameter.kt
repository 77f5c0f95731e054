/*
 * Immutable room ids and AI-room settings that AiSignalDispatcher.init copies into a ConnectInfo
 * and an AIConfig.
 */
package com.dradenor.course_ai.signal.message

import com.baidu.homework.imsdk.common.net.model.rust.HdConfig

data class SignalBuildParameter(
    val courseId: Long,
    val lessonId: Long,
    val roomId: Long,
    val liveRoomId: Long,
    val aiSignalPath: String,
    val catalogueArray: String,
    val interactAnswerStatus: String,
    val hdConfig: HdConfig
)
