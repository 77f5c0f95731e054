/*
 * Validation of the input runs on the calling thread, which also gets the answer for a missing or
 * comma-less img. Decoding, type detection and the file write run in a GlobalScope coroutine on
 * the default dispatcher. Every answer from the coroutine is switched to the main thread first.
 * The file's extension comes from the decoded bytes, not from the data URL's prefix.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.util.Base64
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLogger2
import com.baidu.media.FileFormatDetector
import com.baidu.media.getCacheFile
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import java.io.FileOutputStream
import java.io.IOException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Saves a picture the page holds as a data URL ("img": "data:image/png;base64,...") as a file in the cache folder and
 * answers its path ({"path": ...}); a picture without its data is answered with the reason under "errorMessage".
 */
@FeAction(name = "iot_imageBase64Data2ImageFile")
class ImageBase64Data2ImageFileAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val img = params?.optString("img")
        if (img.isNullOrEmpty()) {
            returnCallback?.call(JSONObject().apply { put("errorMessage", "img is null or empty") })
            return
        }
        //格式：前缀,base64 数据
        val splitImg = img.split(",")
        // The string is split on every comma, and only element 1 is used.
        // "data:image/png;base64,AAAA" gives ["data:image/png;base64", "AAAA"], while a string
        // without any comma gives one element and this error.
        if (splitImg.size < 2) {
            returnCallback?.call(JSONObject().apply { put("errorMessage", "splitImg数据为空 || splitImg.数量 < 2") })
            return
        }

        GlobalScope.launch {
            val decoded = try {
                // Invalid Base64 makes decode throw IllegalArgumentException. It is answered on
                // the main thread and the coroutine ends.
                Base64.decode(splitImg[1], Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "base64 decode failed") })
                }
                return@launch
            }
            // "jpg" is used when the detector returns null, whatever the prefix said.
            val extension = FileFormatDetector.detect(decoded) ?: "jpg"
            // This gives names like iot_base64_img_<millis>_<random>.png. The non-negative random
            // part keeps two saves in the same millisecond from overwriting each other.
            val fileName = "$SAVED_FILE_PREFIX${System.currentTimeMillis()}_${Random.nextLong(Long.MAX_VALUE)}.$extension"
            val file = getCacheFile(AppContext.getApp(), fileName)
            AppLogger2.d(TAG, "filePath = ${file?.absolutePath}")
            if (file == null) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "文件为空") })
                }
                return@launch
            }
            try {
                // use closes the stream even when write throws, and that IOException is caught
                // below.
                FileOutputStream(file).use {
                    it.write(decoded)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "write file failed") })
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                returnCallback?.call(JSONObject().apply { put("path", file.absolutePath) })
            }
        }
    }

    companion object {
        const val SAVED_FILE_PREFIX = "iot_base64_img_"

        val TAG = ImageBase64Data2ImageFileAction::class.simpleName
    }
}
