/*
 * Declares operations to show, hide and query a primary school speak view, its meeting permission
 * view and its refresh state, and to check a device or forbid a uid.
 */
package com.dradenor.yike.mvp.schoolspeak

import com.baidu.media.Marker21

interface IPrimarySchoolSpeakService : Marker21 {
    fun showPrimarySchoolSpeak(interactId: Int)
    fun hidePrimarySchoolSpeak(isHideLottieSpeak: Boolean)
    fun showPermissionViewByMeeting()
    fun applyPermissionViewByMeeting()
    fun isRecommendDevice(): Boolean
    fun isInPrimarySchoolSpeak(): Boolean
    fun hasInPrimaryRefreshButton(isInReFresh: Boolean)
    fun isInPrimaryRefreshState():Boolean
    fun testForbid(uid: Long, forbid: Int)
    fun isNoRecom()
}
