/*
 * Opens a camera-and-crop screen whose class is looked up by name at run time, and reports the
 * path of the cropped image back to the page. onAction builds a timestamped target path under the
 * public Pictures folder and passes it in the intent. It then launches through whichever result
 * host the activity offers, trying ZpWebActivity first and then ActivityResultHost. On RESULT_OK
 * the callback receives a JSON object with filePath, and the gallery is asked to rescan that file.
 * Any other result code leaves the page without a reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

import com.baidu.media.ActivityResultHost
import com.baidu.media.DebugLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.ZpWebActivity
import com.dradenor.annotation.FeAction

import java.io.File

import org.json.JSONObject

@FeAction(name = "iot_takePicAndCrop")
class TakePicAndCropAction: WebAction() {
    val TAG = "TakePicAndCropAction"
    val KEY_CROP_IMAGE_FILE_PATH = "key_crop_image_file_path"
    val CROP_IMAGE_RESULT_FILE_PATH = "crop_image_result_file_path"
    val KEY_SHOW_SWITCH_BUTTON = "key_show_switch_button"

    /**
     * 通知相册扫描更新图片
     */
    fun notifyGallery(context: Context, filePath: String) {
        val contentUri = Uri.fromFile(File(filePath))
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = contentUri
        context.sendBroadcast(scanIntent)
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if(activity != null) {
            try {
                // For example, a timestamp of 1234 gives Pictures/cropImages/pic_1234.jpg. The
                // cropImages folder is not created here.
                val saveImagePath: String =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                    "/cropImages/pic_" + System.currentTimeMillis() + ".jpg"
                // When this class is not on the classpath, the ClassNotFoundException lands in the
                // first catch below, only a warning is logged, and the page gets no reply.
                val cls = Class.forName("com.syronix.iot.pad.smarteye.takepic.activity.TakePicActivity");
                val intent = Intent(activity, cls)
                intent.putExtra(KEY_CROP_IMAGE_FILE_PATH, saveImagePath)
                // 展示切换按钮
                intent.putExtra(KEY_SHOW_SWITCH_BUTTON, true)
                // An activity that is neither of the two host types launches nothing, so the
                // callback is never called.
                if (activity is ZpWebActivity) {
                    activity.launchForResult(intent) { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_OK) {
                            DebugLog.d(TAG, "on activity result ok,ZpWebActivity")
                            // A missing extra becomes an empty path, which is still returned to
                            // the page and still sent to the media scanner.
                            val resultFilePath = data?.getStringExtra(CROP_IMAGE_RESULT_FILE_PATH) ?: ""
                            val result = JSONObject()
                            result.put("filePath", resultFilePath)
                            returnCallback?.call(result)
                            // 通知相册刷新裁切后图片
                            notifyGallery(activity, resultFilePath)
                        }
                    }
                } else if (activity is ActivityResultHost) {
                    (activity as ActivityResultHost).launchForResult(intent) { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_OK) {
                            DebugLog.d(TAG, "on activity result ok,StartActivityProvider")
                            val resultFilePath = data?.getStringExtra(CROP_IMAGE_RESULT_FILE_PATH) ?: ""
                            val result = JSONObject()
                            result.put("filePath", resultFilePath)
                            returnCallback?.call(result)
                            // 通知相册刷新裁切后图片
                            notifyGallery(activity, resultFilePath)
                        }
                    }
                }
            } catch (e: ClassNotFoundException) {
                DebugLog.w(TAG, "请引用拍照库 com.syronix.iot.pad.smarteye:takepiclib:xxx")
            } catch (e: Exception) {
                DebugLog.e(TAG, e.message?:"", e)
            }

        }
    }
}
