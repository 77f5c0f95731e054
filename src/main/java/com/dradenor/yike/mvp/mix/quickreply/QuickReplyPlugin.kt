/*
 * Shows a quick-reply card over the given container when a signal delivers its JSON, and sends the
 * tapped item's text as a chat message. One card view is built per plugin and reused for every
 * signal, and its send callback routes back through sendMessage. When the activity is a
 * FragmentActivity, the room's display mode is mirrored into the card's full-screen state.
 * onDestroy tears down the card and removes that observer.
 */
package com.dradenor.yike.mvp.mix.quickreply

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.media.ActivityUtils2
import com.baidu.media.ControllerProvider
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradenor.yike.mvp.mix.quickreply.bean.QuickReplyData
import com.dradenor.yike.mvp.mix.quickreply.view.QuickReplyChatCardView
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import org.json.JSONObject

/**
 * 快捷回复卡片插件
 */

class QuickReplyPlugin(activity: Activity, private val targetView: FrameLayout) : PluginPresenterV2<Activity>(activity), QuickReplyPresenter{


    /**
     * Kept so onDestroy can remove the same observer instance; it stays null when the activity is
     * not a FragmentActivity, which also skips removal.
     */
    private var fullScreenListener: Observer<LivingRoomViewModel.DisplayMode>? = null
    private val quickReplyChatCardView = QuickReplyChatCardView(activity)

    init {
        // The card's send callback forwards to this plugin's sendMessage, so sends from the card
        // and from the presenter interface share one path.
        quickReplyChatCardView.setSendMsgListener(object : QuickReplyChatCardView.ISendMsgListener{
            override fun sendMessage(itemData: QuickReplyData.QuickCardItem) {
                this@QuickReplyPlugin.sendMessage(itemData)
            }
        })
        if(activity is FragmentActivity){
            fullScreenListener = Observer {
                // Only the full mode counts as full screen; every other display mode passes false.
                quickReplyChatCardView.setFullScreenStatus(it == LivingRoomViewModel.DisplayMode.full)
            }
            // The activity is the lifecycle owner, so LiveData stops delivering once that
            // lifecycle is destroyed and delivers the current mode when it becomes active.
            LivingRoomViewModel.getInstance(activity).displayMode.observe(activity as androidx.lifecycle.LifecycleOwner,fullScreenListener!!)
        }

    }

    /**
     * A null object returns a fresh QuickReplyData untouched. optLong gives 0 when showSeconds is
     * missing, and quickReply is set only for a present, non-empty array, so an empty array leaves
     * the field as QuickReplyData initializes it.
     */
    private fun getQuickReplyData(jsonObject: JSONObject?): QuickReplyData {
        var quickReplyObject = QuickReplyData()
        jsonObject?.let {
            quickReplyObject.showSeconds = jsonObject.optLong("showSeconds")
            val quickReplyListJSONObject = jsonObject.optJSONArray("quickReply")
            if(quickReplyListJSONObject != null && quickReplyListJSONObject.length()>0){
                // The TypeToken carries the list's element type, which erasure would otherwise
                // drop, so Gson builds QuickCardItem objects.
                quickReplyObject.quickReply = Gson().fromJson<List<QuickReplyData.QuickCardItem>>(quickReplyListJSONObject.toString(),
                        object : TypeToken<List<QuickReplyData.QuickCardItem>>() {}.type)
            }
        }
        return quickReplyObject
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        quickReplyChatCardView.onDestroy()
        // A non-null listener means the init check saw a FragmentActivity, so the cast holds;
        // removal is skipped once the activity is finished.
        if(fullScreenListener != null && !ActivityUtils2.isActivityFinished(activity)){
            LivingRoomViewModel.getInstance(activity as FragmentActivity).displayMode.removeObserver(fullScreenListener!!)
        }
    }

    override fun sendMessage(itemData: QuickReplyData.QuickCardItem?) {
        val iMixChat2Service = ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)
        // Nothing is sent if the provider has no chat service.
        iMixChat2Service?.let {
            var model = MessageModel().apply {
                this.from = 4
                isQuickReply = 1
                message  = itemData?.text
            }
            iMixChat2Service.sendMessage(model)
        }
    }

    /**
     * Hides the bottom control bar and the hot chat view before showing the card in targetView. A
     * missing service is skipped, and the card is still shown.
     */
    override fun showChatQuickReplyCard(jsonObject: JSONObject?) {
        var bottomControllerService = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
        bottomControllerService?.forceControllerBarVisibility(false)
        var iMixChat2ContainerService = ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)
        iMixChat2ContainerService?.showHotChatView(false,View(activity))
        quickReplyChatCardView.showCardView(getQuickReplyData(jsonObject), targetView)
    }
}
