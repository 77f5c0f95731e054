/*
 * Shows the definition picker over a root view and filters its clicks before a choice is reported.
 * Any click closes the picker. It reaches definitionCallBack only when the player service reports
 * no video loading and more than three seconds have passed since the last accepted change, and a
 * toast is shown otherwise. addDefinitionList releases any earlier picker first, so one is held at
 * a time.
 */
package com.dradenor.course_ai.player.definition

import android.view.ViewGroup
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.data.DefinitionListItem

class AiDefinitionExt {

    var aiDefinitionView: AiDefinitionView? = null
    /**
     * Milliseconds of the last accepted switch; 0 lets the first click through.
     */
    var lastChangeTime: Long = 0L
    var definitionCallBack: DefinitionCallBack? = null


    // 清晰度点击事件列表
    fun addDefinitionList(rootView: ViewGroup, definitionList: ArrayList<DefinitionListItem>) {
        releaseListView()
        aiDefinitionView = AiDefinitionView(rootView, definitionList, object : AiDefinitionAdapter.OnDefinitionClickListener {
            override fun onItemClick(definitionType: String?, definition: String?) {

                if (AiPlayerUtil.getAiPlayerService().isVideoLoading()) {
                    ToastUtils.showShortToast("画质切换中，请稍候")
                    releaseListView()
                    return
                }
                // 距上次切换不足3秒时不再切换
                val curTime = System.currentTimeMillis()
                val timeDIffer =  curTime - lastChangeTime
                // Example: a click 3000 ms after the last accepted one is rejected, while one at
                // 3001 ms passes.
                if (timeDIffer <= 3 * 1000) {
                    ToastUtils.showShortToast("不要操作过快哦")
                    releaseListView()
                    return
                }
                // Only accepted clicks move the timestamp, so rejected clicks don't extend the
                // wait.
                lastChangeTime = curTime
                releaseListView()
                definitionCallBack?.selectedDefinition(definitionType, definition)

            }



        })

    }

     /**
      * Dismisses and drops the current picker, and does nothing when none is held.
      */
     fun releaseListView() {
        aiDefinitionView?.release()
        aiDefinitionView = null

    }

    companion object {
        const val TAG = "MixControlBarBtnDefinitionExt"
        val L = TaggedLogger("Mix", true)

        interface DefinitionCallBack {
            fun selectedDefinition(definitionType: String?, definition: String?)

        }
    }


}
