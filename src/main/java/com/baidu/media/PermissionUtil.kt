package com.baidu.media

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

object PermissionUtil {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return canDrawOverlaysCompat(context)
    }

    fun requestOverlayPermission(fragment: Fragment) {
        openOverlayRequest(fragment)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: PermissionCallback) {
        PermissionRequester.request(activity, onPermissionResult)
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
            FloatLogger.instance.logInfoWithTag("PermissionUtils--->", e.toString())
        }
    }

    // 判断App是否允许显示悬浮窗
    private fun canDrawOverlaysCompat(context: Context?): Boolean {
        // Restricted ROMs are checked through OverlayHelper instead of the platform method.
        if (RomInfo.isRestricted()) {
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
        if (RomInfo.isRestricted()) {
            OverlayHelper.requestOverlayPermission(fragment)
        } else {
            try {
                openOverlaySettings(fragment)
            } catch (e: Exception) {
                FloatLogger.instance.logInfoWithTag(
                    "PermissionUtils--->",
                    Log.getStackTraceString(e)
                )
            }
        }
    }

    private fun isOverlayAllowedByRom(context: Context?): Boolean {
        return OverlayHelper.hasOverlayPermission(context)
    }
}
