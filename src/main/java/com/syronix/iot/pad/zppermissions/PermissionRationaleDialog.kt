/*
 * Shows a centered, title-less dialog that either explains a permission request or follows a
 * denial, with two buttons whose labels depend on the mode. Builder collects the title, message,
 * mode and click handlers, constructs the dialog, then gives it a DialogData and the handlers
 * before filling the views through updateContent. DialogData is the shared state: it is written
 * into the saved-state Bundle under "data" and read back on restore, where the texts are applied
 * again. Each button runs its handler with the dialog as receiver and then dismisses.
 */
package com.syronix.iot.pad.zppermissions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.baidu.media.logInfo
import com.baidu.media.toPx

/**
 * The constructor is internal, so code outside the module has to go through Builder.
 */
class PermissionRationaleDialog internal constructor(context: Context) : Dialog(context, R.style.PermissionRationaleDialog) {

    private var titleView: TextView? = null

    private var messageView: TextView? = null

    private var ignoreButton: TextView? = null

    private var authorizeButton: TextView? = null

    private var dialogData: DialogData? = null

    private var negativeListener: (Dialog.(View) -> Unit)? = null

    private var positiveListener: (Dialog.(View) -> Unit)? = null

    /**
     * Android requires requestWindowFeature before setContentView, and the layout must be set
     * before bindViews looks up its views.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_permission_rationale_dialog)
        setCancelable(dialogData?.cancelable == true)
        setCanceledOnTouchOutside(dialogData?.cancelableOnTouchOutside == true)
        setupWindow()
        bindViews()
    }

    /**
     * Needs bindViews to have run first; until then the view fields are null and the safe calls
     * skip every update.
     */
    private fun updateContent() {

        titleView?.text = dialogData?.title
        messageView?.text = dialogData?.message

        // Button labels depend on whether the dialog explains a request or follows a denial
        val ignoreName = when (dialogData?.mode) {
            // Example: Mode.Ration yields the reject and allow strings, while Mode.Deny, the
            // Builder default, or a null mode falls to else and yields ignore and authorize.
            Mode.Ration -> context.getString(R.string.permission_rationale_dialog_button_reject)
            else -> context.getString(R.string.permission_rationale_dialog_button_ignore)
        }
        val authorizeName = when (dialogData?.mode) {
            Mode.Ration -> context.getString(R.string.permission_rationale_dialog_button_allow)
            else -> context.getString(R.string.permission_rationale_dialog_button_authorize)
        }

        ignoreButton?.text = ignoreName
        authorizeButton?.text = authorizeName

    }

    /**
     * The width comes from a dimension resource converted to pixels, the height fills the parent,
     * and the dim falls back to 0.7 when no data holds a value.
     */
    private fun setupWindow() {
        window?.run {
            attributes = attributes?.apply {
                width = R.dimen.permission_rationale_dialog_width.toPx()
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = dialogData?.dimAmount ?: 0.7F
            }
            setGravity(Gravity.CENTER)
        }
    }

    private fun bindViews() {
        titleView = findViewById(R.id.tv_title)
        messageView = findViewById(R.id.tv_message)
        ignoreButton = findViewById(R.id.btn_ignore)
        authorizeButton = findViewById(R.id.btn_authorize)

        // Function references route both clicks through the private handlers, so every click ends
        // in dismiss.
        ignoreButton?.setOnClickListener(::onNegativeClick)
        authorizeButton?.setOnClickListener(::onPositiveClick)

    }

    /**
     * The handler runs before dismiss, so it still sees the dialog showing; with no handler set,
     * the click only dismisses.
     */
    private fun onNegativeClick(view: View) {
        negativeListener?.invoke(this, view)
        dismiss()
    }

    private fun onPositiveClick(view: View) {
        positiveListener?.invoke(this, view)
        dismiss()
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The safe cast keeps the current data when the key is missing or holds a different
        // Parcelable type.
        val data = savedInstanceState.getParcelable<Parcelable>("data") as? DialogData
        data?.let {
            logInfo("onRestoreInstanceState >>> data = $it")
            this.dialogData = it
            updateContent()
        }
    }

    /**
     * Saves the current data, possibly null, so a recreated dialog can restore its texts; the
     * click handlers are not saved.
     */
    override fun onSaveInstanceState(): Bundle {
        return (super.onSaveInstanceState()).apply {
            logInfo("onSaveInstanceState >>> data = $dialogData")
            putParcelable("data", dialogData)
        }
    }


    internal class Builder(private val context: Context) {

        private var title: CharSequence? = null

        private var message: CharSequence? = null

        private var dimAmount = 0.7F

        private var mode: Mode = Mode.Deny

        private var cancelable: Boolean = false

        private var cancelableOnTouchOutside = false

        private var negativeListener: (Dialog.(View) -> Unit)? = null

        private var positiveListener: (Dialog.(View) -> Unit)? = null

        fun setTitle(title: CharSequence) = apply {
            this.title = title
        }

        fun setMessage(message: CharSequence) = apply {
            this.message = message
        }

        fun setMode(mode: Mode) = apply {
            this.mode = mode
        }

        fun setNegativeListener(l: Dialog.(View) -> Unit) = apply {
            this.negativeListener = l
        }

        fun setPositiveListener(l: Dialog.(View) -> Unit) = apply {
            this.positiveListener = l
        }

        /**
         * Each call creates a new dialog; data and handlers are assigned after its init block has
         * run, then updateContent pushes the texts into the bound views.
         */
        fun build(): PermissionRationaleDialog {
            return PermissionRationaleDialog(context).apply {
                dialogData =
                    DialogData(
                        mode = mode,
                        title = title,
                        message = message,
                        dimAmount = dimAmount,
                        cancelable = cancelable,
                        cancelableOnTouchOutside = cancelableOnTouchOutside,
                    )
                negativeListener = this@Builder.negativeListener
                positiveListener = this@Builder.positiveListener
                updateContent()
            }
        }

        /**
         * Builds and shows in one step, returning the dialog so callers can dismiss it later.
         */
        fun show(): PermissionRationaleDialog {
            return build().apply {
                show()
            }
        }
    }
}
