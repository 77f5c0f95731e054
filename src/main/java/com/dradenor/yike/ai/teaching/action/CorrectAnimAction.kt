/*
 * Handles the page's correctAnim call by mapping the numeric type field to one of the teaching
 * room activity's animations. Type 1 plays the card animation for tid, 2 plays the flower
 * animation, and 3 plays the stick animation.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.ai.teaching.AITeachingUtil
import org.json.JSONObject

@FeAction(name = "correctAnim")
class CorrectAnimAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?,
                          returnCallback: HybridWebView.ReturnCallback?) {
        AITeachingUtil.L.e("action", "correctAnim json = $jsonObject")
        // Any other activity or any other type value does nothing. A missing type reads as -1 and
        // a null JSON reads as 0, so neither plays an animation.
        if (activity is AITeachingRoomActivity) {
            val type = jsonObject?.optInt("type", -1) ?: 0
            val tid = jsonObject?.optString("tid", "") ?: ""
            if (type == 1) {
                activity.playCardAnim(tid)
            }
            if (type == 2) {
                activity.playFlowerAnim()
            }
            if (type == 3) {
                activity.playStickAnim()
            }
        }
    }
}
