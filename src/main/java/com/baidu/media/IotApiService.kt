package com.baidu.media

import com.baidu.media.fq1
import com.baidu.media.nn4
import com.baidu.media.w4h
import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.zpcloudconfig.api.RequestParams

interface IotApiService {

    /**
     * Both calls send RequestParams as a JSON body and return the Response2 wrapper, not the
     * unwrapped ApiResponse.
     */
    @fq1("Content-Type: application/json")
    @nn4("/iot-study/iotcms/getconfig")
    suspend fun getCmsConfig(@w4h requestBody: RequestParams): Response2<ApiResponse<Map<String,Any>>>

    @fq1("Content-Type: application/json")
    @nn4("/iot-openapi/assistant/permission")
    suspend fun getAssistantPermission(@w4h requestBody: RequestParams): Response2<ApiResponse<Map<String, Any>>>

}
