/*
 * Handles the "correctPrePlay" page action by turning each string in preloadList into its own
 * SliceVideoInfo, keyed by its index, and handing the whole list to the play component's preload.
 * Nothing is replied to the page, including when the service is missing.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.service.PlayComponentService
import com.dradenor.yike.ai.teaching.service.SliceVideoInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "correctPrePlay")
class CorrectPreCacheAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AITeachingUtil.L.e("action", "correctPrePlay json = $jsonObject")
        val playService = ControllerProvider.getInstance().getService(PlayComponentService::class.java)
        if (playService == null) {
            AITeachingUtil.L.e("action", "correctPlay service is null")
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查播放组件是否正常")
            }
            return
        }
        // getJSONArray throws when preloadList is absent. The empty array is used only when
        // jsonObject is null, and in that case preload is still called, with an empty list.
        val urlList: JSONArray = jsonObject?.getJSONArray("preloadList") ?: JSONArray()
        val videoList = mutableListOf<SliceVideoInfo>()
        for (i in 0 until urlList.length()) {
            val videos = urlList.getString(i)
            // Each URL becomes a single-URL slice named by its position. For example, ["u0","u1"]
            // yields ("0", [u0]) and ("1", [u1]).
            videoList.add(SliceVideoInfo(i.toString(), listOf(videos)))
        }
        playService.preload(videoList)
    }
}
