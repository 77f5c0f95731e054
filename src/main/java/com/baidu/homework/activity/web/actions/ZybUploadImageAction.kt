/*
 * Lets a web page pick images for the app_zyb_uploadImage bridge call. onAction builds a
 * PictureUploader from the count, requestWidth and maxSize parameters and opens the picker. Its
 * callback returns the reported paths as an images array. onActivityResult forwards results to the
 * photoPicker kept in the field, so that field must survive between the two calls.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.media.PictureUploader
import com.baidu.media.UploadGuard
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.SafeNumberUtils
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "app_zyb_uploadImage")
class ZybUploadImageAction : WebAction() {

    private var photoPicker: PictureUploader? = null

    private val defaultMaxCount = 6
    /**
     * Evaluated on first access, which is the first onAction that gets past the activity check,
     * because it is always passed as the fallback.
     */
    private val defaultWidth by lazy { ScreenUtil.getScreenWidth() }
    private val defaultSize = 500

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // An invalid activity ends the call at once with an empty result.
        if (UploadGuard.isActivityInvalid(activity)) {
            returnCallback?.call(JSONObject())
            return
        }
        // Each value is read as a string and converted by SafeNumberUtils, with the matching
        // default (6, the screen width, 500) passed as the fallback.
        val maxCount = SafeNumberUtils.toInt(params?.optString(MAX_COUNT), defaultMaxCount)
        val requestWidth = SafeNumberUtils.toInt(params?.optString(REQUEST_WIDTH), defaultWidth)
        val maxSize = SafeNumberUtils.toInt(params?.optString(MAX_SIZE), defaultSize)
        photoPicker = PictureUploader()
            .setActivity(activity)
            .setMaxFileSize(maxSize)
            .setMaxHeight(requestWidth)
            .setMaxCount(maxCount)
            .openPicker()
            .setCallback { paths ->
                val data = JSONObject()
                // Null or empty paths give an empty object with no images key.
                if (!paths.isNullOrEmpty()) {
                    val imagesArray = JSONArray()
                    paths.forEach {
                        imagesArray.put(it)
                    }
                    data.put(OUTPUT_IMAGES, imagesArray)
                }
                returnCallback?.call(data)
            }
    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        photoPicker?.onActivityResult(requestCode, resultCode, data)
    }

    private companion object {

        @Deprecated("")
        const val MAX_COUNT = "count"

        @Deprecated("")
        const val REQUEST_WIDTH = "requestWidth"

        @Deprecated("")
        const val MAX_SIZE = "maxSize"

        @Deprecated("")
        const val OUTPUT_IMAGES = "images"
    }
}
