/*
 * Reads a text file from the app's H5Base64Data asset folder, Base64-encodes its contents and
 * returns the result as {"data": ...} through the web callback. onAction launches a coroutine on
 * the IO dispatcher. The flow body runs on Default and reads the file through getFromAssets, while
 * the callback runs in the collector's IO context. Any failure in reading or encoding is logged
 * and answered with an empty data string, so the page still gets a reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.util.Base64
import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

@FeAction(name = "iot_base64Data2H5")
class IotBase64Data2H5Action : WebAction() {
    private val TAG = "IotBase64Data2H5Action"
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // If a patch redirect handles this call, the method returns here and the body below does
        // not run.
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 40268, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            flow {
                // A missing params object or a missing fileName key gives an empty name.
                val fileName = params?.optString(FILENAME) ?: ""
                val jsonObject = JSONObject()
                try {
                    val fileStr = getFromAssets(fileName)
                    val byteData = fileStr?.toByteArray()
                    // NO_WRAP keeps the output on one line: a file with the lines "ab" and "cd" is
                    // read as "abcd" and becomes "YWJjZA==".
                    val base64Str = Base64.encodeToString(byteData, Base64.NO_WRAP)
                    jsonObject.put("data", base64Str)
                } catch (throwable: Throwable) {
                    LogFacade.logErrorWithThrowable(TAG, throwable.message ?: "", throwable)
                    jsonObject.put("data", "")
                }
                emit(jsonObject.toString())
            }.flowOn(Dispatchers.Default).onEach {
                returnCallback?.call(it)
            }.catch {
                LogFacade.logInfoTagged(TAG, it.toString())
                JSONObject().let { jo ->
                    jo.put("data", "")
                    returnCallback?.call(jo)
                }
            }.collect()
        }
    }

    private fun getFromAssets(fileName: String): String? {
        val proxyResult = PatchProxy.proxy(arrayOf(fileName), this, changeQuickRedirect, false, 40269, arrayOf(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        val result = StringBuilder("")
        try {
            // Names are resolved only inside the H5Base64Data asset folder.
            val inputReader = InputStreamReader(AppContext.getContext().getAssets().open("H5Base64Data/$fileName"))
            BufferedReader(inputReader).use { bufReader ->
                var line = bufReader.readLine()
                while (line != null) {
                    // readLine strips line terminators, so the lines are joined with nothing
                    // between them.
                    result.append(line)
                    line = bufReader.readLine()
                }
            }
        } catch (throwable: Exception) {
            LogFacade.logErrorWithThrowable(TAG, throwable.message ?: "", throwable)
            // An unreadable asset gives an empty string, which encodes to empty data rather than
            // reaching the flow's catch.
            return ""
        }
        return result.toString()
    }

    companion object {
        const val FILENAME = "fileName"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
