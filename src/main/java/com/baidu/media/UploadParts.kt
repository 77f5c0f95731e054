@file:JvmName("UploadParts")

package com.baidu.media

import com.syronix.iot.tools.AppContext
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 根据文件名获取格式代码
 *
 * @param fileName 文件名
 * @return 格式代码
 */
fun getFormatCode(fileName: String): String {
    // 根据文件扩展名判断格式
    return when {
        // A name whose only dot is at index 0 or at the very end has no usable extension and falls
        // back to "3". Case is ignored, so "A.WAV" gives "2".
        fileName.lastIndexOf('.') > 0 && fileName.lastIndexOf('.') < fileName.length - 1 -> {
            val extension = fileName.substring(fileName.lastIndexOf('.') + 1).lowercase()
            when (extension) {
                "wav" -> "2"
                "mp3" -> "3"
                "pcm" -> "1"
                else -> "3" // 默认mp3
            }
        }

        else -> "3" // 默认mp3
    }
}

/**
 * 创建文件部分
 *
 * @param file 要上传的文件
 * @param key 文件参数名
 * @return 多部分请求体
 */
fun createFilePart(file: File, key: String = "file"): MultipartBody.Part {
    //请求体构建，注意要根据文件格式契合媒体类型和文件名后缀，全局默认写 audio/*
    val requestBody: RequestBody = RequestBody.create("audio/*".toMediaTypeOrNull(), file)
    //分片部分生成，包含文件实体
    return MultipartBody.Part.createFormData(
        key, UrlEncoder.encode(file.name),
        requestBody
    )
}

/**
 * 创建文本部分
 *
 * @param value 文本值
 * @return 请求体
 */
fun createTextPart(value: String): RequestBody {
    return RequestBody.create("multipart/form-data".toMediaTypeOrNull(), value)
}

/**
 * 创建学段参数请求体
 *
 * @return 学段参数请求体
 */
fun createPeriodPart(): RequestBody {
    // When no account info or no period is available, "-1" is sent.
    val period = AccountHelper.currentAccountInfo(AppContext.getApp())?.period ?: "-1"
    return createTextPart(period)
}
