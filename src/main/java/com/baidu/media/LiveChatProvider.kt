/*
 * Extends ChatProviderBase with an enabled flag and a ChatBubble view getter.
 */
package com.baidu.media

interface LiveChatProvider : ChatProviderBase{
    val isEnabled: Boolean

    fun getBubbleView(): ChatBubble


}
