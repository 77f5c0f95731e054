/*
 * Answers the correctKnowledgeInfo web call with the knowledge JSON held by the PaiPiDataManager
 * singleton, then clears it so it is handed out once.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.util.Log
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import org.json.JSONObject

@FeAction(name = "correctKnowledgeInfo")
class CorrectKnowledgeInfoAction : WebAction() {
    private val TAG = "CorrectKnowledgeInfo"

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        Log.d(TAG, "onAction:params=$params")
        returnCallback?.call(PaiPiDataManager.getInstance().correctKnowledgeJson)
        // Clearing after the call means a later request gets null unless the value is set again.
        PaiPiDataManager.getInstance().correctKnowledgeJson = null
    }
}
