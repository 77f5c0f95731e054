/*
 * Shows a permission prompt as a dialog fragment whose title, message, button labels, dimming and
 * cancel flags all come from one DialogData value. The Builder puts that value on a new instance
 * before showing it. The fragment saves the value in its state bundle, reloads it in
 * onViewStateRestored and reapplies the text. A button tap either calls a listener or sends a
 * ViewEvent through the view model obtained from the hosting activity, and then closes the dialog.
 * Showing and closing go through guarded methods that fall back to state-loss commits.
 */
package com.syronix.iot.pad.zppermissions

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.baidu.media.ResourceUtils2
import com.baidu.media.getPermissionViewModel
import com.baidu.media.logInfo
import com.syronix.iot.pad.zppermissions.SafePermissionDialogViewModel.ViewEvent
import com.syronix.iot.union.mod.logclient.LogFacade

internal class PermissionRationaleDialogFragment : DialogFragment() {
    /**
     * Set by Builder.build before the first show and by syncData after restore. After recreation
     * it is null until onViewStateRestored runs, so every reader falls back to defaults.
     */
    private var data: DialogData? = null
    private var viewModel: SafePermissionDialogViewModel? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var ignoreButton: TextView? = null
    private var authorizeButton: TextView? = null
    private var ignoreListener: ((PermissionRationaleDialogFragment, View) -> Unit)? = null
    private var authorizeListener: ((PermissionRationaleDialogFragment, View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        viewModel = activity.getPermissionViewModel()
        logInfo("get shared view model = $viewModel")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val dialog = Dialog(context, R.style.CustomDialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Null data, as after recreation, gives false for both flags.
            setCancelable(data?.cancelable == true)
            setCanceledOnTouchOutside(data?.cancelableOnTouchOutside == true)
            setOnKeyListener(::isBackKey)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logInfo("onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        // On a fresh show data is already set. After recreation it is still null here, so the
        // labels first get the deny/confirm texts and are corrected in onViewStateRestored.
        updateContent()
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog window only exists after onCreateDialog. The width
        // comes from a dimen resource and the height fills the parent.
        applyWindowLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        logInfo("onSaveInstanceState >>> data = $data")

        outState.putParcelable("data", data)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A missing bundle, or a value of another type, returns early and leaves the current data
        // and labels untouched.
        val data = savedInstanceState?.getParcelable<Parcelable>("data") as? DialogData ?: return

        logInfo("onViewStateRestored >>> viewModel = $viewModel, data = $data")

        syncData(data)

        updateContent()
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.title_view)
        messageView = view.findViewById(R.id.message_view)
        ignoreButton = view.findViewById(R.id.cancel_button)
        authorizeButton = view.findViewById(R.id.ok_button)

        ignoreButton?.setOnClickListener(::handleIgnoreClick)
        authorizeButton?.setOnClickListener(::handleAuthorizeClick)
    }

    private fun updateContent() {
        val titleView = titleView
        val messageView = messageView

        val data = data
        val mode = data?.mode
        val title = data?.title
        val message = data?.message
        // Only Mode.Ration gets the ignore/grant labels. Any other mode, or null data, gets
        // deny/confirm.
        val ignoreButtonText = if (mode == Mode.Ration) getString(R.string.ignore) else getString(R.string.deny)
        val authorizeButtonText = if (mode == Mode.Ration) getString(R.string.grant) else getString(R.string.confirm)

        titleView?.text = title
        messageView?.text = message

        ignoreButton?.text = ignoreButtonText
        authorizeButton?.text = authorizeButtonText
    }

    private fun applyWindowLayout() {
        val window = dialog?.window ?: return
        val attrs = window.attributes

        if (attrs != null) {
            attrs.width = ResourceUtils2.dimenPixelSize(R.dimen.support__default_dialog_width)
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT
            attrs.dimAmount = data?.dimAmount ?: 0.7F
        }

        window.attributes = attrs
        window.setGravity(Gravity.CENTER)
    }

    fun showSafely(fragmentManager: FragmentManager, tag: String?) {
        try {
            // Each early return makes the call a no-op: the fragment is already added, the manager
            // is destroyed, or a fragment is already registered under this tag.
            if (isAdded) return
            if (fragmentManager.isDestroyed) return
            if (fragmentManager.findFragmentByTag(tag) != null) return

            // After state is saved a normal show would throw. Here the fragment is added with a
            // commit that may be lost if the activity is recreated.
            if (fragmentManager.isStateSaved) {
                showAllowingStateLoss(fragmentManager, tag)
                return
            }

            show(fragmentManager, tag)
        } catch (e: IllegalStateException) {
            LogFacade.logErrorWithThrowable("ZpPermissions", "Show dialog safely failed. ${e.message}", e)
        }
    }

    private fun showAllowingStateLoss(fragmentManager: FragmentManager, tag: String?) {
        try {
            fragmentManager.beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e("ZpPermissions", "允许状态丢失的显示失败: ${e.message}")
        }
    }

    fun dismissSafely() {
        try {
            // Only a fragment that is added and whose dialog is visible gets dismissed; otherwise
            // nothing happens.
            if (!isAdded || dialog?.isShowing != true) return

            if (isStateSaved) {
                dismissAllowingStateLoss()
                return
            }

            dismiss()
        } catch (e: IllegalStateException) {
            LogFacade.logErrorWithThrowable("ZpPermissions", "Safe dismiss dialog failed. ${e.message}", e)
        }
    }

    // Swallows the back key so the dialog is not closed by it
    private fun isBackKey(di: DialogInterface, i: Int, event: KeyEvent?): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }

    private fun handleAuthorizeClick(view: View) {
        // invoke returns Unit, never null, so the run block is reached only when no listener is
        // set. For example, with mode Ration and no listener, Grant is sent; with mode Deny,
        // Confirm is sent.
        authorizeListener?.invoke(this, view) ?: run {
            val event = if (data?.mode == Mode.Ration) ViewEvent.Grant else ViewEvent.Confirm

            viewModel?.sendEvent(event)
        }

        // Runs after either path, so every tap closes the dialog.
        dismissSafely()
    }

    private fun handleIgnoreClick(view: View) {
        ignoreListener?.invoke(this, view) ?: run {
            // Ration maps to Ignore; every other mode, or null data, maps to Dismiss.
            val event = if (data?.mode == Mode.Ration) ViewEvent.Ignore else ViewEvent.Dismiss

            viewModel?.sendEvent(event)
        }

        dismissSafely()
    }

    private fun syncData(data: DialogData) {
        logInfo("sync dialog data = $data")
        this.data = data
    }

    /**
     * Defaults are Mode.Deny, no title or message, dim 0.7 and both cancel flags false. dimAmount
     * and the cancel flags have no setters, so built dialogs keep those values.
     */
    class Builder {
        private var mode: Mode = Mode.Deny
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var dimAmount = 0.7F
        private var cancelable: Boolean = false
        private var cancelableOnTouchOutside: Boolean = false

        @Suppress("UNUSED")
        fun setMode(mode: Mode): Builder {
            this.mode = mode

            return this
        }

        @Suppress("UNUSED")
        fun setTitle(title: CharSequence): Builder {
            this.title = title

            return this
        }

        @Suppress("UNUSED")
        fun setMessage(message: CharSequence): Builder {
            this.message = message

            return this
        }

        fun build(): PermissionRationaleDialogFragment {
            val permissionRationaleDialog = PermissionRationaleDialogFragment()
            val data = DialogData(mode, title, message, dimAmount, cancelable, cancelableOnTouchOutside)

            // Assigned to the field rather than passed as arguments, so it survives recreation
            // only through onSaveInstanceState.
            permissionRationaleDialog.data = data

            return permissionRationaleDialog
        }

        /**
         * Returns the instance even when showSafely skipped showing it, for example when the tag
         * is already in use.
         */
        fun show(fragmentManager: FragmentManager, tag: String): PermissionRationaleDialogFragment {
            val permissionRationaleDialog = build()

            permissionRationaleDialog.showSafely(fragmentManager, tag)

            return permissionRationaleDialog
        }
    }
}
