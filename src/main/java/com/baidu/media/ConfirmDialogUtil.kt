package com.baidu.media

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Native two-button confirm dialog that web pages open (the virtual-man page's "native dialog"):
 * a message with a positive and a negative button, shown as a DialogFragment under [TAG] so a
 * caller can see that one is already open. The listener hears which button was tapped; the dialog
 * closes after either.
 */
object ConfirmDialogUtil {

    /** Fragment tag of the open dialog (the one the web action looks for before opening another). */
    const val TAG = "virtualManNativeDialog"

    interface OnDialogClickListener {
        fun onComfirm()

        fun onCanCle()
    }

    fun showConfirmDialog(
        activity: Activity,
        listener: OnDialogClickListener?,
        text: String?,
        positiveText: String?,
        negativeText: String?
    ) {
        val fm = (activity as FragmentActivity).supportFragmentManager
        val dialog = ConfirmDialogFragment()
        dialog.listener = listener
        dialog.arguments = Bundle().apply {
            putString(KEY_TEXT, text)
            putString(KEY_POSITIVE, positiveText)
            putString(KEY_NEGATIVE, negativeText)
        }
        dialog.show(fm, TAG)
    }

    private const val KEY_TEXT = "text"
    private const val KEY_POSITIVE = "positive"
    private const val KEY_NEGATIVE = "negative"

    class ConfirmDialogFragment : DialogFragment() {
        var listener: OnDialogClickListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = arguments ?: Bundle()
            // A dialog recreated by the system has lost its listener: it closes itself.
            if (listener == null) {
                dismissAllowingStateLoss()
            }
            isCancelable = false
            return AlertDialog.Builder(requireActivity())
                .setMessage(args.getString(KEY_TEXT))
                .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> listener?.onComfirm() }
                .setNegativeButton(args.getString(KEY_NEGATIVE)) { _, _ -> listener?.onCanCle() }
                .create()
        }
    }
}
