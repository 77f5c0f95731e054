/*
 * Serializable data holder for one user's collective-speaking state in a lesson and live room;
 * micStatus defaults to 0, the open value.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.model

import java.io.Serializable

data class CollectiveSpeakStatusBean(
        var lessonId:Long,
        var liveRoomId:Long,
        var interactId:Long,
        var bizType:Int,
        var uid:Long,
        var micStatus:Int = 0,
) : Serializable{}
