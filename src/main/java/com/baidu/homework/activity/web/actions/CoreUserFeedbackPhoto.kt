/*
 * Lets the web page pick a photo or video from the gallery, uploads it, and reports the result
 * back to the page. onAction saves the activity and page callback and starts the gallery.
 * onActivityResult passes the chosen path to submit, which checks size and type and routes to
 * submitImage or submitVideo. Both show a cancellable waiting dialog and keep the running request
 * in a shared field so cancelling can abort it. Each finishes through callBackSuccess or
 * callBackFail.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.webkit.MimeTypeMap
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.media.NetRequest2
import com.baidu.homework.common.camera.SystemCameraActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.net.model.v1.Video
import com.baidu.homework.common.photo.PhotoUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import java.io.File
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "core_userfeedbackphoto")
class CoreUserFeedbackPhoto : WebAction(){
    private val log = TaggedLogger("CoreUserFeedbackPhoto", true)

    private val dialogUtil = DialogUtil()
    /**
     * Set in onAction; the upload methods pass it to the dialog and the network call, so submit
     * relies on onAction having run first.
     */
    private var activity: Activity? = null
    /**
     * Holds the most recent upload so the waiting dialog's cancel listener can cancel it; each
     * submit replaces it.
     */
    private var request: NetRequest2<*>? = null
    private var returnCallback: HybridWebView.ReturnCallback? = null
    /**
     * onActivityResult ignores results whose request code differs from this one.
     */
    private val REQUEST_CODE = WebAction.generateRequestCode()

    /**
     * Reports failure to the page as a JSON object whose status is -1, without url or type fields.
     */
    private fun callBackFail() {
        try {
            val ret = JSONObject()
            ret.put("status", -1)
            returnCallback?.call(ret)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * @param url 上传成功后返回的url地址
     * @param type 必须，返回给H5这个的类型图文还是视频，图文=1，视频=2
     */
    private fun callBackSuccess(url: String, type: Int, ori: String = "", cover: String = "") {
        // For images, ori is the local file name and cover stays empty; for videos, both come from
        // the server response.
        try {
            val ret = JSONObject().apply {
                put("url", url)
                put("type", type)
                put("ori", ori)
                put("cover", cover)
            }

            returnCallback!!.call(ret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submitImage(file: File) {
        // Cancelling the waiting dialog aborts whatever upload is stored in request at that
        // moment.
        val webCancelListener = DialogInterface.OnCancelListener {
            log.w("submit", " upload cancel");
            request?.cancel();
        }
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, webCancelListener)

        // Uploads the file under the form field image. Success reports type 1 with the file name
        // as ori. Failure shows the server's error text as a toast and reports status -1. Both
        // paths close the waiting dialog.
        val input: Picture.Input = Picture.Input.buildInput()
        request = Net.post(activity, input, "image", file, object : Net.SuccessListener<Picture>() {
            override fun onResponse(response: Picture) {
                log.i("upload", "callback upload image url = " + response.url)
                callBackSuccess(response.url, 1, file.getName())
                dialogUtil.dismissWaitingDialog()
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                log.e("upload", "callback upload image error=" + error + " file=" + file.absolutePath + " exists=" + file.exists() + " length=" + file.length())
                ToastUtils.showShortToast(error.errorCode.errorInfo)
                callBackFail()
                dialogUtil.dismissWaitingDialog()
            }
        })
    }

    private fun submitVideo(file: File) {
        val webCancelListener = DialogInterface.OnCancelListener {
            log.w("submit", " upload cancel");
            request?.cancel();
        }
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, webCancelListener)

        val input: Video.Input = Video.Input.buildInput()
        // Unlike images, the video goes under the form field file, success reports type 2 with the
        // server's ori and cover, and failure shows no toast.
        request = Net.post(activity, input, "file", file, object : Net.SuccessListener<Video>() {
            override fun onResponse(response: Video) {
                log.i("upload", "callback upload video response = $response  ")
                callBackSuccess(response.url, 2, response.ori, response.cover)
                dialogUtil.dismissWaitingDialog()
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                log.w("upload", "callback upload video error=" + error + " file=" + file.absolutePath + " exists=" + file.exists() + " length=" + file.length())
                callBackFail()
                dialogUtil.dismissWaitingDialog()
            }
        })
    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback?) {
        this.returnCallback = returnCallback
        this.activity = activity
        //调起相册
        val intent: Intent = SystemCameraActivity.startGalleryIntent(activity, PhotoUtils.PhotoId.GALLERY)
        // The picker is started with the saved request code so onActivityResult can recognise its
        // result.
        activity?.startActivityForResult(intent, REQUEST_CODE)

    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen file's path in this extra; a missing or empty path
            // shows a read-failure toast instead of uploading.
            val path = data?.getStringExtra("RESULT_DATA_FILE_PATH")
            if (path != null && path.length != 0) {
                submit(File(path))
            } else {
                DialogUtil.showToast("读取失败")
            }
        }
    }

    /**
     * Rejects large files, then chooses video or image upload by MIME type, falling back to the
     * file suffix when the extension has no known MIME type.
     */
    fun submit(file: File) {
        //判断文件大小
        if (file.length() / 1024 > 50 * 1024) {
            DialogUtil.showToast("文件太大，超出50M了")
            return
        }
        //根据后缀判断文件类型
        val extName = MimeTypeMap.getFileExtensionFromUrl(file.toString())
        val ft = MimeTypeMap.getSingleton()
        val mimeType = ft.getMimeTypeFromExtension(extName)
        //单独处理mp4的判断
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".mp4", true)) {
            submitVideo(file)
            return
        }
        //单独处理mov的判断
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".mov", true)) {
            submitVideo(file)
            return
        }
        if (mimeType?.contains("video") == true) {
            submitVideo(file)
            return
        }
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".png", true)) {
            submitImage(file)
            return
        }
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".jpg", true)) {
            submitImage(file)
            return
        }
        if (mimeType?.contains("image") == true) {
            submitImage(file)
            return
        }
        // Reached when the MIME type is neither video nor image and the suffix is not one of the
        // four listed; nothing is reported to the page.
        DialogUtil.showToast("文件格式应为jpg/png/mov/mp4")
    }
}
