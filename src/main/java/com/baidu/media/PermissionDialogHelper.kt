/*
 * Binds to an Activity through a WeakHolder and sends permission requests and the rationale and
 * denied dialogs through it, using the request code and follow-up actions of the wrapped
 * PermissionRequest2. Each method first looks up the Activity and does nothing, or returns false,
 * when none is available, so bind must be called first. The dialog buttons call back into
 * PermissionRequest2: cancel runs its pre-check, continue retries the request, ignore runs the
 * denied check and authorize opens the app settings. unbind drops both dialog references and
 * clears the holder.
 */
package com.baidu.media

import android.app.Activity
import android.app.Dialog
import java.lang.ref.WeakReference

class PermissionDialogHelper(private val suite: PermissionRequest2) : RequestBinder<Activity> {

    private var activityHolder: WeakHolder<Activity>? = null

    private var rationaleDialog: WeakReference<Dialog>? = null

    private var deniedDialog: WeakReference<Dialog>? = null

    override fun bind(activity: Activity) {
        activityHolder = WeakHolder(activity)
    }

    override fun getActivity(): Activity? {
        return activityHolder?.get()
    }

    /**
     * Returns false when no Activity is bound or its reference is gone; otherwise it returns the
     * requester's result.
     */
    override fun requestPermissionsWithRationale(permissions: Array<String>, rationalCallback: (() -> Boolean)?): Boolean {
        return getActivity()?.let { activity ->
            PermissionRequester.checkAndRequestPermissionsWithRequestCode(
                activity, suite.getRequestCode(), permissions, rationalCallback
            )
        } ?: false
    }

    override fun requestPermissions(permissions: Array<String>) {
        getActivity()?.let { activity ->
            PermissionRequester.requestPermissions(
                activity, permissions, suite.getRequestCode()
            )
        }
    }

    override fun showRationaleDialog(name: CharSequence, desc: CharSequence) {
        getActivity()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) {
                return@let
            }
            logInfo("show permission rationale dialog")

            rationaleDialog = WeakReference(
                activity.createRationaleDialog(activity,
                    name = name,
                    message = desc,
                    onCancelClickListener = { _, _ ->
                        suite.runPreCheck()
                    }, onContinueClickListener = { _, _ ->
                        suite.retryRequest()
                    })
            )
        }
    }

    override fun showDeniedDialog(name: CharSequence, desc: CharSequence) {
        getActivity()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) {
                return@let
            }
            logInfo("show permission denied dialog")
            deniedDialog = WeakReference(
                activity.createDenyDialog(
                    activity,
                    name = name,
                    message = desc,
                    onIgnoreClickListener = { _, _ ->
                        suite.handleDeniedCheck(activity)
                    }, onAuthorizeClickListener = { _, _ ->
                        suite.openAppSettings(activity)
                    })
            )
        }
    }

    override fun unbind() {
        rationaleDialog = null
        deniedDialog = null
        activityHolder?.clearStrong()
    }

}
