/*
 * Shows a definition choice list over a given root view and passes the chosen type to
 * definitionCallBack. addDefinitionList first forces the control bar hidden, then releases any
 * list it already holds, so this object keeps at most one list. It then builds a new
 * DefinitionListView and attaches a click listener. A click releases the list before the callback
 * runs. If no callback is set, the choice is dropped.
 */
package com.dradenor.yike.mvp.mix.service.controlbar

import android.content.Context
import android.view.ViewGroup
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.mix.service.controlbar.view.DefinitionListView
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import java.util.ArrayList

class MixControlBarBtnDefinitionExt {

    var definitionListView: DefinitionListView? = null
    var definitionCallBack: DefinitionCallBack? = null

    private fun releaseListView() {
        definitionListView?.release()
        definitionListView = null
    }
    private fun hideControlBar() {//主动收起controlbar
        val controlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
        controlBarComponentService?.forceControllerBarVisibility(false)
    }

    fun addDefinitionList(
        context: Context, rootView: ViewGroup,
        definitionList: ArrayList<DefinitionInfo.DefinitionListItem>, currentShowText: String
    ) {
        hideControlBar()
        // Without this step the field would be overwritten and the earlier list would never get
        // release().
        releaseListView()
        L.e(TAG, "onDefinitionItemClick  currentShowText $currentShowText")
        definitionListView = DefinitionListView(context, rootView, definitionList, currentShowText)
        definitionListView?.listener = object : DefinitionListView.OnDefinitionClickListener{
            override fun onDefinitionItemClick(selectedDefinitionType: String?, selectedDefinition: String?) {
                // Releasing first matters if the callback opens a new list through
                // addDefinitionList, because releasing afterwards would null out and close that
                // new list.
                releaseListView()
                // Only the type string is passed on; the selectedDefinition text is not used here.
                definitionCallBack?.selectedDefinition(selectedDefinitionType)
            }
        }
    }

    companion object {
        const val TAG = "MixControlBarBtnDefinitionExt"
        val L = TaggedLogger("Mix", true)

        interface DefinitionCallBack {
            fun selectedDefinition(definition: String?)//selected definition
        }
    }
}
