/*
 * Registers a permission launcher for each FragmentActivity when it is created, and removes that
 * activity's launcher and pending callback when it is destroyed. When an activity starts, it may
 * request the declared storage permissions, at most once per instance. hasApplied starts from the
 * persisted flag, and both are set after the first request, so later starts and later processes
 * skip it. When external-jump recognition is on, activities that are not the task root, or that
 * look launched from outside, are skipped and leave the flags unset.
 */
package com.baidu.media

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * Activity生命周期回调，进行权限申请
 *
 * @property hasApplied 全局权限是否已申请
 */
class ActivityLaunchCallbacks(
    private var hasApplied: Boolean
) : Application.ActivityLifecycleCallbacks {

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so registration
     * happens at creation rather than in onActivityStarted.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is FragmentActivity) {
            PermissionManager.registerLauncher(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // 已经执行过权限申请，不再执行
        if (hasApplied) return

        // 跳过权限申请
        if (PermissionManager.shouldApplyGlobalPermission.not()) return

        // 识别外部跳转，以至于防止重复申请权限场景
        if (PermissionManager.shouldRecognizeExternalJump) {
            // Activity不是任务栈的根，跳过权限申请
            if (activity.isTaskRoot.not()) {
                logInfo("skip. [is not task root]")
                return
            }

            // detect launch by other, skip request
            if (isExternalLaunch(activity)) {
                logInfo("skip. [launch by other]")
                return
            }
        }

        // The flags are set even when requestPermissions returns early because nothing is declared
        // or everything is already granted.
        PermissionManager.requestPermissions(activity)
        hasApplied = true
        PermissionManager.hasAppliedGlobalPermissions = true
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The key embeds the identity hash, so a recreated activity gets a new key; without this
        // removal, entries for dead instances would stay in both maps.
        val key = PermissionManager.getActivityKey(activity)
        PermissionManager.launchers.remove(key)
        PermissionManager.resultCallbacks.remove(key)
    }

    /** 是否是外部启动 APP */
    private fun isExternalLaunch(activity: Activity): Boolean {
        val intent = activity.intent ?: return false

        // callingPackage is non-null only for activities started for a result, so the referrer's
        // host is used as the fallback caller.
        val callingPackage: String? = activity.callingPackage ?: activity.referrer?.host

        val isDefaultLaunch = intent.action == Intent.ACTION_MAIN
                && intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
        val isDeepLink = intent.action == Intent.ACTION_VIEW && intent.data != null
        val isCustomAction =
            intent.action != null && intent.action != Intent.ACTION_MAIN && intent.action != Intent.ACTION_VIEW
        // Example: another app opens this activity with extras, so the caller differs from
        // packageName and extras are non-null, giving true.
        val isExplicitIntent =
            callingPackage != null && callingPackage != activity.packageName && intent.extras != null
        logInfo("${activity.javaClass.simpleName}, intent properties >>> default=[$isDefaultLaunch], dl=[$isDeepLink], action=[$isCustomAction], explicit=[$isExplicitIntent]")
        // 匹配外部启动条件：只要满足其中一个条件就是外部启动
        return isExplicitIntent || isDeepLink || isCustomAction
    }
}
