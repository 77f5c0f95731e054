/*
 * Builds and shows the permission dialogs: two Activity extensions show a
 * PermissionRationaleDialog directly, in rationale or deny mode, and two FragmentActivity
 * extensions show a PermissionRationaleDialogFragment through the support fragment manager under
 * fixed tags. Each one titles the dialog with the permission name and, when no message is given,
 * formats a stock message from a string resource with that name. logInfo writes lines under the
 * ZpPermissions tag.
 */
package com.baidu.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.syronix.iot.pad.zppermissions.Mode
import com.syronix.iot.pad.zppermissions.PermissionRationaleDialog
import com.syronix.iot.pad.zppermissions.PermissionRationaleDialogFragment
import com.syronix.iot.pad.zppermissions.SafePermissionDialogViewModel
import com.syronix.iot.union.mod.logclient.LogFacade

// 2131822303 is R.string.zpp_title_dialog
fun Activity.createRationaleDialog(
        context: Context,
        name: CharSequence,
        message: CharSequence?,
        onCancelClickListener: ((Dialog?, View?) -> Unit)?,
        onContinueClickListener: ((Dialog?, View?) -> Unit)?
): PermissionRationaleDialog {
    // Listeners are attached only when non-null, so a null callback leaves that button with no
    // listener set here; the dialog is shown before it is returned.
    return PermissionRationaleDialog.Builder(context)
            .setMode(Mode.Ration)
            .setTitle(ResourceUtils2.getString(2131822303, name))
            .setMessage(message ?: ResourceUtils2.getString(2131822302, name))
            .apply {
                onCancelClickListener?.let { setNegativeListener(it) }
                onContinueClickListener?.let { setPositiveListener(it) }
            }.show()
}

fun logInfo(info: String) {
    LogFacade.logInfoTagged("ZpPermissions", info)
}

/**
 * Matches createRationaleDialog but in Deny mode, with ignore wired to the negative button and
 * authorize to the positive one.
 */
fun Activity.createDenyDialog(
        context: Context,
        name: CharSequence,
        message: CharSequence?,
        onIgnoreClickListener: ((Dialog?, View?) -> Unit)?,
        onAuthorizeClickListener: ((Dialog?, View?) -> Unit)?
): PermissionRationaleDialog {
    return PermissionRationaleDialog.Builder(context)
            .setMode(Mode.Deny)
            .setTitle(ResourceUtils2.getString(2131822303, name))
            .setMessage(message ?: ResourceUtils2.getString(2131822302, name))
            .apply {
                onIgnoreClickListener?.let { setNegativeListener(it) }
                onAuthorizeClickListener?.let { setPositiveListener(it) }
            }.show()
}

internal inline fun FragmentActivity.getPermissionViewModel(): SafePermissionDialogViewModel {
    // The provider is scoped to this activity, so repeated calls return the same view model
    // instance.
    return ViewModelProvider(this).get(SafePermissionDialogViewModel::class.java)
}

internal fun FragmentActivity.showBeforeRequestRationale(name: CharSequence, message: CharSequence?): PermissionRationaleDialogFragment {
    // The result is discarded; the call creates the activity-scoped view model if it does not
    // exist yet.
    getPermissionViewModel()
    val dialog = PermissionRationaleDialogFragment.Builder()
            .setMode(Mode.Ration)
            .setTitle(ResourceUtils2.getString(2131822303, name))
            .setMessage(message ?: ResourceUtils2.getString(2131822301, name))
            .show(this.supportFragmentManager, "BeforeRequestRationaleDialog")
    return dialog
}

/**
 * Unlike showBeforeRequestRationale, this does not touch the view model; the DeniedRationaleDialog
 * tag lets the fragment manager find the fragment later.
 */
internal fun FragmentActivity.showDeniedRationale(name: CharSequence, message: CharSequence?): PermissionRationaleDialogFragment {
    val dialog = PermissionRationaleDialogFragment.Builder()
            .setMode(Mode.Deny)
            .setTitle(ResourceUtils2.getString(2131822303, name))
            .setMessage(message ?: ResourceUtils2.getString(2131822302, name))
            .show(supportFragmentManager, "DeniedRationaleDialog")
    return dialog
}
