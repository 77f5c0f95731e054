/*
 * Turns the system close-dialogs broadcast into calls on the camera activity. The reason homekey
 * calls onHomeKeyEvent, recentapps calls onLongHomeKeyEvent, and any other or missing reason is
 * ignored. onReceive checks the activity first and then hands off to handReceive.
 */
package com.dradenor.yk.camera.wrapper.inroom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dradenor.yk.camera.wrapper.InRoomCorrectCameraActivity
import java.lang.ref.WeakReference

/**
 * @ClassName: HomeKeyBroadcastReceiver
 * @Description: 监听系统关闭对话框广播，识别Home键与最近任务键
 */
class HomeKeyBroadcastReceiver(activity: InRoomCorrectCameraActivity) : BroadcastReceiver() {

    /**
     * Held weakly so the registered receiver does not keep the activity alive. If the reference is
     * cleared or the activity is finishing, onReceive returns without acting.
     */
    private var mActivityReference: WeakReference<InRoomCorrectCameraActivity> = WeakReference(activity)

    private fun handReceive(activity: InRoomCorrectCameraActivity, intent: Intent) {
        val action = intent.action
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
            val reason = intent.getStringExtra("reason")
            if (!TextUtils.isEmpty(reason)) {
                if (reason == "homekey") {
                    activity.onHomeKeyEvent()
                } else if (reason == "recentapps") {
                    activity.onLongHomeKeyEvent()
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val activity = mActivityReference.get()
        if (activity == null || activity.isFinishing) {
            return
        }
        handReceive(activity, intent)
    }
}
