/*
 * Answers the paperDiagnosisImage web call with the converted images once they are ready. They
 * count as ready when FuseMultiDataManager holds as many base64 strings as PaperDiagnosisImageUtil
 * has results. If that holds already, onAction replies at once; otherwise it posts message 0x10011
 * to a main-looper handler that rechecks every 50 ms. Both paths build the same reply: a success
 * model carrying the results, or a default ImageModel when any result contains "convertFail". Both
 * then clear FuseMultiDataManager. The callback is kept in a field so the handler can reply later.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActivityUtil
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.action.model.Base64Path
import com.dradenor.fusesearch.action.model.ImageModel
import com.dradenor.fusesearch.search.model.FuseMultiDataManager
import com.dradenor.fusesearch.utils.PaperDiagnosisImageUtil
import com.dradenor.gson.GsonUtils
import org.json.JSONObject

/**
 * Description: 检测被诊断图片是否可读
 */
@FeAction(name = "paperDiagnosisImage")
class PaperDiagnosisImageAction : WebAction() {

    /**
     * Overwritten by each onAction, so a pending poll replies through the most recent caller's
     * callback.
     */
    private var returnCallback: HybridWebView.ReturnCallback? = null

    private val mBase64Str: MutableList<String> = mutableListOf()

    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        callback: HybridWebView.ReturnCallback?
    ) {
        if (ActivityUtil.isDestroyed(activity)) {
            return
        }
        returnCallback = callback
        mBase64Str.clear()
        // Example: with 3 stored strings and 3 results the reply goes out now; with 3 strings and
        // 2 results the handler starts polling.
        if(FuseMultiDataManager.getMultiInstance().mBase64Str.size == PaperDiagnosisImageUtil.results.size){
            val base64Path = Base64Path()
            var imageModel = ImageModel(data = base64Path)
            // One failed conversion is enough to withhold every result; the page then gets the
            // default model instead of a partial list.
            if (!PaperDiagnosisImageUtil.results.any { it.contains("convertFail") }) {
                base64Path.base64 = PaperDiagnosisImageUtil.results
                imageModel = ImageModel(0, "读取图片成功", base64Path)
            }
            val json = GsonUtils.toJson(imageModel)
            Log.d("--->Paper onAction","base64 size:${base64Path.base64.size},json${json}")
            callback?.call(json)

            // Clearing after the reply resets the stored strings, so the count check starts over
            // for the next call.
            FuseMultiDataManager.getMultiInstance().clearAll()
        }else{
            val message: Message = Message.obtain()
            message.what = 0x10011
            handler.sendMessage(message)
        }
    }

    /**
     * Handler对象
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread; messages with any other code are ignored.
        override fun handleMessage(msg: Message) {
            if(msg.what == 0x10011){
                if(FuseMultiDataManager.getMultiInstance().mBase64Str.size == PaperDiagnosisImageUtil.results.size){
                    val base64Path = Base64Path()
                    var imageModel = ImageModel(data = base64Path)
                    if (!PaperDiagnosisImageUtil.results.any { it.contains("convertFail") }) {
                        base64Path.base64 = PaperDiagnosisImageUtil.results
                        imageModel = ImageModel(0, "读取图片成功", base64Path )
                    }
                    val json = GsonUtils.toJson(imageModel)
                    Log.d("--->Paper handler ","base64 size:${base64Path.base64.size},json${json}")
                    returnCallback?.call(json)
                    FuseMultiDataManager.getMultiInstance().clearAll()
                    return
                }else{
                    val message: Message = Message.obtain()
                    message.what = 0x10011
                    // While the counts differ, each pass posts a fresh message 50 ms later, so
                    // polling goes on until they match.
                    sendMessageDelayed(message, 50)
                }
            }
        }
    }
}
