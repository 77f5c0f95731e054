/*
 * Shared permission helper. initFull stores two flags and installs the lifecycle callbacks, which
 * register one multiple-permission launcher per FragmentActivity. Each is keyed by class name plus
 * identity hash. A request stores a one-shot callback under that key before launching. Launcher
 * results, and results forwarded through onRequestPermissionsResult, reach dispatchResult, which
 * removes that callback and runs it. launchers and resultCallbacks are concurrent maps shared with
 * the lifecycle callbacks. Initialization must happen before activities are created, or they have
 * no launcher.
 */
package com.baidu.media

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

import com.dradenor.homework.api.ApiReplaceRule

import java.util.concurrent.ConcurrentHashMap

object PermissionManager {

    /**
     * Used only for the fallback Activity.requestPermissions path; results from it are matched by
     * activity key, not by this code.
     */
    private val requestCode = this.hashCode()

    /** 需要申请的存储权限 */
    private val storagePermissions = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    /** 保存已初始化的 Activity 所绑定的权限申请Launcher  */
    val launchers: MutableMap<String, ActivityResultLauncher<Array<String>>> = ConcurrentHashMap()

    /** 保存Activity权限申请结果回调箱 */
    val resultCallbacks: MutableMap<String, (Map<String, Boolean>) -> Unit> = ConcurrentHashMap()

    private const val KEY_HAS_APPLIED_GLOBAL_PERMISSIONS = "key_has_applied_global_permissions"

    private var prefs: SharedPreferences? = null

    /**
     * prefs exists only after initLifecycle; before that, the getter reads false and the setter
     * stores nothing.
     */
    var hasAppliedGlobalPermissions: Boolean
        get() = prefs?.getBoolean(KEY_HAS_APPLIED_GLOBAL_PERMISSIONS, false) == true
        set(isApplied) {
            prefs?.edit {
                putBoolean(KEY_HAS_APPLIED_GLOBAL_PERMISSIONS, isApplied)
            }
        }

    private var initialized = false

    /**
     * 是否在进入App首个界面是处理全局权限
     */
    var shouldApplyGlobalPermission: Boolean = false
        private set

    /**
     * 是否识别外部跳转，以至于防止重复申请
     */
    var shouldRecognizeExternalJump: Boolean = false
        private set

    /**
     * 初始化（以至于启用：授权结果监听）
     *
     * 注意：已被初始化过，该调用没有任何作用
     *
     * @param application [Application]
     * @param shouldApplyGlobalPermission 是否在进入App首个界面是处理全局权限
     * @param shouldRecognizeExternalJump 是否识别外部跳转，以至于防止重复申请
     */
    fun initFull(
        application: Application,
        shouldApplyGlobalPermission: Boolean,
        shouldRecognizeExternalJump: Boolean
    ) {
        logInfo("初始化 >>> 是否已初始化过? $initialized, 需要处理全局权限？$shouldApplyGlobalPermission")
        // Only the first call takes effect; later calls with different flags are ignored.
        if (initialized) {
            return
        }
        initialized = true
        // Both flags are set before the callbacks are registered, so the first onActivityStarted
        // already sees them.
        this.shouldApplyGlobalPermission = shouldApplyGlobalPermission
        this.shouldRecognizeExternalJump = shouldRecognizeExternalJump
        logInfo("初始化 >>> 开始")
        initLifecycle(application)
    }

    /**
     * 初始化
     *
     * @param application [Application]
     * @param shouldApplyGlobalPermission 是否在进入App首个界面是处理全局权限
     *
     * @see [initFull(Application, Boolean, Boolean)]
     * @see [init]
     */
    fun initWithGlobal(application: Application, shouldApplyGlobalPermission: Boolean) =
        initFull(application, shouldApplyGlobalPermission, false)

    /**
     * 初始化
     *
     * @see [initFull]
     * @see [initWithGlobal]
     */
    fun init(application: Application) = initWithGlobal(application, false)

    /**
     * 动态申请权限
     *
     * @param activity
     * @param permissions
     * @param rationalCallback
     * @param onResult 权限批量申请结果的回调
     *
     * @return 是否申请成功
     */
    fun requestPermissionsWithRationale(
        activity: FragmentActivity,
        permissions: Array<String>,
        rationalCallback: (() -> Boolean)?,
        onResult: (Map<String, Boolean>) -> Unit
    ): Boolean {
        val key = getActivityKey(activity)
        val launcher = launchers[key]
        // With no launcher, the call returns false, stores no callback, and never invokes
        // onResult.
        if (launcher == null) {
            return false
        }
        // A newer request for the same activity replaces an earlier pending callback, so only the
        // latest one receives the result.
        resultCallbacks[key] = onResult
        return PermissionRequester.checkAndRequestPermissionsWithLauncher(
            activity,
            launcher,
            permissions,
            rationalCallback
        )
    }

    /**
     * 动态申请权限
     *
     * @param activity
     * @param permissions
     * @param onResult 权限批量申请结果的回调
     */
    fun requestPermissionsWithCallback(
        activity: Activity,
        permissions: Array<String>,
        onResult: (Map<String, Boolean>) -> Unit
    ) {
        val key = getActivityKey(activity)
        val launcher = launchers[key]
        if (launcher == null) {
            logInfo("Permission launcher not initialized for activity $key")
            // Example: [CAMERA] with no launcher reports {CAMERA=false} at once.
            val result = permissions.associateWith { false }
            onResult(result)
            return
        }
        val needRequestPermissions: MutableList<String> = mutableListOf()
        // Only ungranted permissions are launched, so if A is granted and B is not, the callback
        // gets a map holding only B.
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                needRequestPermissions += permission
            }
        }
        if (needRequestPermissions.isNotEmpty()) {
            resultCallbacks[key] = onResult
            launcher.launch(needRequestPermissions.toTypedArray())
        } else {
            // When everything is already granted, every permission is reported true without
            // launching anything.
            onResult(permissions.associateWith { true })
        }
    }

    /** Java-style access to this object (the pad's base activity forwards its results through it). */
    @JvmStatic
    fun instance(): PermissionManager = this

    /**
     * Results that reached the activity's own onRequestPermissionsResult (the request-code path of
     * [requestPermissions]) go to the callback waiting for that activity.
     */
    fun onRequestPermissionsResult(permissions: Array<out String?>, grantResults: IntArray, activity: Activity?) {
        if (activity == null) return
        // Null names are dropped, and a missing grant entry counts as denied: [A, null, B] with
        // grants [0, -1] gives A=true, B=false.
        val result = permissions.indices.filter { permissions[it] != null }.associate {
            permissions[it]!! to (grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED)
        }
        dispatchResult(getActivityKey(activity), result)
    }

    /** The fragments' name for [onRequestPermissionsResult]. */
    fun handlePermissionsResult(permissions: Array<out String?>, grantResults: IntArray, activity: Activity?) =
        onRequestPermissionsResult(permissions, grantResults, activity)

    // ------------------------------------------------------------------------------------

    /**
     * 注册ActivityResultLauncher
     */
    internal fun registerLauncher(activity: FragmentActivity) {
        val key = getActivityKey(activity)
        // The result lambda captures this key, so results reach the callback stored for this
        // activity instance; re-registering the same key replaces the launcher.
        launchers[key] =
            activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                dispatchResult(key, permissions)
            }
    }

    /**
     * 动态申请权限
     *
     * Note：获取清单中已声明的存储权限并申请
     */
    internal fun requestPermissions(activity: Activity) {
        // Only storage permissions that the manifest declares are requested.
        val declaredPermissions = getDeclaredPermissions(activity)
        if (declaredPermissions.isEmpty()) return

        if (PermissionRequester.hasPermissions(activity, *declaredPermissions)) return

        val key = getActivityKey(activity)
        val launcher = launchers[key]
        // Activities that are not FragmentActivity have no launcher; their result arrives in the
        // activity's own onRequestPermissionsResult, which must forward it here.
        launcher?.launch(declaredPermissions)
        if (launcher == null) {
            activity.requestPermissions(declaredPermissions, requestCode)
        }
    }

    /** 初始化生命周期回调 */
    private fun initLifecycle(application: Application) {
        // Preferences are opened once, as a private file, before the callbacks read the persisted
        // flag.
        if (prefs == null) prefs = application.getSharedPreferences("zppermissions", Context.MODE_PRIVATE)

        // Passing the persisted flag lets a process that already applied the permissions skip the
        // request.
        application.registerActivityLifecycleCallbacks(ActivityLaunchCallbacks(hasAppliedGlobalPermissions))
    }

    /** 获取清单中已声明的存储权限 */
    private fun getDeclaredPermissions(context: Context): Array<String> {
        val declaredPermissions = ApiReplaceRule.getPackageInfo(
            context.packageManager,
            context.packageName,
            PackageManager.GET_PERMISSIONS
        ).requestedPermissions
        // When the manifest requests no permissions, requestedPermissions is null or empty, which
        // yields an empty array.
        if (declaredPermissions.isNullOrEmpty()) return emptyArray()

        val needPermissions: MutableSet<String> = mutableSetOf()
        // The insertion-ordered set keeps READ before WRITE; a manifest declaring only WRITE
        // yields [WRITE].
        storagePermissions.forEach { permission ->
            if (declaredPermissions.contains(permission).not()) return@forEach

            needPermissions += permission
        }
        return needPermissions.toTypedArray()
    }

    /**
     * Each live instance gets a distinct key, such as the class name, a dash, then a number; a
     * recreated activity therefore gets a new key.
     */
    internal fun getActivityKey(activity: Activity): String =
        "${activity.javaClass.name}-${System.identityHashCode(activity)}"

    /**
     * 动态权限申请全局结果回调处理
     *
     * Note：需要在[Application]全局注册监听才会生效
     *
     * @param activityKey Activity标识
     * @param result 批量权限申请结果
     */
    private fun dispatchResult(activityKey: String, result: Map<String, Boolean>) {
        // The callback is removed before it runs, so it fires once; a result with no pending
        // callback is only logged.
        resultCallbacks.remove(activityKey)?.let { callback ->
            callback.invoke(result)
            return
        }
        // This happens, for example, once the activity's entries were cleared on destroy, or when
        // a result arrives for a request made without a callback.
        logInfo("No callback registered for permission result on $activityKey")
    }
}
