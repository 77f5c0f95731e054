package com.baidu.media

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.syronix.iot.http.bean.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The pad's speech evaluation service, as the recognition-then-evaluation engines ([AsrEvaluateImpl],
 * [ZybAsrIFlyEvaluateImpl]) call it (looked up from Koin, [serviceModule]): the recording as a file part, the
 * recognised text, the audio format code of the file's name and the evaluation provider as text parts; the answer
 * is the pad's reply envelope whose data is the evaluation result JSON.
 */
interface SpeechEvaluateApi {
    suspend fun evaluateSpeech(
        file: MultipartBody.Part,
        text: RequestBody,
        format: RequestBody,
        provider: RequestBody
    ): Response2<ApiResponse<JsonElement>>
}

/**
 * [SpeechEvaluateApi] over the shared OkHttp client: the tree's service builder sends JSON bodies and forms only,
 * so the multipart upload is built here, as [CircleVirtualManRepositoryImpl.screenInit] does, against the "main"
 * base URL of the environment config. Values the tree doesn't hold (GUIDE.md's rule): the path, the plainest one
 * beside the pad's other iot-ask calls, and the text parts' names, those of the parameters.
 */
class SpeechEvaluateApiImpl : SpeechEvaluateApi {

    override suspend fun evaluateSpeech(
        file: MultipartBody.Part,
        text: RequestBody,
        format: RequestBody,
        provider: RequestBody
    ): Response2<ApiResponse<JsonElement>> = withContext(Dispatchers.IO) {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addPart(file)
            .addFormDataPart("text", null, text)
            .addFormDataPart("format", null, format)
            .addFormDataPart("provider", null, provider)
            .build()
        val url = EnvConfigHolder.envManager.resolveUrl("main").trimEnd('/') + EVALUATE_SPEECH_PATH
        val request = Request.Builder().url(url).post(form).build()
        val raw = OkHttpClientUtils.getClient().newCall(request).execute()
        val content = raw.body?.string() ?: ""
        if (raw.isSuccessful) {
            val type = object : TypeToken<ApiResponse<JsonElement>>() {}.type
            Response2.success(Gson().fromJson<ApiResponse<JsonElement>>(content, type), raw)
        } else {
            Response2.error(content.toResponseBody(raw.body?.contentType()), raw)
        }
    }

    private companion object {
        const val EVALUATE_SPEECH_PATH = "/iot-ask/ask/evaluateSpeech"
    }
}
