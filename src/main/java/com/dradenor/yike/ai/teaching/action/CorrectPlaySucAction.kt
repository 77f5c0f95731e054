/*
 * Handles the "correctPlay" page action by reading a list of CDN URLs and an action type from the
 * page's JSON and asking the play component service to play all the URLs as one slice. Playback
 * events come back through an H5PlayCallback. Each event becomes a small JSON object whose "event"
 * key names it, and it is sent to the page through LanvatiaResultCallback.callNative, tagged with
 * the page's action_type. A missing service or an empty URL list ends the action early without any
 * reply to the page. A toast is shown in those cases only when isQaOrDebug2() is true.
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
import com.dradenor.yike.ai.teaching.service.H5PlayCallback
import com.dradenor.yike.ai.teaching.service.PlayComponentService
import com.dradenor.yike.ai.teaching.service.SliceVideoInfo
import com.dradenor.yike.lanvatia.util.LanvatiaResultCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "correctPlay")
class CorrectPlaySucAction : WebAction() {

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback) {
        AITeachingUtil.L.e("action", "correctPlay json = $jsonObject")
        // A null service means nothing is played and returnCallback is never invoked.
        val playService = ControllerProvider.getInstance().getService(PlayComponentService::class.java)
        if (playService == null) {
            AITeachingUtil.L.e("action", "correctPlay service is null")
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查播放组件是否正常")
            }
            return
        }

        // getJSONArray throws JSONException when the key is absent or not an array, and that
        // exception leaves onAction. The empty-array fallback applies only when jsonObject itself
        // is null, which then hits the empty-list check below.
        val urlList: JSONArray = jsonObject?.getJSONArray("cdn_url_list") ?: JSONArray()
        // getString also throws when action_type is missing, so the empty string is used only for
        // a null jsonObject.
        val actionType = jsonObject?.getString("action_type") ?: ""

        if (urlList.length() == 0) {
            AITeachingUtil.L.e("action", "correctPlay urlList is null")
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查播放参数")
            }
            return
        }

        // Copies the URLs in page order. For example, ["a","b"] becomes ["a","b"] and is played as
        // one SliceVideoInfo("h5action", [a, b]), not as two slices.
        val urls = (0 until urlList.length()).map {
            urlList.getString(it)
        }
        val videos = listOf(SliceVideoInfo("h5action", urls))
        AITeachingUtil.L.e("action", "correctPlay videos = $videos")
        playService.startPlay(videos, object : H5PlayCallback {
            override fun onPlayStart() {
                AITeachingUtil.L.e("action", "correctPlay onPlayStart")
                val json = JSONObject()
                json.put("event", "playStart")
                // The start event always reports a duration of 0.
                json.put("duration", 0)
                LanvatiaResultCallback.callNative(returnCallback, actionType, json)
            }

            override fun onPlayError(code: Int, msg: String) {
                AITeachingUtil.L.e("action", "correctPlay onPlayError code = $code, msg = $msg")
                val json = JSONObject()
                json.put("event", "playError")
                json.put("code", code)
                json.put("msg", msg)
                // The callback's code and msg are passed through unchanged, so the page sees the
                // play component's own error values.
                LanvatiaResultCallback.callNative(returnCallback, actionType, json)
            }

            override fun onPlayComplete() {
                AITeachingUtil.L.e("action", "onPlayComplete")
                val json = JSONObject()
                json.put("event", "playComplete")
                LanvatiaResultCallback.callNative(returnCallback, actionType, json)
            }

            override fun onPlayUpdate(duration: Long, process: Long) {
                AITeachingUtil.L.e("action", "onPlayUpdate duration = $duration, process = $process")
                val json = JSONObject()
                json.put("event", "playTimeUpdate")
                // The page receives the process argument under the "duration" key; the callback's
                // duration argument is only logged.
                json.put("duration", process)
                LanvatiaResultCallback.callNative(returnCallback, actionType, json)
            }
        })
    }
}
