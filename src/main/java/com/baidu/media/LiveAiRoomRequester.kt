/*
 * Requests live-room data for an AI lesson from the course, lesson, room id and router in the step
 * info, and reports progress through EnterRoomCallback. requestRoom calls onStart and then sends
 * the request. A null response or a network error ends in onError. A non-null response is copied
 * into app-update info, parsed for style config and cached by course and lesson ids, and then
 * passed to onResult. Each method first asks PatchProxy, and skips its own body when the result is
 * supported.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.aienterroom.constructor.AiStyleConfigDTO
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * ai 专用直播间数据请求
 */
class LiveAiRoomRequester(
    private val context: Context,
    private val liveAiStepInfo: CourseLogEvent,
    val callback: EnterRoomCallback<LiveAiRoomInfo>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 发起直播间数据请求
     */
    fun requestRoom() {
        // When this check is supported, neither onStart nor the request happens, so the callback
        // receives nothing.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12835, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // 1. 通知请求开始
        callback.onStart()

        // 2. 构建并发送请求
        val input = LiveAiRoomInfo.Input.buildInput(
            liveAiStepInfo.courseId,
            liveAiStepInfo.lessonId,
            liveAiStepInfo.liveRoomId,
            liveAiStepInfo.router
        )

        // 使用 NetRequestSender 发送请求
        NetRequestSender.sendRequest<LiveAiRoomInfo>(
            context,
            input,
            object : Net.SuccessListener<LiveAiRoomInfo?>() {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                fun handleResponse(response: LiveAiRoomInfo?) {
                    if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 12836, arrayOf(LiveAiRoomInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // 兜底 结果为空
                    if(response == null) {
                        // A null body gets no NetError, so callers must handle a null second
                        // argument.
                        callback.onError("请求结果 null", null)
                        return
                    }
                    // 存储 app 更新数据
                    val newVersionInfo = GsonHolder.gson.fromJson<AppUpdateStoreInfo>(
                            GsonHolder.gson.toJson(response),
                            AppUpdateStoreInfo::class.java
                        )
                    AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(newVersionInfo)

                    // 解析 ai 老师服装配置
                    AiStyleConfigDTO.parseStyleConfig(response)

                    // 请求成功，回调给外部处理
                    LiveAiRoomCache.storeValue(liveAiStepInfo.courseId, liveAiStepInfo.lessonId, response)
                    callback.onResult(response)
                }

                override fun onResponse(o: LiveAiRoomInfo?) {
                    if (PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 12837, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // onResponse only forwards to handleResponse, and each has its own PatchProxy
                    // check under a different id.
                    handleResponse(o)
                }
            },
            object : Net.ErrorListener() {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onErrorResponse(error: NetError?) {
                    if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 12838, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Unlike the null-response case, the NetError itself is handed to the caller.
                    callback.onError("请求失败", error)
                }
            }
        )
    }
}
