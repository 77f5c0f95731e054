/*
 * Contract for a host that places a chat area view into its own layout.
 */
package com.dradenor.yike.mvp.plugin.chat2.view

import android.view.View

interface IChatView {
    fun addChatView(chatAreaView : View)
}
