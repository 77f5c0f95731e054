/*
 * Handles the iot_showImageDetail call by opening ImageShowActivity for the image URL the page
 * sends in imgUrl.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Intent

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.imageshow.ImageShowActivity
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_showImageDetail")
class ShowImageDetailAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        val intent = Intent(activity, ImageShowActivity::class.java)
        // When params is null, the key_image_url extra is stored as null.
        intent.putExtra("key_image_url", params?.getString("imgUrl"))
        // Without an activity, the intent is built but never started. In both cases the page gets
        // no callback.
        activity?.startActivity(intent)
    }
}
