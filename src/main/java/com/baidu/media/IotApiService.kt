/*
 * Declares two suspend POST calls that send RequestParams as a JSON body and return Response2
 * around an ApiResponse whose payload is a string-keyed map.
 */
package com.baidu.media

import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.zpcloudconfig.api.RequestParams

interface IotApiService {

    @Headers("Content-Type: application/json")
    @Post("/iot-study/iotcms/getconfig")
    suspend fun getCmsConfig(@Body requestBody: RequestParams): Response2<ApiResponse<Map<String,Any>>>

    @Headers("Content-Type: application/json")
    @Post("/iot-openapi/assistant/permission")
    suspend fun getAssistantPermission(@Body requestBody: RequestParams): Response2<ApiResponse<Map<String, Any>>>

}
