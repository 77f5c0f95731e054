package com.baidu.media

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.os.Build
import android.util.Log
import com.yanzhenjie.permission.overlay.LRequestFactory
import com.yanzhenjie.permission.overlay.MRequestFactory
import com.yanzhenjie.permission.source.ContextSource
import com.yanzhenjie.permission.source.FragmentSource

object PermissionUtil {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return canDrawOverlaysCompat(context)
    }

    /** Same check as [canDrawOverlays]. */
    @JvmStatic
    fun checkPermission(context: Context): Boolean {
        return canDrawOverlays(context)
    }

    fun requestOverlayPermission(fragment: Fragment) {
        openOverlayRequest(fragment)
    }

    /**
     * Asks the user for the overlay permission (through the system overlay settings page) and
     * reports whether it is granted afterwards.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: PermissionCallback) {
        val factory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) MRequestFactory() else LRequestFactory()
        factory.create(ContextSource(activity))
            .onGranted { onPermissionResult.onPermissionResult(true) }
            .onDenied { onPermissionResult.onPermissionResult(false) }
            .start()
    }

    @JvmStatic
    fun openOverlaySettings(fragment: Fragment) {
        try {
            // The action name is read by reflection. If this fails, or the fragment has no
            // activity, the error is logged and no screen opens.
            val field = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
            val intent = Intent(field[null].toString())
            intent.data = Uri.parse("package:" + fragment.activity.packageName)
            // 199 is the request code the fragment gets back in onActivityResult.
            fragment.startActivityForResult(intent, 199)
        } catch (e: Exception) {
            FloatLogger.logInfo("PermissionUtils--->", e.toString())
        }
    }

    // 判断App是否允许显示悬浮窗
    private fun canDrawOverlaysCompat(context: Context?): Boolean {
        // Restricted systems are checked through the app-ops state instead of the platform method.
        if (isRestrictedRom()) {
            return isOverlayAllowedByRom(context)
        }

        // Starts as true, so a failed reflective call reports the permission as granted.
        var can = true
        try {
            can = Settings::class.java.getDeclaredMethod("canDrawOverlays", Context::class.java)
                .invoke(null, context) as Boolean
        } catch (e: Exception) {
            Log.e("PermissionUtils--->", Log.getStackTraceString(e))
        }

        return can
    }

    private fun openOverlayRequest(fragment: Fragment) {
        if (isRestrictedRom()) {
            LRequestFactory().create(FragmentSource(fragment)).start()
        } else {
            try {
                openOverlaySettings(fragment)
            } catch (e: Exception) {
                FloatLogger.logInfo(
                    "PermissionUtils--->",
                    Log.getStackTraceString(e)
                )
            }
        }
    }

    /**
     * Systems before M have no platform overlay check; there the permission is read from the
     * app-ops state and granted through the ROM's own settings page.
     */
    private fun isRestrictedRom(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    private fun isOverlayAllowedByRom(context: Context?): Boolean {
        return context != null && ContextSource(context).canDrawOverlays()
    }
}
