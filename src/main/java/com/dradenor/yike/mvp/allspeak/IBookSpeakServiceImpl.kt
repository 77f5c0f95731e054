/*
 * Declares the service calls for showing and hiding the speak views and for querying refresh and
 * speaking state.
 */
package com.dradenor.yike.mvp.allspeak

import com.baidu.media.IComponentService

interface IBookSpeakServiceImpl : IComponentService {

    fun showAllSpeakView(interactId: Int)

    fun hideAllSpeakView()

    fun hasInBookRefreshButton(isInReFresh:Boolean)

    fun isInBookRefreshState(): Boolean

    fun hasInBookSpeak(): Boolean
}
