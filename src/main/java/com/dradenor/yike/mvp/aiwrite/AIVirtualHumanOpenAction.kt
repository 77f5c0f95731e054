/*
 * Handles "AIVirtualHumanOpen": it builds a FrameLayout placed and sized from the params x, y,
 * width and height, adds it to the container's content view, and passes it to the speak service.
 * Success is reported late: status 1 is sent only from the first-frame listener. Status 0 is sent
 * at once if getInitTxPeopleResult returns false, and the listener is then cleared so a late frame
 * does not report success as well. When params is null, nothing but the decode init runs and the
 * callback is never called.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.people.ITxPeopleFirstFrameListener
import com.dradenor.yike.mvp.people.ITxPeopleSpeakService
import com.dradenor.yike.mvp.people.TxPeopleConstant
import org.json.JSONObject
import kotlin.math.ceil

@FeAction(name = "AIVirtualHumanOpen")
public class AIVirtualHumanOpenAction: WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("", "开启数字人，创建布局")
        val iAiWriteActionService = ControllerProvider.getInstance().getManager(
            IAiWInteractActionService::class.java
        )
        // Runs before the params check, so it happens even when params is null.
        iAiWriteActionService?.initZmsDecode()
        if(params != null){
            var parentView = ContainerManager.getInstance().content
            // If content is not a ViewGroup, the view is never attached but is still handed to the
            // service.
            val parent = if (parentView is ViewGroup) parentView else null
            //创建layoutParams
            val layoutParams = createLayoutParams(params)
            //创建view
            val childView = createBackgroundView(activity, params)
            parent?.addView(childView, layoutParams)
            val peopleService = ControllerProvider.getInstance().getManager(
                ITxPeopleSpeakService::class.java
            )
            peopleService?.run {
                // The listener is registered before initVhMan, so a first frame that arrives
                // during init is still caught.
                setFirstPeopleGetFrame(object : ITxPeopleFirstFrameListener{
                    override fun peopleHaveFirstFrame() {
                        //有第一帧才回调成功
                        val resultJson = JSONObject()
                        resultJson.put("status", 1)
                        returnCallback?.call(resultJson)
                        L.i("", "初始化数字人成功")
                    }

                })
                initVhMan(childView)
                changeTxHumanType(TxPeopleConstant.humanTypeFit)
                // The result is read after init. On failure, the page gets status 0 immediately.
                if (!getInitTxPeopleResult()){
                    val resultJson = JSONObject()
                    resultJson.put("status", 0)
                    returnCallback?.call(resultJson)
                    setFirstPeopleGetFrame(null)
                    L.i("", "初始化数字人失败")
                }

            }
        }
    }

    /**
     * The MATCH_PARENT defaults are always overwritten. Width and height are rounded up and
     * margins are truncated, so width 100.2 gives 101 and x 10.9 gives 10. A missing key gives NaN
     * from optDouble, which becomes 0.
     */
    private fun createLayoutParams(params: JSONObject): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.width = ceil(params.optDouble("width")).toInt()
        layoutParams.height = ceil(params.optDouble("height")).toInt()
        layoutParams.leftMargin = params.optDouble("x").toInt()
        layoutParams.topMargin = params.optDouble("y").toInt()
        return layoutParams
    }

    /**
     * Uses the given activity as context, falling back to the top activity when it is null. params
     * is not read.
     */
    private fun createBackgroundView(activity: Activity?,params: JSONObject?): FrameLayout {
        var view: FrameLayout?
        if (activity == null){
            //兜底措施
            view = FrameLayout(AppContext2.getTopActivity())
        }else{
            view = FrameLayout(activity)
        }
        return view
    }

}
