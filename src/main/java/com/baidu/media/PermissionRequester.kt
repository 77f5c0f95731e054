/*
 * Checks, explains and requests Android runtime permissions, either through an
 * ActivityResultLauncher or through the request-code API, and splits launcher results into granted
 * and denied arrays. Both checkAndRequest methods follow one order: validate the array, return
 * true if all permissions are already granted, let the rationale callback take over, and otherwise
 * start the system request and return false. A false return means the outcome arrives later,
 * through the launcher callback or the activity's permission result. For the launcher case,
 * dispatchResults turns the result map into arrays.
 */
package com.baidu.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IntRange
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object PermissionRequester {

    /**
     * 检查权限，已经授权则继续，其他情况将权限需求注册到 Activity Result 中申请
     */
    fun checkAndRequestPermissionsWithLauncher(
        activity: FragmentActivity,
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>,
        rationalCallback: (() -> Boolean)? = null
    ): Boolean {
        validatePermissions(permissions)

        logInfo("checkAndRequestPermissions >>> permissions = ${permissions.toDisplayString()}")
        if (hasPermissions(activity, *permissions)) { // 已经授权
            logInfo("checkAndRequestPermissions >>> granted! ${permissions.toDisplayString()}")
            return true
        }

        // The callback runs only when some permission needs a rationale. Returning true means the
        // caller takes over, so nothing is launched. Returning false, or passing no callback,
        // falls through to the request.
        if (shouldShowRationale(activity, *permissions)) { // 是否需要进一步和用户解释权限
            if (rationalCallback != null && rationalCallback()) {
                return false
            }
        }

        logInfo("checkAndRequestPermissions >>> request. ${permissions.toDisplayString()}")
        // The result comes back asynchronously in the launcher's registered callback, so false
        // here means not granted yet, not denied.
        launcher.launch(permissions)
        return false
    }

    /**
     * 检查权限，已经授权则继续，其他情况将权限需求注册到 Activity 中申请
     */
    fun checkAndRequestPermissionsWithRequestCode(
        activity: Activity,
        @IntRange(from = 0) requestCode: Int,
        permissions: Array<String>,
        rationalCallback: (() -> Boolean)? = null
    ): Boolean {
        validatePermissions(permissions)

        logInfo("checkAndRequestPermissions >>> permissions = ${permissions.toDisplayString()}")
        if (hasPermissions(activity, *permissions)) { // 已经授权
            logInfo("checkAndRequestPermissions >>> granted! ${permissions.toDisplayString()}")
            return true
        }

        if (shouldShowRationale(activity, *permissions)) { // 是否需要进一步和用户解释权限
            if (rationalCallback != null && rationalCallback()) {
                return false
            }
        }

        logInfo("checkAndRequestPermissions >>> request. ${permissions.toDisplayString()}")
        // The system delivers the result to the activity's onRequestPermissionsResult with this
        // requestCode.
        requestPermissions(activity, permissions, requestCode)

        return false
    }

    /**
     * 调用 ActivityCompat 请求权限
     */
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        @IntRange(from = 0) requestCode: Int
    ) {
        validatePermissions(permissions)

        logInfo("requestPermissions >>> permissions = ${permissions.toDisplayString()}")
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * 将权限申请结果转换为授权成功的权限，授权失败的权限，是否全部授权成功
     *
     * @param map Activity Result 的权限申请结果
     * @param callback 提交转换结果的回调
     */
    @SuppressLint("NewApi")
    fun dispatchResults(
        map: Map<String, Boolean>,
        callback: (
            grantedPermissions: Array<String>,
            deniedPermissions: Array<String>,
            allGranted: Boolean
        ) -> Unit,
    ) {
        // When no value is false, every key counts as granted and the denied array is empty. An
        // empty map also takes this path and reports allGranted true.
        if (map.values.any { !it }) { // 存在授权失败权限
            val grantedPermissions = ArrayList<String>()
            val deniedPermission = ArrayList<String>()
            // Both arrays keep the map's iteration order: {CAMERA=true, MIC=false} yields granted
            // [CAMERA], denied [MIC] and allGranted false.
            map.forEach {
                if (it.value) {
                    grantedPermissions.add(it.key)
                } else {
                    deniedPermission.add(it.key)
                }
            }

            callback(
                grantedPermissions.toTypedArray(),
                deniedPermission.toTypedArray(),
                false
            )
        } else { // 全部权限授权成功
            callback(map.keys.toTypedArray(), emptyArray(), true)
        }
    }

    /**
     * 判断是否全部权限以及授权
     * [Context.checkSelfPermission]
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        validatePermissions(permissions)
        for (permission in permissions) {
            // Stops at the first permission that is not granted, so one missing grant makes the
            // whole result false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 是否需要解释权限用途
     * [ActivityCompat.shouldShowRequestPermissionRationale]
     */
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
        validatePermissions(permissions)
        for (permission in permissions) {
            // Returns true as soon as any one permission needs a rationale, while hasPermissions
            // needs every permission granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * This precondition is shared by every check and request method: the array and each name in it
     * must be non-empty. require throws IllegalArgumentException with the same message in both
     * cases, before any logging or system call.
     */
    fun validatePermissions(permissions: Array<out String>) {
        require(permissions.isNotEmpty()) {
            "The permissions to be requested should not be empty."
        }
        for (permission in permissions) {
            require(permission.isNotEmpty()) {
                "The permissions to be requested should not be empty."
            }
        }
    }

    /** Formats a permission array for the log lines above, e.g. "[a, b]". */
    private fun Array<out String>.toDisplayString(): String = joinToString(prefix = "[", postfix = "]")
}
