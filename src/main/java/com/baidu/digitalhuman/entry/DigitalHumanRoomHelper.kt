/*
 * Turns a room request into a ready player. createRoom asks DigitalRoomApi.fetchRoom for cloud
 * info and wraps a good answer in a DigitalHumanLivePlayer, handed back as an IDigitalHumanRoom.
 * Every failure goes through one path that first reports it and then tells the caller, so each
 * answer from fetchRoom ends in exactly one callback call.
 */
package com.baidu.digitalhuman.entry

import android.content.Context
import com.baidu.media.CloudConfig2
import com.baidu.media.DataCallback
import com.baidu.media.DigitalHumanLivePlayer
import com.baidu.media.DigitalRoomApi
import com.baidu.media.ErrorInfo
import com.baidu.media.LivePlayerReporter
import com.baidu.media.RtcConfig

object DigitalHumanRoomHelper {

    /**
     * Defaults let implementers be called with only type and code; subErrorCode falls back to 0.
     */
    interface CreateDigitalHumanCallback {
        fun onSuccess(digitalHumanRoom: IDigitalHumanRoom)
        fun onError(
            errorType: DigitalConstants.ErrorType,
            errorCode: Int,
            errorMsg: String? = null,
            subErrorType: DigitalConstants.SubErrorType? = null,
            subErrorCode: Int = 0
        )
    }

    //创建数字人房间
    fun createRoom(
        context: Context,
        ak: String,
        agentId: String,
        businessToken: String,
        backgroundUrl: String? = null,
        startInfo: String? = null,
        businessExt: String? = null,
        callback: CreateDigitalHumanCallback
    ) {
        DigitalRoomApi.fetchRoom(
            ak,
            agentId,
            businessToken,
            backgroundUrl,
            startInfo,
            businessExt,
            object : DataCallback<CloudConfig2?> {

                override fun onDataLoaded(data: CloudConfig2?) {
                    // Null data and null cloud info both count as failure, just like hasError.
                    val cloudInfo = data?.getCloudInfo()
                    if (cloudInfo != null && !cloudInfo.hasError) {
                        callback.onSuccess(
                            DigitalHumanLivePlayer(
                                context,
                                cloudInfo
                            )
                        )
                    } else {
                        // Server-side failures go through this object's own onError, so they are
                        // reported and forwarded exactly like request failures. With null cloud
                        // info the errno falls back to 107, and the message text reads "null,
                        // null".
                        onError(
                            ErrorInfo(
                                DigitalConstants.SubErrorType.REQUEST_SERVER_ERROR,
                                cloudInfo?.errno ?: DigitalConstants.ErrorCode.REQUEST_ROOM_INFO_FAIL_ERROR,
                                "${cloudInfo?.logId}, ${cloudInfo?.message}"
                            )
                        )
                    }
                }

                override fun onError(error: ErrorInfo?) {
                    // The caller always sees 107 as errorCode. The real cause travels in
                    // subErrorType and subErrorCode, which is errno, or 0 when error is null.
                    val errCode = DigitalConstants.ErrorCode.REQUEST_ROOM_INFO_FAIL_ERROR
                    // Reported before the caller is told, under an RtcConfig built from this
                    // request's ak, token and agentId. A null error gets errno 0 and a fixed
                    // fallback message.
                    LivePlayerReporter.reportError(
                        RtcConfig(
                            ak,
                            businessToken,
                            agentId
                        ),
                        DigitalConstants.ErrorType.DIGITAL_SDK_ERROR,
                        errCode,
                        error?.errno ?: 0,
                        error?.errorType,
                        error?.errorMsg ?: "接口请求未知异常"
                    )
                    // Unlike the report, errorMsg stays null here when error is null.
                    callback.onError(
                        DigitalConstants.ErrorType.DIGITAL_SDK_ERROR,
                        errCode,
                        error?.errorMsg,
                        error?.errorType,
                        error?.errno ?: 0
                    )
                }
            })
    }
}
