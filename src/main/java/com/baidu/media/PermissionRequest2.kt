/*
 * Base class for one runtime-permission request. Subclasses supply the permissions and a label.
 * The binder chosen by bindFragmentActivity or bindActivity shows the rationale and denied dialogs
 * and makes the request. The flow runs showRationale, then the binder's request, then
 * onPermissionResult, which either lets the result callback take over or runs the granted action
 * or the denied dialog. Callbacks live in WeakHolder wrappers; destroy drops their strong
 * references and recoverStrongRefs restores them.
 */
package com.baidu.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.pad.zppermissions.binder.FragmentActivityBinder
import com.syronix.iot.union.mod.logclient.LogFacade

abstract class PermissionRequest2: PermissionRationale {

    /**
     * Null until a bind method runs and again after destroy; every binder call uses a safe call,
     * so before binding those calls do nothing.
     */
    private var binder: RequestBinder<*>? = null

    private var grantedAction: WeakHolder<() -> Unit>? = null
    private var resultCallback: WeakHolder<((
        grantedPermissions: Array<String>,
        deniedPermissions: Array<String>,
        allGranted: Boolean
    ) -> Boolean)?>? = null
    private var preCheck : WeakHolder<() -> Boolean>? = null
    private var skipCheck : WeakHolder<() -> Boolean>? = null
    private var deniedCheck : WeakHolder<() -> Boolean>? = null
    private var settingsCheck : WeakHolder<() -> Boolean>? = null

    private var finishOnDenied: Boolean = false

    /**
     * Taken once from hashCode at construction, so an instance keeps the same code for its
     * lifetime unless a subclass overrides getRequestCode.
     */
    private val requestCode = this.hashCode()

    /**
     * 提示权限请求教育文案
     */
    open val rationaleDesc: CharSequence
            by lazy {
                // Computed once on first read, so the text captures permissionLabel as it is then;
                // a subclass must have the label ready before the first read.
                ResourceUtils2.getString(
                    2131822301,
                    permissionLabel
                )
            }

    /**
     * 权限被拒绝文案
     */
    open val deniedDesc: CharSequence
            by lazy {
                ResourceUtils2.getString(
                    2131822302,
                    permissionLabel
                )
            }

    private var allowed = false

    /**
     * Called from destroy so the request stops holding its callbacks strongly; recoverStrongRefs
     * is the reverse step.
     */
    private fun releaseStrongRefs(){
        logInfo("release strong ref")
        grantedAction?.clearStrong()
        resultCallback?.clearStrong()
        preCheck?.clearStrong()
        skipCheck?.clearStrong()
        deniedCheck?.clearStrong()
        settingsCheck?.clearStrong()
    }

    fun recoverStrongRefs(){
        logInfo("recover strong ref")
        grantedAction?.restoreFromWeak()
        resultCallback?.restoreFromWeak()
        preCheck?.restoreFromWeak()
        skipCheck?.restoreFromWeak()
        deniedCheck?.restoreFromWeak()
        settingsCheck?.restoreFromWeak()
    }

    abstract val permissions: Array<String>
    abstract val permissionLabel: CharSequence

    open fun getRequestCode(): Int = requestCode

    fun setResultCallback(action:(grantedPermissions: Array<String>,
                                  deniedPermissions: Array<String>,
                                  allGranted: Boolean) -> Boolean){
        resultCallback = WeakHolder(action)
    }

    /**
     * 请求权限结果处理
     */
    fun onPermissionResult(
        grantedPermissions: Array<String>, deniedPermissions: Array<String>, isAllGranted: Boolean){

        logInfo("handle request permission result, all granted = $isAllGranted")

        // A callback returning true consumes the result and skips both default paths; false, or a
        // callback that is unset or no longer available, falls through.
        if (resultCallback?.get()?.invoke(grantedPermissions, deniedPermissions, isAllGranted) == true) return

        if (!isAllGranted) {
            //部分权限被拒绝 走权限被拒之后动作
            showRationaleIfDenied()
        } else {
            //只有权限都被允许时才走权限允许之后的流程
            runGrantedAction()
        }
    }

    /**
     * 请求权限之前动作
     */
    fun runPreCheck(){
        preCheck?.get()?.invoke()
    }

    /**
     * 请求权限
     */
    open fun performRequest(){
        binder?.showRationaleDialog(permissionLabel, rationaleDesc)
    }

    private fun runGrantedAction(){
        grantedAction?.get()?.invoke()
    }

    private fun showRationaleIfDenied(){
        showDenied()
    }

    override fun showRationale(rationaleAction: (() -> Boolean)?) {
        binder?.let {
            // Runs after the rationale step. When allowed, it invokes the given action, or
            // performRequest if there is none, and in every case it reports isAllowed back to the
            // binder.
            val rationalePermissionResultCallback  = fun():Boolean{
                if (isAllowed()) {
                    if (rationaleAction != null) rationaleAction.invoke() else performRequest()
                }
                return isAllowed()
            }

            // A true return is treated as every permission already granted, so the result handler
            // runs at once with an empty denied list.
            if(it.requestPermissionsWithRationale(permissions, rationalePermissionResultCallback)){
                this.onPermissionResult(permissions, emptyArray(), true)
            }
        }
    }

    open fun showDenied() {
        binder?.showDeniedDialog(permissionLabel, deniedDesc)
    }

    /**
     * 跳转应用设置页
     */
    fun openAppSettings(activity: Activity) {

        // A settings check returning true takes over, so neither the settings page nor the finish
        // below happens.
        if (settingsCheck?.get()?.invoke() == true) return

        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package",activity.packageName, null)
            activity.startActivity(intent)
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable("ZpPermissions", e.message, e)
        }
        if (finishOnDenied) {
            activity.finish()
        }
    }

    fun handleDeniedCheck(activity: Activity){
        val deniedCheckResult = deniedCheck?.get()?.invoke()
        // Same rule as the settings check: only a true result stops the activity from being
        // finished.
        if (deniedCheckResult == true) return
        if (finishOnDenied) {
            activity.finish()
        }
    }

    open fun bindFragmentActivity(activity: FragmentActivity){
        binder = FragmentActivityBinder(this).also {
            it.bind(activity)
        }
    }


    open fun bindActivity(activity: Activity){
        binder = PermissionDialogHelper(this).also {
            it.bind(activity)
        }
    }

    /**
     * The user agreed in the rationale dialog: launch the permission request again (unless the skip check
     * handles it).
     */
    fun retryRequest() = handleSkipCheck()

    fun handleSkipCheck(){
        val doSkip = skipCheck?.get()?.invoke()
        // Only a skip check returning true stops the request; a null or false result passes the
        // full permission list to the binder.
        if (doSkip == true) return
        binder?.requestPermissions(permissions)
    }

    fun setFinishOnDenied(finish: Boolean){
        this.finishOnDenied = finish
    }

    open fun isAllowed() = allowed


    /**
     * Afterwards performRequest, showDenied, showRationale and retryRequest do nothing until a
     * bind method is called again.
     */
    open fun destroy(){
        logInfo("destroy#")
        binder?.unbind()
        binder = null
        releaseStrongRefs()
    }

}
