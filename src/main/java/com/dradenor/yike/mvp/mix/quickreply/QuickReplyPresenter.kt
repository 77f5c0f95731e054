/*
 * Contract the signal parser calls to show the card and the card's send callback uses to send the
 * chosen item.
 */
package com.dradenor.yike.mvp.mix.quickreply

import com.dradenor.yike.mvp.mix.quickreply.bean.QuickReplyData
import org.json.JSONObject

interface QuickReplyPresenter {
    fun showChatQuickReplyCard(jsonObject: JSONObject?)

    fun sendMessage(itemData: QuickReplyData.QuickCardItem?)
}
