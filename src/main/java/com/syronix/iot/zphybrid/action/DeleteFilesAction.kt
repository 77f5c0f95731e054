/*
 * Deletes files and empties directories listed by the page in a comma-separated filePathList,
 * doing the work on a background coroutine. The empty JSON reply is sent right after the launch,
 * so it does not mean that the deletion has finished or succeeded.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.FileUtils4
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "iot_deleteFilesAction")
class DeleteFilesAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val TAG = "DeleteFilesAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                40207,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // For null params this logs the text null.
        DebugLog.i(TAG, params.toString())
        // GlobalScope ties the work to no lifecycle, so it keeps running after the page or
        // activity is gone.
        GlobalScope.launch(Dispatchers.Default) {
            params?.also {
                // optString gives an empty string for a missing key; splitting that yields one
                // empty path, which still goes through the checks below.
                it.optString("filePathList")?.also { paths ->
                    val pathArr = paths.split(",")
                    pathArr.forEach { p ->
                        if (FileUtils4.isDirectory(p)) {
                            FileUtils4.clearContents(p)
                        } else {
                            if (FileUtils4.existsPath(p)) {
                                FileUtils4.delete(p)
                            }
                        }
                    }
                }
            }
        }

        returnCallback?.call(JSONObject())
    }
}
