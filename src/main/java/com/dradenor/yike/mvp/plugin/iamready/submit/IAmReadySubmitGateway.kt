/*
 * Turns an interaction id and a duration into a common-interact submit request and hands it to a
 * request poster. submit builds the answers JSON, gathers ids and room settings from the shared
 * base data and RoomData, packs them into IAmReadySubmitInputParams, converts that to
 * CommonInteractSubmit.Input, and posts it. Room values are read again on every call, not cached.
 * The poster is injected, and the live network poster is the default.
 */
package com.dradenor.yike.mvp.plugin.iamready.submit

import android.content.Context
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.model.Answer
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData

/**
 * I am Ready 提交路由：只负责组装通用交互提交参数并调用发送口。
 */
internal class IAmReadySubmitGateway(
    private val context: Context,
    private val commonData: CommonInteractBaseData,
    private val requestPoster: IAmReadyRequestPoster
) {
    /**
     * Uses the network-backed singleton poster, so callers that need no other sender pass only the
     * context and base data.
     */
    constructor(context: Context, commonData: CommonInteractBaseData) : this(
        context = context,
        commonData = commonData,
        requestPoster = LiveNetIAmReadyRequestPoster
    )

    fun submit(interactId: String, durationSeconds: Long, onSuccess: () -> Unit, onFailure: (NetError) -> Unit) {
        val params = resolveInputParams(
            interactId = interactId,
            answers = buildAnswers(durationSeconds)
        )
        val input = buildInput(params)
        requestPoster.post(context, input, onSuccess, onFailure)
    }

    private fun resolveInputParams(interactId: String, answers: String): IAmReadySubmitInputParams {
        val courseId = commonData.courseId
        val lessonId = commonData.lessonId
        val liveRoomId = commonData.liveRoomId
        // roomInfo may be null; then roomInfo?.roomType is null and toString yields the text
        // "null", so roomType is never a null String.
        val roomInfo = RoomData.getCurrentRoominfo(courseId, lessonId, liveRoomId)

        return IAmReadySubmitInputParams(
            classId = commonData.classId.toString(),
            courseId = courseId.toString(),
            groupId = commonData.groupId.toString(),
            lessonId = lessonId.toString(),
            interactId = interactId,
            liveRoomId = liveRoomId.toString(),
            policy = RoomData.getPolicyString(courseId, lessonId),
            roomType = roomInfo?.roomType.toString(),
            pathInfo = RoomData.getPathInfo(courseId, lessonId),
            pathMode = RoomData.getPathMode(courseId, lessonId),
            answers = answers,
            classCommonData = RoomData.getClassCommonData(courseId, lessonId)
        )
    }

    companion object {
        /**
         * Builds a one-element JSON array holding an Answer with empty content; negative durations
         * are clamped, so -5 becomes 0 and 30 stays 30.
         */
        internal fun buildAnswers(durationSeconds: Long): String {
            val answer = Answer()
            answer.content = ""
            answer.duration = durationSeconds.coerceAtLeast(0L)
            return GsonUtils.toJson(arrayListOf(answer))
        }

        /**
         * Arguments are positional and must follow the parameter order of
         * CommonInteractSubmit.Input.buildInput; the seventh is always an empty string.
         */
        internal fun buildInput(params: IAmReadySubmitInputParams): CommonInteractSubmit.Input {
            return CommonInteractSubmit.Input.buildInput(
                params.classId,
                params.courseId,
                params.groupId,
                params.lessonId,
                params.interactId,
                params.liveRoomId,
                "",
                params.policy,
                params.roomType,
                params.pathInfo,
                params.pathMode,
                params.answers,
                params.classCommonData
            )
        }
    }
}
