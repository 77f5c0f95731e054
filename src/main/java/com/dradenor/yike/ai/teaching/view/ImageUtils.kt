/*
 * Downloads question images to local files, shrinks a local image into a PNG data URI, and writes
 * a string into one asset of a Lottie JSON file. downloadList runs downloadPicWithPath for each
 * item in order inside the activity's lifecycle scope, then calls back on the UI thread.
 * downloadPicWithPath reports failure by returning null instead of throwing. imageToBase64 and
 * replaceLottieImage are independent suspend helpers that do their work on the Default dispatcher.
 */
package com.dradenor.yike.ai.teaching.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.baidu.media.GsonHolder
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.net.OkHttpClientFactory
import com.dradenor.yike.ai.teaching.data.QuestionPicInfo
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object ImageUtils {
    val L = TaggedLogger("AITeaching", true)
    val TAG = "ImageUtils"

    /**
     * Downloads run one after another, not in parallel. The callback fires once after every item
     * has been attempted, however many failed. It is skipped if the activity's lifecycle scope is
     * cancelled first.
     */
    fun downloadList(activity: LiveBaseActivity, showQuestionPicList: List<QuestionPicInfo>, callback: () -> Unit) {
        activity.lifecycleScope.launch {
            showQuestionPicList.forEach {
                try {
                    downloadPicWithPath(it.url, it.path)
                } catch (e: Exception) {
                    L.e(TAG, "下载图片失败: ${it.url}", e)
                }
            }
            activity.runOnUiThread {
                callback()
            }
        }
    }

    /**
     * 通过url指定文件路径，下载图片
     * @param url 网络地址
     * @param path 完整的文件路径（包括文件名）
     * @return 保存好的文件
     */
    suspend fun downloadPicWithPath(url: String, path: String): File? {
        return withContext(Dispatchers.Default) {
            try {
                val targetFile = File(path)
                // A non-empty file already at the path counts as cached, so it is returned without
                // any network request.
                if (targetFile.exists() && targetFile.isFile && targetFile.length() > 0) {
                    return@withContext targetFile
                }
                // timeouts of 10 s and 15 s
                val client = OkHttpClientFactory.getInstance().createClientBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder().url(url).build()
                // execute() blocks a Default dispatcher thread until a response arrives or the 10
                // s connect or 15 s read timeout ends it.
                val response = client.newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext null
                }
                val responseBody = response.body ?: return@withContext targetFile
                val bis = responseBody.byteStream() ?: return@withContext targetFile
                bis.use { input ->
                    try {
                        FileOutputStream(targetFile).use { output ->
                            input.copyTo(output)
                        }
                    } catch (e: Exception) {
                        // Deleting the partial file keeps the cache check above from accepting it
                        // on a later call. The rethrow reaches the outer catch, which returns
                        // null.
                        targetFile.delete()
                        throw e
                    }
                }
                targetFile
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 将图片本地路径转换为 Base64 编码的字符串
     * @param file 图片地址
     * @return Base64 编码的字符串
     */
    suspend fun imageToBase64(file: File): String? {
        return withContext(Dispatchers.Default) {
            try {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                // The image is scaled to 120x120 whatever its aspect ratio, so a 400x200 image is
                // stretched vertically. A file that cannot be decoded fails here and yields null
                // through the catch.
                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 does not change the output.
                resizedBitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    byteArrayOutputStream
                )
                // The prefix turns the result into a data URI. NO_WRAP keeps the Base64 text free
                // of line breaks.
                val padding = "data:image/png;base64,"
                "$padding${Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)}"
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 替换json格式的文件中的base64属性
     * @param context Activity
     * @param lottieJsonAssetPath json文件名
     * @param newBase64 base64字符串
     */
    suspend fun replaceLottieImage(context: Context, lottieJsonAssetPath: String, newBase64: String): String {
        return withContext(Dispatchers.Default) {
            try {
                // 读取JSON文件
                val inputStream = context.assets.open(lottieJsonAssetPath)
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
                val jsonString = reader.readText()
                inputStream.close()

                // 解析JSON为JsonObject
                val gson = GsonHolder.gson
                // A missing "assets" array, or one with fewer than three entries, makes a later
                // step throw, which ends in the empty-string result.
                val jsonObject: JsonObject = gson.fromJson(jsonString, JsonObject::class.java)

                // 获取assets数组
                val assets = jsonObject.getAsJsonArray("assets")

                // 修改第三个asset的p属性为base64
                val firstAsset = assets[2].asJsonObject
                firstAsset.addProperty("p", newBase64)

                // 转换回JSON字符串并返回
                return@withContext gson.toJson(jsonObject)
            } catch (e: Exception) {
                // Any failure returns an empty string rather than null, so callers must check for
                // empty text.
                e.printStackTrace()
                ""
            }
        }
    }
}
