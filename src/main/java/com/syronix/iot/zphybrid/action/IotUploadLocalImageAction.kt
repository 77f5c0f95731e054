/*
 * Handles the "iot_uploadLocalImage" web action by uploading each local image listed in the params
 * and returning one JSON string to the web page. onAction starts on the main thread, runs
 * imagePathListData on a background dispatcher and waits for it. imagePathListData calls
 * postImgList for each entry, and postImgList suspends in postImg until the upload callback
 * resumes it. The uploads therefore run one at a time, in input order.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ApiResult2
import com.baidu.media.DebugLog
import com.baidu.media.UploadCallback
import com.syronix.iot.pad.lib.http.okhttp.OkHttpServer
import com.dradenor.annotation.FeAction
import http.config.UploadParams
import http.model.UploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import java.io.File
import kotlin.coroutines.resume
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "iot_uploadLocalImage")
class IotUploadLocalImageAction : WebAction() {
	override fun onAction(
		activity: Activity,
		params: JSONObject?,
		returnCallback: HybridWebView.ReturnCallback?
	) {
		GlobalScope.launch(Dispatchers.Main) {
			val result = JSONObject()

			// The lambda fills result before await returns, so the JSON is complete when it is
			// serialized below.
			async(Dispatchers.Default) {
				imagePathListData(params) {
					result.put(IMG_LIST, it)
				}
			}.await()

			val resultStr = result.toString()
			DebugLog.d(TAG, "result:${resultStr}")
			// The reply always holds an imgList key; it is an empty array when params or
			// imgPathList is missing.
			returnCallback?.call(resultStr)
		}
	}


	private companion object {
		private const val TAG = "IotUploadLocalImageAction"

		private const val IMG = "img"
		private const val IMG_LIST = "imgList"
		private const val PATH = "path"
		private const val URL = "url"
		private const val IMG_PATH = "imgPath"
		private const val LOCAL_PATH = "localPath"
		private const val IMG_PATH_LIST = "imgPathList"

		@Deprecated("https://upload.example/api/1.0/upload")
		const val SAVED_FILE_SUFFIX = ".png"

		@Deprecated("https://upload.example/api/1.0/upload")
		const val SAVED_FILE_PREFIX = "iot_upload_img_"
	}

	data class ImgInfo(val path: String, val url: String)

	private suspend fun imagePathListData(
		params: JSONObject?,
		jsonArray: (JSONArray) -> Unit
	) {
		val imgPathList = params?.optJSONArray(IMG_PATH_LIST)
		if (imgPathList == null) {
			DebugLog.d(TAG, "imgPathListIsEmpty")
			jsonArray(JSONArray())
			return
		}
		val result = JSONArray()
		val imgPathListCount = imgPathList.length()
		DebugLog.d(TAG, "imgPathListCount:${imgPathListCount}")
		for (index in 0 until imgPathListCount) {
			val jsonObject = imgPathList.getJSONObject(index)
			// An entry without imgPath still adds an empty object, because optString gives "" and
			// that file does not exist.
			jsonObject?.optString(IMG_PATH)?.let { imagePath ->
				val image = postImgList(imagePath)
				DebugLog.d(TAG, "image:${image}")
				result.put(image)
			}
		}
		jsonArray(result)
	}

	private suspend fun postImgList(imagePath: String): JSONObject {
		val file = File(imagePath)
		// A missing file still adds an empty object, which keeps the output array aligned index by
		// index with the input.
		if (!file.exists()) {
			return JSONObject()
		}
		// A failed upload gives "" for both path and url, so the entry still carries its
		// localPath.
		val (path, url) = postImg(file)
		val asJson = JSONObject()
		asJson.put(PATH, path)
		asJson.put(URL, url)
		asJson.put(LOCAL_PATH, imagePath)

		return asJson
	}

	// Uploads the file; on failure or incomplete data resumes with an empty ImgInfo
	private suspend fun postImg(
		bitmap: File,
	): ImgInfo = suspendCancellableCoroutine {
		OkHttpServer.getInstance().postFile(
			UploadParams(bitmap, "image/*"),
			object : UploadCallback {
				override fun onFailed(call: Call?, e: ApiResult2) {
					it.resume(ImgInfo("", ""))
				}

				override fun onSuccess(call: Call?, res: UploadResult) {
					val data = res.data
					if (data == null || data.path == null || data.url == null) {
						it.resume(ImgInfo("", ""))
					} else {
						it.resume(ImgInfo(data.path, data.url))
					}
				}
			}
		)
	}
}
