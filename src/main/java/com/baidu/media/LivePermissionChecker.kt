package com.baidu.media

import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.baidu.homework.permission.api.IPermissionCheckService
import com.dradenor.router.ServiceFactory

/**
 * Live page permission checker utility class.
 * Remembers for which course lessons the permission tip was already shown, to avoid showing it again.
 */
object LivePermissionChecker {

    /**
     * Check if permission tip has been shown for the given course and lesson.
     */
    private fun hasShownPermissionTip(courseId: Long, lessonId: Long): Boolean {
        // Keys have the form "courseId_lessonId"; course 12 lesson 345 gives "12_345". A missing
        // set counts as empty.
        val showList = LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW) ?: setOf()
        return showList.any { it == "${courseId}_${lessonId}" }
    }

    /**
     * Mark permission tip as shown for the given course and lesson.
     */
    private fun markPermissionShown(courseId: Long, lessonId: Long) {
        // This uses the same key format as hasShownPermissionTip, and the whole set is written
        // back.
        val showList = LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW) ?: mutableSetOf()
        (showList as MutableSet<String>).add("${courseId}_${lessonId}")
        LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW, showList)
    }

    /**
     * Check permissions: returns true if permission is NOT granted and tip should be shown.
     *
     * If [SpeechFeatures.isSpeechPermissionOn] holds for the course and lesson, the result only depends on
     * whether the permissions are granted. Otherwise the tip is reported only the first time for the
     * course and lesson, which is then recorded.
     */
    fun checkPermissions(courseId: Long, lessonId: Long, permissions: Array<String>?): Boolean {
        // Without permissions to check, no tip is ever requested.
        if (permissions == null || permissions.isEmpty()) return false
        // If the permission service is unavailable, everything counts as granted, so no tip is
        // shown.
        val granted = ServiceFactory.getService(IPermissionCheckService::class.java)
            ?.hasPermissions(*permissions.copyOf(permissions.size))
            ?: true
        // In this mode nothing is recorded, so the tip is reported every time a permission is
        // missing.
        if (SpeechFeatures.isSpeechPermissionOn(courseId, lessonId)) {
            return !granted
        }
        // A mark is written only when the tip is shown, so granted permissions leave a later first
        // tip possible.
        val shouldShowTip = !hasShownPermissionTip(courseId, lessonId) && !granted
        if (shouldShowTip) {
            markPermissionShown(courseId, lessonId)
        }
        return shouldShowTip
    }
}
