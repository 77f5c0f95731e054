/*
 * Lets a web page take a photo with the system camera and upload it, replying through the page's
 * callback. onAction saves the activity and callback and starts the camera for a result.
 * onActivityResult acts only on this action's request code and RESULT_OK, reads the saved file
 * path and calls submit. submit shows a cancelable waiting dialog, posts the file, and replies
 * with the image URL on success or status -1 on failure. The activity, callback and request fields
 * are shared across these steps, so onAction must run before a result or upload can use them.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.common.camera.SystemCameraActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.photo.PhotoUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.NetRequest2
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File

@FeAction(name = "core_userfeedbackcamera")
class CoreUserFeedbackCamera : WebAction() {
    private var activity: Activity? = null
    /**
     * Held so cancelling the waiting dialog can abort the upload in flight.
     */
    private var request: NetRequest2<*>? = null
    private var returnCallback: HybridWebView.ReturnCallback? = null
    private val log = TaggedLogger("CoreUserFeedbackCamera", true)
    private val dialogUtil = DialogUtil()
    /**
     * Fixed per instance; onActivityResult compares against it to ignore other results.
     */
    private val REQUEST_CODE = generateRequestCode()

    private fun callBackFail() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4515, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        try {
            val jo = JSONObject()
            jo.put("status", -1)
            returnCallback?.call(jo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callBackSuccess(imgurl: String, type: Int, ori: String) {
        if (PatchProxy.proxy(arrayOf<Any>(imgurl, type, ori), this, changeQuickRedirect, false, 4514, arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
        try {
            val jo = JSONObject()
            jo.put("url", imgurl)
            jo.put("type", type)
            jo.put("ori", ori)
            // Unlike callBackFail, a null callback here raises an exception that the catch only
            // prints.
            returnCallback!!.call(jo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submit(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 4513, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) return
        // Cancelling the dialog logs and cancels the upload request.
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false) { _ ->
            log.w("submit", " upload cancel")
            request?.cancel()
        }
        val input = Picture.Input.buildInput()
        // The file goes up as the "image" part with the default Picture input; the returned
        // request is kept for cancellation.
        request = Net.post(activity,
                input, "image", file,
                object : Net.SuccessListener<Picture>() {
                    override fun onResponse(response: Picture) {
                        log.i("upload", "callback upload  url = " + response.url)
                        // Type is always 1 and ori is the local file name, not its path.
                        callBackSuccess(response.url, 1, file.name)
                        dialogUtil.dismissWaitingDialog()
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError) {
                        log.e("upload", "callback upload  error = $e")
                        callBackFail()
                        dialogUtil.dismissWaitingDialog()
                    }
                })
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback), this, changeQuickRedirect, false, 4511, arrayOf<Class<*>?>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) return
        this.returnCallback = returnCallback
        this.activity = activity
        val intent = SystemCameraActivity.startCameraIntent(
                activity,
                PhotoUtils.PhotoId.ONLY_CAMERA
        )
        // With a null activity nothing starts and the page is never answered.
        activity?.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, data: Intent?) {
        val parameters = arrayOf<Any?>(webActivity, webView, requestCode, resultCode, data)
        val changeQuickRedirect = CoreUserFeedbackCamera.changeQuickRedirect
        val parameterTypes = arrayOf<Class<*>?>(Activity::class.java, HybridWebView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
        if (PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 4512, parameterTypes, Void.TYPE).isSupported) return
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        log.w("onActivityResult", "  resultCode=[$resultCode]")
        // A cancelled or failed capture returns without calling the page back.
        if (resultCode != Activity.RESULT_OK) return
        val imgPath = data?.getStringExtra("RESULT_DATA_FILE_PATH")
        // A missing or empty path only shows a toast; the page is not called back.
        if (imgPath == null || imgPath.isEmpty()) {
            DialogUtil.showToast("读取图片失败了")
            return
        }
        submit(File(imgPath))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
