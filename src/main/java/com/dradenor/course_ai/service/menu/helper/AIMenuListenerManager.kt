/*
 * Keeps one shared instance that forwards a clicked video directory item to every registered
 * listener, in registration order, until release drops them all.
 */
package com.dradenor.course_ai.service.menu.helper

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

class AIMenuListenerManager {

    companion object{
        /**
         * The synchronized lazy builds the instance only once, even when several threads call
         * getInstance first.
         */
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AIMenuListenerManager()
        }

        fun getInstance(): AIMenuListenerManager = holder
    }

    private val listenerList = ArrayList<AIMenuListener>()


    fun register(listener: AIMenuListener){
        // contains compares with equals, so registering an equal listener twice keeps only one
        // entry.
        if (!listenerList.contains(listener)){
            listenerList.add(listener)
        }
    }

    fun dispatch(videoDir : LiveAiRoomInfo.VideoDirectoryItem){
        listenerList.forEach {
            it.onItemClick(videoDir)
        }
    }

    fun release(){
        listenerList.clear()
    }

}
