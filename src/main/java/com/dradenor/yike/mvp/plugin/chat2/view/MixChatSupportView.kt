/*
 * Inflates a support layout that fills the given container and hosts chat area views in it. Each
 * addChatView call adds the view into that inflated layout, not the container, with match-parent
 * frame parameters.
 */
package com.dradenor.yike.mvp.plugin.chat2.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class MixChatSupportView constructor(container: ViewGroup) : IChatView {

    private val chatContainer = LayoutInflater.from(container.context).inflate(R.layout.mix_chat_supportview , null , false) as ViewGroup

    init {
        container.addView(chatContainer , ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun addChatView(chatAreaView: View) {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT)
        chatContainer.addView(chatAreaView , params)
    }

    fun release() {

    }

}
