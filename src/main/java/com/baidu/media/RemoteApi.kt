/*
 * Declares two suspending POST calls: one sends a CircleDrawBody, the other an InitVirtualManBody,
 * and each returns a Response2 that wraps an ApiResponse of the matching response model.
 */
package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawBody
import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

interface RemoteApi {
    @Post("/iot-ask/ask/circleDraw")
    suspend fun postCircleDraw(@Body body: CircleDrawBody): Response2<ApiResponse<CircleDrawResponse>>

    @Post("/iot-ask/vdh/sdkInit")
    suspend fun postInitVirtualMan(@Body body: InitVirtualManBody): Response2<ApiResponse<InitVirtualManResponse>>
}
